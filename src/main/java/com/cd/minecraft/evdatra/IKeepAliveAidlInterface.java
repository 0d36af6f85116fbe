/*
 * What the aidl tool generates from:
 *   package com.cd.minecraft.evdatra;
 *   interface IKeepAliveAidlInterface { void doHeartBeat(); }
 */
package com.cd.minecraft.evdatra;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder interface with one call, doHeartBeat, that takes and returns nothing. Stub is the
 * receiving side, and its Proxy is the calling side across processes.
 */
public interface IKeepAliveAidlInterface extends IInterface {

    void doHeartBeat() throws RemoteException;

    abstract class Stub extends Binder implements IKeepAliveAidlInterface {
        /**
         * Both sides write and check this token, so enforceInterface refuses a transaction sent
         * under another interface name.
         */
        private static final String DESCRIPTOR = "com.cd.minecraft.evdatra.IKeepAliveAidlInterface";
        /**
         * FIRST_CALL_TRANSACTION is the first code available for user calls; Proxy and onTransact
         * must agree on it.
         */
        static final int TRANSACTION_doHeartBeat = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the binder
            // is used in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeepAliveAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the stub itself is returned and calls run directly; otherwise a
            // Proxy marshals each call.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IKeepAliveAidlInterface) {
                return (IKeepAliveAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // INTERFACE_TRANSACTION is the framework's query for the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_doHeartBeat:
                    data.enforceInterface(DESCRIPTOR);
                    doHeartBeat();
                    // The reply carries only the no-exception marker, which readException on the
                    // Proxy side consumes.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IKeepAliveAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void doHeartBeat() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_doHeartBeat, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned to it even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
