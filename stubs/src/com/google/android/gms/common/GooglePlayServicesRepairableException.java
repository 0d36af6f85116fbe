// Stand-in for Play services' com.google.android.gms.common.GooglePlayServicesRepairableException (Play services
// present but needing an update); the stand-in never throws it.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
