// Stand-in for Play services' com.google.android.gms.common.api.Scope: an OAuth scope a GoogleApiClient asks for.
// A client that asks for any scope needs a signed-in account to connect.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
