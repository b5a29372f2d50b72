/*
 * Contract for checking and requesting the amplifier's permissions; the outcome of each request
 * comes back through PermissionResultCallback with its request code.
 */
package contracts;

public interface PermissionChecker {
    boolean hasPermissions();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setCallback(PermissionResultCallback callback);

    void requestPermissions();

    interface PermissionResultCallback {
        void onPermissionsGranted(int requestCode);

        void onPermissionsDenied(int requestCode);
    }
}
