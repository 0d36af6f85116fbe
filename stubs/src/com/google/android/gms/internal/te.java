// Stand-in for Play services' com.google.android.gms.internal.te (the result holder, BaseImplementation.ResultHolder):
// where a service answers a call. The call builds its result from the status.
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

public interface te {
    void answer(Status status);
}
