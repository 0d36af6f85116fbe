// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient: holds the clients of the APIs added
// to it, connects on the main looper (a client that asks for a scope connects only when the run has given
// GoogleSignIn an account, else its connection ends as canceled), and runs the calls queued on it once connected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** A listener handed to an API client, registered through {@link #zzp}. */
    public static final class ListenerHolder<L> {
        public final L listener;

        ListenerHolder(L listener) {
            this.listener = listener;
        }
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private final Map<Api<?>, Object> apis = new LinkedHashMap<>();
        private final List<Scope> scopes = new ArrayList<>();
        private boolean autoManage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.put(api, null);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        /** The client connects as soon as it is built; failures go to the listener. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            // The activity is ignored here; Play services ties the connection to its lifecycle,
            // connecting on start and disconnecting on stop.
            autoManage = true;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this);
            if (autoManage) {
                client.connect();
            }
            return client;
        }
    }

    private final Handler handler;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Scope> scopes;
    private final Map<Api<?>, Api.zzb> clients = new HashMap<>();
    private final List<PendingResult<?>> pending = new ArrayList<>();
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        handler = new Handler(builder.context.getMainLooper());
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        scopes = new ArrayList<>(builder.scopes);
        for (Map.Entry<Api<?>, Object> entry : builder.apis.entrySet()) {
            Api.zzb client = entry.getKey().zza(this, entry.getValue());
            if (client != null) {
                clients.put(entry.getKey(), client);
            }
        }
    }

    /** Connects on the main looper; the callbacks hear of it there. */
    public void connect() {
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishConnect();
            }
        });
    }

    private void finishConnect() {
        if (!connecting || connected) {
            return;
        }
        connecting = false;
        if (!scopes.isEmpty() && GoogleSignIn.getAccount() == null) {
            // No account given: the sign-in the scopes need is canceled.
            cancelPending();
            // Play services fails here with SIGN_IN_REQUIRED and a resolution that starts sign-in;
            // this stub fails with CANCELED and no resolution.
            ConnectionResult failure = new ConnectionResult(ConnectionResult.CANCELED);
            for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                listener.onConnectionFailed(failure);
            }
            return;
        }
        connected = true;
        List<PendingResult<?>> queued = new ArrayList<>(pending);
        pending.clear();
        for (PendingResult<?> call : queued) {
            run(call);
        }
        for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        cancelPending();
    }

    public boolean isConnected() {
        return connected;
    }

    /** The client of an API added to this GoogleApiClient, connected or not; null when the API was not added. */
    public Api.zzb getClient(Api<?> api) {
        return clients.get(api);
    }

    /** Queues a call (a read); it runs now when connected, else once connected. */
    @SuppressWarnings("rawtypes")
    public <T extends PendingResult> T zzd(T call) {
        if (connected) {
            run(call);
        } else {
            pending.add(call);
        }
        return call;
    }

    /** Queues a call (a write), the same way as {@link #zzd}. */
    @SuppressWarnings("rawtypes")
    public <T extends PendingResult> T zze(T call) {
        return zzd(call);
    }

    public <L> ListenerHolder<L> zzp(L listener) {
        return new ListenerHolder<>(listener);
    }

    private void run(PendingResult<?> call) {
        Api.zzb client = clients.get(call.api());
        if (client == null) {
            call.answer(new Status(17));
            return;
        }
        try {
            call.a(client);
        } catch (RemoteException e) {
            call.answer(new Status(8));
        }
    }

    private void cancelPending() {
        List<PendingResult<?>> queued = new ArrayList<>(pending);
        pending.clear();
        for (PendingResult<?> call : queued) {
            call.answer(new Status(16));
        }
    }
}
