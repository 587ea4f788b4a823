package com.jaldatra.nebula;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentActivity;

/**
 * Runtime permissions: each check is true when the permission is held, and otherwise asks for it
 * and is false (the user taps again once it is given).
 */
public class Permissions {

    private static boolean isGranted(FragmentActivity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean isCameraPermissionGranted(FragmentActivity activity) {
        return isGranted(activity, android.Manifest.permission.CAMERA, 1);
    }

    /** The contacts picker's permission. */
    public static boolean isReadPhoneStatePermissionGranted(FragmentActivity activity) {
        return isGranted(activity, android.Manifest.permission.READ_CONTACTS, 2);
    }

    public static boolean isReadStoragePermissionGranted(FragmentActivity activity) {
        return isGranted(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE, 3);
    }
}
