package compat;

import android.content.Context;
import android.os.Process;

/**
 * Permission check for this process: 0 (PERMISSION_GRANTED) when held, -1 otherwise.
 */
public final class PermissionUtil {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
