/*
 * Defines a three-call Binder interface with both of its ends. A service extends Stub, whose
 * onTransact checks the token, decodes the Parcel and calls the implementation. A client gets,
 * from asInterface, either that Stub or a Proxy that encodes arguments, calls transact and decodes
 * the reply. Both ends rely on the same descriptor, the same codes and the same argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Cross-process interface of the data-share service (as an AIDL interface is compiled): the login
 * state, a name, and a store call.
 */
public interface IDataShare extends IInterface {

    boolean isLoggedIn() throws RemoteException;

    String getName() throws RemoteException;

    void store(int index, long stamp, boolean visible, float tag, double balance, String desc) throws RemoteException;

    abstract class Stub extends Binder implements IDataShare {
        /**
         * Written first into every request and checked by enforceInterface on the receiving end;
         * it is also the key that attachInterface and queryLocalInterface use, so both ends must
         * hold the same string.
         */
        private static final String DESCRIPTOR = "unnamed.IDataShare";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION: isLoggedIn is the first, getName the next
         * and store the one after, so client and service must be built with the same numbering.
         */
        static final int TRANSACTION_isLoggedIn = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_store = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataShare asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process queryLocalInterface returns the Stub registered in the
            // constructor, so calls go straight to it with no Parcel; otherwise a new Proxy wraps
            // the remote binder.
            if (iin instanceof IDataShare) {
                return (IDataShare) iin;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isLoggedIn:
                    // enforceInterface consumes the token the Proxy wrote and throws
                    // SecurityException when it differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean loggedIn = isLoggedIn();
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeInt(loggedIn ? 1 : 0);
                    return true;
                case TRANSACTION_getName:
                    data.enforceInterface(DESCRIPTOR);
                    String name = getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case TRANSACTION_store:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads run int, long, int,
                    // float, double, string, the same order Proxy.store writes them; a boolean
                    // travels as an int, so visible=true is sent as 1 and any nonzero value reads
                    // back as true.
                    store(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(),
                            data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDataShare {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isLoggedIn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isLoggedIn, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both Parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void store(int index, long stamp, boolean visible, float tag, double balance, String desc)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    data.writeLong(stamp);
                    data.writeInt(visible ? 1 : 0);
                    data.writeFloat(tag);
                    data.writeDouble(balance);
                    data.writeString(desc);
                    remote.transact(TRANSACTION_store, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
