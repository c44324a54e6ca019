// Stand-in for the Play Core update component's context holder.
package appupdate;

import android.content.Context;

public final class UpdateContextModule {
    public final Context context;

    public UpdateContextModule(Context context) {
        this.context = context;
    }
}
