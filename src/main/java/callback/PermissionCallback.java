package callback;

/**
 * Callback kept per permission request code.
 */
public interface PermissionCallback {
    void onGranted();
}
