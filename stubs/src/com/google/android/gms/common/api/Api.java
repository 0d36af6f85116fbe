// Stand-in for Play services' com.google.android.gms.common.api.Api: an API added to a GoogleApiClient, which builds
// the client (Api.zzb, the real Api.Client) that the API's calls run on.
package com.google.android.gms.common.api;

public class Api<O> {
    /** A client of one API, bound to a GoogleApiClient. */
    public interface zzb {
    }

    /** Builds this API's client for a GoogleApiClient; APIs without calls of their own build none. */
    protected zzb zza(GoogleApiClient client, Object options) {
        return null;
    }
}
