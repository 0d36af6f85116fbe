/*
 * What the aidl tool generates from:
 *   package process;
 *   interface McProcessChangeDataInterface {
 *       void onProcessUpdate(int gold, int experience, int activeValues);
 *       void onProcessEnd();
 *       void onProcessStatus(int lv, int maxExp, int exp);
 *   }
 * (the generated Stub is named McProcessChangeDataStub here, as the service names it).
 */
package process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries progress callbacks between processes: the Stub receives the calls on the serving side,
 * and a Proxy sends them from a client; both use one IBinder, this descriptor and fixed
 * transaction codes.
 */
public interface McProcessChangeDataInterface extends IInterface {

    void onProcessUpdate(int gold, int experience, int activeValues) throws RemoteException;

    void onProcessEnd() throws RemoteException;

    void onProcessStatus(int lv, int maxExp, int exp) throws RemoteException;

    abstract class McProcessChangeDataStub extends Binder implements McProcessChangeDataInterface {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both sides must use the same one.
         */
        private static final String DESCRIPTOR = "process.McProcessChangeDataInterface";
        /**
         * Codes follow the method order from FIRST_CALL_TRANSACTION; renumbering them on one side
         * only would call the wrong method.
         */
        static final int TRANSACTION_onProcessUpdate = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onProcessEnd = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProcessStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        public McProcessChangeDataStub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it when
            // caller and stub share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for null, the object itself when the binder is local, and otherwise a Proxy
         * that marshals each call.
         */
        public static McProcessChangeDataInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof McProcessChangeDataInterface) {
                return (McProcessChangeDataInterface) local;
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
                // Answers the framework's request for the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onProcessUpdate:
                    // A parcel whose token is not this descriptor is rejected with
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments evaluate left to right, so they are read as gold, experience,
                    // activeValues, the order Proxy writes them.
                    onProcessUpdate(data.readInt(), data.readInt(), data.readInt());
                    // Marks success so that the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProcessEnd:
                    data.enforceInterface(DESCRIPTOR);
                    onProcessEnd();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProcessStatus:
                    data.enforceInterface(DESCRIPTOR);
                    onProcessStatus(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements McProcessChangeDataInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onProcessUpdate(int gold, int experience, int activeValues) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(gold);
                    data.writeInt(experience);
                    data.writeInt(activeValues);
                    // Flags 0 make the call two-way: transact blocks until the remote method
                    // returns.
                    mRemote.transact(TRANSACTION_onProcessUpdate, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProcessEnd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onProcessEnd, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProcessStatus(int lv, int maxExp, int exp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order must match the reads in onTransact: lv, maxExp, exp.
                    data.writeInt(lv);
                    data.writeInt(maxExp);
                    data.writeInt(exp);
                    mRemote.transact(TRANSACTION_onProcessStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
