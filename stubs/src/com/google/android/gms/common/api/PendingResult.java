// Stand-in for Play services' com.google.android.gms.common.api.PendingResult together with the API-call base behind
// it (BaseImplementation.ApiMethodImpl): a call queued on a GoogleApiClient, run on its API's client once the
// GoogleApiClient is connected, and the one result that call is answered with.
package com.google.android.gms.common.api;

import android.os.RemoteException;

import com.google.android.gms.internal.te;

public abstract class PendingResult<R extends Result> implements te {
    private final Api<?> api;
    private R result;

    protected PendingResult(Api<?> api) {
        this.api = api;
    }

    final Api<?> api() {
        return api;
    }

    /** Runs the call on the API's client, which answers it through {@link #answer(Status)}. */
    protected abstract void a(Api.zzb client) throws RemoteException;

    /** The result this call gives for a status. */
    protected abstract R zzb(Status status);

    @Override
    public final void answer(Status status) {
        R answered = zzb(status);
        synchronized (this) {
            if (result == null) {
                result = answered;
                notifyAll();
            }
        }
    }

    /** Blocks until the call is answered. */
    public final synchronized R await() {
        // No main-thread check here; Play services throws IllegalStateException when await is
        // called on the UI thread.
        while (result == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return zzb(new Status(14));
            }
        }
        return result;
    }
}
