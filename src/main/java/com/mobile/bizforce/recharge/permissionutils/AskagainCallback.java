/*
 * Lets the app show its own prompt after denials; PermissionManager waits for UserResponse.result
 * before re-asking or delivering.
 */
package com.mobile.bizforce.recharge.permissionutils;

/**
 * Called when ask-again is on and some permissions were denied; the answer goes back through
 * UserResponse.
 */
public interface AskagainCallback {
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        /** true asks again for the denied permissions, false delivers the result as it is. */
        void result(boolean askAgain);
    }
}
