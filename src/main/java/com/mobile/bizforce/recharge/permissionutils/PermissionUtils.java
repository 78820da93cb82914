/*
 * Tells whether the app already holds a set of runtime permissions, checking each PermissionEnum's
 * permission string through ContextCompat; the class has only static members and cannot be
 * instantiated.
 */
package com.mobile.bizforce.recharge.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every given permission is already granted. */
    public static boolean isGranted(Context context, PermissionEnum... permissions) {
        for (PermissionEnum p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also reached for an empty argument list, which therefore counts as granted.
        return true;
    }
}
