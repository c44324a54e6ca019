package permission;

import android.app.Activity;
import android.util.Log;

import callback.PermissionCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import reflection.RequestFactory;

/**
 * Runtime permission requests and the hooks run when their results arrive.
 */
public final class PermissionHelper {
    /** Callbacks by request code, run once when that request is granted. */
    public static final Map<Integer, PermissionCallback> pending = new HashMap<>();

    /** Asks the user for the permissions; the answer reaches activity.onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** Runs the activity's hook method for the request, if it has one. */
    public static void request(Activity activity, Method method, int requestCode) {
        if (method == null) {
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(activity);
        } catch (ReflectiveOperationException e) {
            Log.e("nf_common_lib", "permission hook " + method.getName() + " failed for " + requestCode + ": " + e);
        }
    }

    /** All granted: runs the activity's hook method annotated with the request code, if any. */
    public static void complete(Activity activity, int requestCode) {
        request(activity, RequestFactory.create(activity.getClass(), PermissionAnnotation.class, requestCode), requestCode);
    }
}
