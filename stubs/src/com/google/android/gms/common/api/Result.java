// Stand-in for Play services' com.google.android.gms.common.api.Result: what an API call answers with.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
