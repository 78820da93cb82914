/*
 * Hands over PermissionManager's own four lists; granted holds both permissions already granted
 * beforehand and those granted on request.
 */
package com.mobile.bizforce.recharge.permissionutils;

import java.util.ArrayList;

/**
 * Receives the outcome of PermissionManager.ask(); permissionsAsked is empty when nothing had to be
 * requested.
 */
public interface FullCallback {
    void result(ArrayList<PermissionEnum> permissionsGranted,
                ArrayList<PermissionEnum> permissionsDenied,
                ArrayList<PermissionEnum> permissionsDeniedForever,
                ArrayList<PermissionEnum> permissionsAsked);
}
