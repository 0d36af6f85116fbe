/*
 * Gates StartActivity.startAfterPermission behind the write and read external storage permissions.
 * If both are held it runs at once. If the system says a rationale is due, the activity gets a
 * PermissionRequest to proceed or cancel. Otherwise the system dialog is requested under code 0.
 * The activity must forward onRequestPermissionsResult here; that runs startAfterPermission only
 * when every result is granted and onPermissionDenied otherwise. All methods are static and the
 * class cannot be instantiated.
 */
package com.cd.minecraft.evdatra;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * What PermissionsDispatcher generates for StartActivity: startAfterPermission needs the external
 * storage permissions (the LanlaLin folder is made there), showPermissionRationale explains them
 * before a request the user has turned down once, and onPermissionDenied runs when they are refused.
 */
final class StartActivityPermissionsDispatcher {

    /**
     * The activity has to pass this code back in onRequestPermissionsResult; any other code is
     * ignored there.
     */
    private static final int REQUEST_STARTAFTERPERMISSION = 0;

    private static final String[] PERMISSION_STARTAFTERPERMISSION = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private StartActivityPermissionsDispatcher() {
    }

    static void startAfterPermissionWithCheck(StartActivity target) {
        if (hasSelfPermissions(target, PERMISSION_STARTAFTERPERMISSION)) {
            target.startAfterPermission();
        } else if (shouldShowRequestPermissionRationale(target, PERMISSION_STARTAFTERPERMISSION)) {
            // A rationale is shown if either permission needs one; the request object then leads
            // either to the same system dialog or to onPermissionDenied.
            target.showPermissionRationale(new StartAfterPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTAFTERPERMISSION, REQUEST_STARTAFTERPERMISSION);
        }
    }

    static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTAFTERPERMISSION:
                // For apps targeting below API 23, the current permission state decides denial
                // before the grant results are read.
                if (target.getApplicationInfo().targetSdkVersion < 23
                        && !hasSelfPermissions(target, PERMISSION_STARTAFTERPERMISSION)) {
                    target.onPermissionDenied();
                    return;
                }
                if (verifyPermissions(grantResults)) {
                    target.startAfterPermission();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static boolean hasSelfPermissions(StartActivity target, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRequestPermissionRationale(StartActivity target, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        // An empty result array, which can arrive when the request is interrupted, counts as
        // denial.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static final class StartAfterPermissionPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<StartActivity> weakTarget;

        private StartAfterPermissionPermissionRequest(StartActivity target) {
            this.weakTarget = new WeakReference<StartActivity>(target);
        }

        @Override
        public void proceed() {
            StartActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_STARTAFTERPERMISSION, REQUEST_STARTAFTERPERMISSION);
        }

        @Override
        public void cancel() {
            StartActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onPermissionDenied();
        }
    }
}
