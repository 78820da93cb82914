/*
 * Builds a permission request step by step, asks only for the permissions not already granted, and
 * reports every outcome through FullCallback. ask() splits the list into granted and asked.
 * request() records this manager in the static current field and calls
 * ActivityCompat.requestPermissions. The activity's permission result must then be passed to
 * handleResult, which sorts each answer into granted, denied or deniedForever. afterAnswers either
 * hands denied permissions to AskagainCallback for a retry or calls deliver, which clears current
 * and invokes the callback. Its lists are only ever added to, so each manager serves one ask.
 */
package com.mobile.bizforce.recharge.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions. handleResult has no activity parameter, so the request in
 * progress is kept in a static field until its result is delivered.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 4201;
    /**
     * Holds the manager whose request is waiting for an answer. A newer request overwrites it, so
     * only the latest manager receives results.
     */
    private static PermissionManager current;

    private final Activity activity;
    /**
     * permissions() replaces this list. With the default empty list, ask() delivers at once with
     * every list empty.
     */
    private ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askagain;
    private AskagainCallback askagainCallback;
    private FullCallback fullCallback;

    private final ArrayList<PermissionEnum> granted = new ArrayList<>();
    /**
     * Not final, because a retry swaps in a new list.
     */
    private ArrayList<PermissionEnum> denied = new ArrayList<>();
    private final ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
    private final ArrayList<PermissionEnum> asked = new ArrayList<>();

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(ArrayList<PermissionEnum> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager askagain(boolean askagain) {
        this.askagain = askagain;
        return this;
    }

    public PermissionManager askagainCallback(AskagainCallback askagainCallback) {
        this.askagainCallback = askagainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback fullCallback) {
        this.fullCallback = fullCallback;
        return this;
    }

    /** Requests the permissions not yet granted; if all are granted the callback runs at once. */
    public void ask() {
        for (PermissionEnum p : permissions) {
            if (PermissionUtils.isGranted(activity, p)) {
                granted.add(p);
            } else {
                asked.add(p);
            }
        }
        // Example: asking for CALL_PHONE and READ_CONTACTS when only CALL_PHONE is granted
        // requests READ_CONTACTS alone. If both are granted, nothing is requested and asked stays
        // empty.
        if (asked.isEmpty()) {
            deliver();
        } else {
            request(asked);
        }
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager manager = current;
        // Answers to other request codes, or answers that arrive when no request is waiting, are
        // ignored.
        if (requestCode != REQUEST_CODE || manager == null) {
            return;
        }
        // The loop walks only as far as the shorter array, so mismatched lengths cannot overrun.
        // Names not in PermissionEnum are skipped.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            PermissionEnum p = PermissionEnum.fromManifest(permissions[i]);
            if (p == null) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                manager.granted.add(p);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(manager.activity, permissions[i])) {
                manager.denied.add(p);
            } else {
                manager.deniedForever.add(p);
            }
        }
        manager.afterAnswers();
    }

    private void afterAnswers() {
        // A retry is offered only when both options are set and at least one permission was simply
        // denied; permissions denied forever are never re-asked.
        if (askagain && askagainCallback != null && !denied.isEmpty()) {
            askagainCallback.showRequestPermission(new AskagainCallback.UserResponse() {
                @Override
                public void result(boolean askAgain) {
                    if (askAgain) {
                        // The denied list is swapped for a new one before re-asking, so the
                        // retry's denials collect afresh. Grants from the retry join granted, and
                        // asked keeps the original list.
                        ArrayList<PermissionEnum> again = denied;
                        denied = new ArrayList<>();
                        request(again);
                    } else {
                        deliver();
                    }
                }
            });
        } else {
            deliver();
        }
    }

    private void request(ArrayList<PermissionEnum> list) {
        // Set before every request, retries included, so that handleResult can find this manager.
        current = this;
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).permission;
        }
        ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
    }

    private void deliver() {
        // Cleared only if no newer manager has taken over.
        if (current == this) {
            current = null;
        }
        if (fullCallback != null) {
            fullCallback.result(granted, denied, deniedForever, asked);
        }
    }
}
