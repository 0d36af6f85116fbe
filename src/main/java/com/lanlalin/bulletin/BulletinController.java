/*
 * Keeps at most one bulletin Client, attached with this controller as its handler, and forwards
 * the client's item pushes to the listener. initClient and restClient open the client, and
 * setSubscribe and unSubscribe pass through to it. stopClient drops the client but keeps the
 * address and token, so restClient can reopen it with the same credentials.
 */
package com.lanlalin.bulletin;

import com.dramevo.multiplayer.bulletin.BulletinClientHandler;
import com.dramevo.multiplayer.bulletin.Client;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.bulletin.interfaces.IBulletinUpdateListener;

import java.util.List;

import game.web.ServerConfig;

/**
 * Owns one bulletin Client for a screen and passes its pushes to the listener. Created on the main
 * thread; pushes arrive there too. startTimer() closes the client 60 s later unless restClient()
 * or cancelTimer() comes first.
 */
public class BulletinController extends BulletinClientHandler {
    private static final long CLOSE_DELAY_MILLIS = 60 * 1000;

    private final IBulletinUpdateListener listener;
    private Client client;
    private String address;
    private String token;

    /**
     * Kept as one instance so that removeCallbacks finds and drops exactly the close that
     * postDelayed queued.
     */
    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            stopClient();
        }
    };

    public BulletinController(IBulletinUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemUpdate(String gameId, String berry) {
        // Pushes are dropped when no listener was given.
        if (listener != null) {
            listener.onItemUpdate(gameId, berry);
        }
    }

    @Override
    public void onItemClose(String gameId) {
        if (listener != null) {
            listener.onItemClose(gameId);
        }
    }

    /** Replaces any client with a new one on address ("host:port"), authenticated with token. */
    public void initClient(String address, String token) {
        // The old client is closed first, so at most one client stays attached to this controller.
        stopClient();
        this.address = address;
        this.token = token;
        client = new Client(address, token);
        client.setHandler(this);
    }

    /**
     * Keeps a running client; otherwise connects again with the last address and token, or with
     * the default bulletin address and the current user's token before any initClient.
     */
    public void restClient() {
        // Cancelled first, so a close queued by startTimer cannot shut down the client this call
        // keeps or opens.
        cancelTimer();
        if (client == null) {
            // address is null only before the first initClient or restClient, because stopClient
            // never resets it.
            if (address == null) {
                address = ServerConfig.SERVER_URL;
                token = LocalDataCache.getInstance().isNotLoggedInGuest()
                        ? VisitorCenter.newInstance().getToken() : AccountCenter.NewInstance().getToken();
            }
            client = new Client(address, token);
            client.setHandler(this);
        }
    }

    public void stopClient() {
        if (client != null) {
            client.setHandler(null);
            client.close();
            // Clearing the field lets restClient build a new client and turns later subscribe
            // calls into no-ops.
            client = null;
        }
    }

    public void startTimer() {
        // Removing first leaves only one close pending; calling again restarts the 60 s count.
        removeCallbacks(closeTask);
        postDelayed(closeTask, CLOSE_DELAY_MILLIS);
    }

    public void cancelTimer() {
        removeCallbacks(closeTask);
    }

    /** Subscribes to the given items in addition to the current ones. */
    public void setSubscribe(List<String> items) {
        // Without a client the list is dropped, not queued, so subscribe only after initClient or
        // restClient.
        if (client != null) {
            client.subscribe(items);
        }
    }

    /** Unsubscribes the given items; an empty list unsubscribes everything. */
    public void unSubscribe(List<String> items) {
        if (client != null) {
            client.unsubscribe(items);
        }
    }
}
