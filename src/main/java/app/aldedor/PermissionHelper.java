/*
 * Checks and requests the runtime permissions this app needs and reports the result to one
 * callback. The permission list depends on the SDK level. requestPermissions asks the activity for
 * that list under request code 3000. onRequestPermissionsResult acts only on that code and calls
 * onPermissionsGranted or onPermissionsDenied, so the callback should be set before the request is
 * launched.
 */
package app.aldedor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import contracts.PermissionChecker;

public class PermissionHelper implements PermissionChecker {
    private Activity activity;
    private PermissionResultCallback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean isSdkCheckEnabled() {
        return true;
    }

    /**
     * isSdkCheckEnabled always returns true, so this reduces to the activity's checkSelfPermission
     * result.
     */
    private boolean isGranted(String permission) {
        return !isSdkCheckEnabled() || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty array yields true. Once one permission fails, the || short-circuits, so the
     * remaining permissions are not checked.
     */
    private boolean areAllGranted(String[] permissions) {
        boolean allGranted = true;
        for(String permission : permissions) {
            if(!allGranted || !isGranted(permission)) {
                allGranted = false;
            }
        }
        return allGranted;
    }

    /**
     * From TIRAMISU on, the list holds the media read permissions and POST_NOTIFICATIONS in place
     * of the external storage pair. MODIFY_AUDIO_SETTINGS and RECORD_AUDIO appear in both lists.
     */
    private String[] getRequiredPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.POST_NOTIFICATIONS};
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.RECORD_AUDIO};
        }
        return permissions;
    }

    @Override
    public boolean hasPermissions() {
        String[] permissions = getRequiredPermissions();
        return areAllGranted(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, and no callback is made.
        if(requestCode == 3000) {
            if(grantResults.length > 0) {
                // A single denied entry makes the whole set count as denied; for example,
                // [GRANTED, DENIED] ends with allGranted false.
                boolean allGranted = true;
                for(int grantResult : grantResults) {
                    if(allGranted && grantResult == PackageManager.PERMISSION_GRANTED) {
                        allGranted = true;
                    } else {
                        allGranted = false;
                    }
                }

                if(allGranted) {
                    if(callback != null) {
                        callback.onPermissionsGranted(3000);
                    }
                    return;
                }

                // With no callback set, the result is dropped without any notice.
                if(callback != null) {
                    callback.onPermissionsDenied(3000);
                    return;
                }
            } else {
                if(callback != null) {
                    callback.onPermissionsDenied(3000);
                    return;
                }
            }
        }
    }

    @Override
    public void setCallback(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestPermissions() {
        String[] permissions = getRequiredPermissions();
        // The code 3000 here must match the one checked in onRequestPermissionsResult, or results
        // are never reported.
        launchPermissionRequest(permissions, 3000);
    }

    public void launchPermissionRequest(String[] permissionSet, int requestCode) {
        activity.requestPermissions(permissionSet, requestCode);
    }
}
