/*
 * Declares a Binder-based remote interface for a tuning service. Its five calls each take at most
 * one int or boolean and return an int. Stub holds the transaction code for each call. Stub.Proxy
 * wraps a remote IBinder and turns each interface call into one synchronous transaction. It writes
 * the interface token and any argument into a pooled Parcel, sends it with that call's code,
 * rethrows any remote exception, then reads the int result. The request and reply Parcels are
 * recycled in a finally block, so they go back to the pool even when the call fails.
 */
package gameservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TuningService extends IInterface {
    int setAutoTuning(boolean enable) throws RemoteException;
    int setTuningLevel(int level) throws RemoteException;
    int applyLimit(int limitPercent) throws RemoteException;
    int applyBoost(int boostPercent) throws RemoteException;
    int getProfile() throws RemoteException;

    /**
     * Binder base for the service side, carrying the transaction codes that both this proxy and
     * the receiving side must agree on.
     */
    public static abstract class Stub extends Binder implements TuningService {
        // the proxy does not read it
        public static final int TRANSACT_FALLBACK;
        /**
         * Each Proxy method passes exactly one of these codes to transact, so changing a value
         * changes which remote method a call reaches.
         */
        static final int TRANSACTION_applyBoost=0x00000003;
        static final int TRANSACTION_applyLimit=0x00000002;
        static final int TRANSACTION_getProfile=0x00000004;
        static final int TRANSACTION_setAutoTuning=0x00000005;
        static final int TRANSACTION_setTuningLevel=0x00000001;

        static {
          TRANSACT_FALLBACK = 0;
        }

        /**
         * Client-side implementation that forwards every call across the Binder held in mRemote.
         */
        public static class Proxy implements TuningService {
          public IBinder mRemote;
          public Proxy(IBinder remote){
            this.mRemote=remote;
          }
          public IBinder asBinder(){
                return mRemote;
          }
          public int setTuningLevel(int level) throws RemoteException{
          android.os.Parcel _data=android.os.Parcel.obtain();
          android.os.Parcel _reply=android.os.Parcel.obtain();
          int _result;
          try {
            // The token goes first so the receiving side can match the request to this interface's
            // descriptor before reading arguments.
            _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
            _data.writeInt(level);
            // Flag 0 makes this a blocking two-way call, so the reply Parcel is filled when
            // transact returns.
            mRemote.transact(Stub.TRANSACTION_setTuningLevel,_data,_reply,0);
            // Must come before readInt, because the reply starts with the exception status; a
            // remote failure is rethrown here instead of being read as the result.
            _reply.readException();
            _result=_reply.readInt();
          }
          finally {
            // Recycling in finally returns both Parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
          }
          return _result;
          }
          public int applyLimit(int limitPercent) throws RemoteException{
          android.os.Parcel _data=android.os.Parcel.obtain();
          android.os.Parcel _reply=android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
            _data.writeInt(limitPercent);
            mRemote.transact(Stub.TRANSACTION_applyLimit,_data,_reply,0);
            _reply.readException();
            _result=_reply.readInt();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
          }
          public int applyBoost(int boostPercent) throws RemoteException{
          android.os.Parcel _data=android.os.Parcel.obtain();
          android.os.Parcel _reply=android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
            _data.writeInt(boostPercent);
            mRemote.transact(Stub.TRANSACTION_applyBoost,_data,_reply,0);
            _reply.readException();
            _result=_reply.readInt();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
          }
          public int getProfile() throws RemoteException{
          android.os.Parcel _data=android.os.Parcel.obtain();
          android.os.Parcel _reply=android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
            // No argument follows the token, so the request carries only the interface check.
            mRemote.transact(Stub.TRANSACTION_getProfile,_data,_reply,0);
            _reply.readException();
            _result=_reply.readInt();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
          }
          public int setAutoTuning(boolean enable) throws RemoteException{
          android.os.Parcel _data=android.os.Parcel.obtain();
          android.os.Parcel _reply=android.os.Parcel.obtain();
          int _result;
          try {
            _data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
            // The boolean travels as an int, 1 for true and 0 for false.
            _data.writeInt(((enable)?(1):(0)));
            mRemote.transact(Stub.TRANSACTION_setAutoTuning,_data,_reply,0);
            _reply.readException();
            _result=_reply.readInt();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
          return _result;
          }
        }
    }
}
