/*
 * Callbacks of a permission check: nothing to ask now, a request pending, or its forwarded result.
 */
package cn.selmeza.common;

/**
 * Callback of CommonApp.checkAndRequestPermissions.
 */
public interface PermissionInterface {
    void onAlreadyGetAllPermissionsOrInColdTime();

    void onWaitPermissionsResult();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
