/*
 * Bound service that hands clients an IKeepAliveAidlInterface binder whose doHeartBeat does
 * nothing; every bind returns the same stub held in mBinder.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.cd.minecraft.evdatra.IKeepAliveAidlInterface;

public class KeepAliveService extends Service {

    private final IKeepAliveAidlInterface.Stub mBinder = new IKeepAliveAidlInterface.Stub() {
        public void doHeartBeat() throws RemoteException {

        }
    };

    public KeepAliveService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
