/*
 * Manages one bulletin Client connection and passes its item updates and closes to a listener,
 * along with a weakly held target object. initClient always replaces the client, restClient
 * cancels any pending timer and creates a client only when none exists, and stopClient detaches
 * and closes it. startTimer schedules a single message after one minute to a GeneralHandler built
 * with this object as its message listener, and onSendMsg cancels the timer and stops the client.
 * Subscription calls act only while a client exists and otherwise just log.
 */
package com.dramevo.multiplayer.handlers;

import android.os.Message;
import android.util.Log;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.dramevo.multiplayer.bulletin.Client;
import com.dramevo.multiplayer.bulletin.BulletinClientHandler;
import com.lanlalin.game.handlers.GeneralHandler;
import com.lanlalin.game.interfaces.IBulletinUpdateListener;
import com.lanlalin.game.interfaces.IHandlerMsgListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BulletinHandler<T> extends BulletinClientHandler implements IHandlerMsgListener {
    private Client mClient;
    private Timer mTimer;
    private WeakReference<T> mWeakReference;
    private IBulletinUpdateListener<T> mUpdateListener;
    private GeneralHandler mGeneralHandler;

    public BulletinHandler(T weakRef, IBulletinUpdateListener<T> updateListener) {
        // Only a weak reference is kept, so the target may be collected; the listener then
        // receives null as the object.
        mWeakReference = new WeakReference(weakRef);
        mUpdateListener = updateListener;
        this.mGeneralHandler = new GeneralHandler(this);

    }

    @Override
    public void onItemUpdate(String itemName, String item) {
        T object = mWeakReference.get();
        if (mUpdateListener != null)
            mUpdateListener.onItemUpdate(object, itemName, item);
    }

    @Override
    public void onItemClose(String itemName) {
        T object = mWeakReference.get();
        if (mUpdateListener != null)
            mUpdateListener.onItemClose(object, itemName);
    }

    public void initClient(){
        // Closing any existing client first detaches and closes it before the field is replaced.
        stopClient();
        // A guest who is not logged in connects with the visitor token, and anyone else with the
        // account token; the token is read once, when the client is built.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            mClient = new Client("bulletin.example:8921", VisitorCenter.newInstance().getToken());
        } else {
            mClient = new Client("bulletin.example:8921", AccountCenter.NewInstance().getToken());
        }
        mClient.setHandler(this);
        Log.e("BulletinHandler","initClient");
    }

    public void restClient() {
        // Cancelling first discards any message still scheduled by startTimer; unlike initClient,
        // an existing client is kept as it is.
        cancelTimer();
        if (mClient==null){
            if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                mClient = new Client("bulletin.example:8921", VisitorCenter.newInstance().getToken());
            } else {
                mClient = new Client("bulletin.example:8921", AccountCenter.NewInstance().getToken());
            }
            mClient.setHandler(this);
            Log.e("BulletinHandler","restClient");
        }
    }

    public void stopClient() {
        if (mClient!=null){
            // Detaches this handler before closing, and the field is nulled, so later subscription
            // calls take the null branch and only log.
            mClient.setHandler(null);
            mClient.close();
            mClient=null;
            Log.e("BulletinHandler","stopClient");
        }
    }

    public void startTimer() {
        if (mTimer == null){
            mTimer = new Timer();
        }
        // One-shot task after 60 * 1000 ms, that is 60 seconds; each call adds another task to the
        // same Timer until cancelTimer runs.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mGeneralHandler.sendEmptyMessage(0);
            }
        }, 60 * 1000);
        Log.e("BulletinHandler","startTimer");
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer rejects new tasks with IllegalStateException, so the field is
            // cleared and the next startTimer builds a fresh one.
            mTimer=null;
            Log.e("BulletinHandler","cancelTimer");
        }
    }

    @Override
    public void onSendMsg(Message msg) {
        Log.e("BulletinHandler","onSendMsg");
        cancelTimer();
        stopClient();
    }

    /**
     * Both setSubscribe and the no-argument unSubscribe pass a new empty list to
     * Client.unsubscribe; setSubscribe then subscribes the given list.
     */
    public void setSubscribe(List<String> subscribe) {
        if (mClient != null) {
            mClient.unsubscribe(new ArrayList<String>());
            mClient.subscribe(subscribe);
        }else {
            Log.e("BulletinHandler", "mClient null");
        }
    }

    public void unSubscribe(){
        if (mClient != null) {
            mClient.unsubscribe(new ArrayList<String>());
        }else {
            Log.e("BulletinHandler", "mClient null");
        }
    }

    public void unSubscribe(List<String> subscribe) {
        if (mClient != null) {
            mClient.unsubscribe(subscribe);
        }else {
            Log.e("BulletinHandler", "mClient null");
        }
    }
}
