// Stand-in for Play services' com.google.android.gms.common.api.Status: the status code an API call ends with
// (CommonStatusCodes: 0 success, 8 internal error, 16 canceled, 17 API not connected).
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
