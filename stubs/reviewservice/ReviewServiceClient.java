// Stand-in for the Play Core review service client: the service is reachable only when the Play Store app is installed.
package reviewservice;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ReviewServiceClient {
    private final Context context;

    public ReviewServiceClient(Context context) {
        this.context = context;
    }

    public boolean connect() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
