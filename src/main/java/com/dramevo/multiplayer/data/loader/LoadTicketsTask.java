/*
 * Fetches the ticket result for one tribe id on a worker thread and passes only its ticket count
 * to the listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.webapi.WebApiClient;

/**
 * Loads the number of territory tickets the tribe holds.
 */
public class LoadTicketsTask extends AsyncTask<Void, Void, BuyTicketResult> {

    public interface OnLoadTicketListener {
        void onLoadTicket(int ticketCount);
    }

    private final long tribeId;
    private final OnLoadTicketListener listener;

    public LoadTicketsTask(long tribeId, OnLoadTicketListener listener) {
        this.tribeId = tribeId;
        this.listener = listener;
    }

    @Override
    protected BuyTicketResult doInBackground(Void... params) {
        // Never null: a failed request gives an empty result (0 tickets).
        return WebApiClient.getTickets(tribeId);
    }

    @Override
    protected void onPostExecute(BuyTicketResult result) {
        // A null listener skips delivery. Otherwise only the count reaches the listener, and the
        // rest of BuyTicketResult is dropped here.
        if (listener != null) {
            listener.onLoadTicket(result.getTicket());
        }
    }
}
