/*
 * Maps each supported permission to its manifest string. fromManifest does the reverse lookup by
 * linear scan and returns null for unlisted names, which handleResult uses to skip them.
 */
package com.mobile.bizforce.recharge.permissionutils;

import android.Manifest;

/**
 * The runtime permissions LoginActivity asks for, each carrying its manifest permission name.
 */
public enum PermissionEnum {
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    CALL_PHONE(Manifest.permission.CALL_PHONE);

    final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    static PermissionEnum fromManifest(String permission) {
        for (PermissionEnum p : values()) {
            if (p.permission.equals(permission)) {
                return p;
            }
        }
        return null;
    }
}
