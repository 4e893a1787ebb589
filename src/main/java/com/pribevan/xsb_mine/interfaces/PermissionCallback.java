/*
 * Both methods take varargs, so one callback may report several permissions at once.
 */
package com.pribevan.xsb_mine.interfaces;

/**
 * Result of a runtime permission request.
 */
public interface PermissionCallback {
    void onPermissionsGranted(String... permissions);

    void onPermissionsDenied(String... permissions);
}
