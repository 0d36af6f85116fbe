// Stand-in for Play services' com.google.android.gms.common.data.DataHolder: the rows a load answers with.
// zzau(statusCode) is the empty holder (no rows) that carries a status code.
package com.google.android.gms.common.data;

public final class DataHolder {
    private final int statusCode;

    private DataHolder(int statusCode) {
        this.statusCode = statusCode;
    }

    public static DataHolder zzau(int statusCode) {
        return new DataHolder(statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
