/*
 * Checks runtime permissions and asks for missing ones, then reads the grant results that come
 * back.
 */
package com.ixronix.mpemr.complain.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Groups storage write and camera, so one request covers both.
     */
    public static final String[] SD_WRITE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * True when all are granted. Otherwise asks for them and returns false; the answer comes to the
     * activity's onRequestPermissionsResult with requestCode.
     */
    public static boolean isPermissionGranted(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Requests the whole array, not just the missing permission, as soon as the first
                // one is found missing.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionResultGranted(int[] grantResults) {
        // An empty array, as when the request is interrupted, counts as a denial.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // One denial fails the whole set, e.g. {GRANTED, DENIED} gives false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
