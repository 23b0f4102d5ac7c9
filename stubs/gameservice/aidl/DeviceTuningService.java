/*
 * Stand-in for the device's game tuning service: a Binder that checks the interface token, reads
 * the argument and answers an int computed from it. An argument out of range comes back to the
 * caller as a remote IllegalArgumentException.
 */
package gameservice.aidl;

import android.os.Parcel;
import android.os.RemoteException;

public class DeviceTuningService extends TuningService.Stub {
    static final String DESCRIPTOR = "com.enhance.gameservice.IGameTuningService";
    /** The profile that getProfile reports while auto tuning is on. */
    static final int AUTO_PROFILE = 4;
    private boolean autoTuning;
    private int level;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < TRANSACTION_setTuningLevel || code > TRANSACTION_setAutoTuning) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int result;
        try {
            switch (code) {
                case TRANSACTION_setTuningLevel: result = setTuningLevel(data.readInt()); break;
                case TRANSACTION_applyLimit: result = applyLimit(data.readInt()); break;
                case TRANSACTION_applyBoost: result = applyBoost(data.readInt()); break;
                case TRANSACTION_getProfile: result = getProfile(); break;
                default: result = setAutoTuning(data.readInt() != 0);
            }
        } catch (IllegalArgumentException e) {
            reply.writeException(e);
            return true;
        }
        reply.writeNoException();
        reply.writeInt(result);
        return true;
    }

    @Override
    public int setAutoTuning(boolean enable) {
        autoTuning = enable;
        return enable ? 1 : 0;
    }

    /** Levels 0 to 3. */
    @Override
    public int setTuningLevel(int level) {
        this.level = checkRange(level, 3);
        return level;
    }

    /** The device never limits below 10 %. */
    @Override
    public int applyLimit(int limitPercent) {
        return Math.max(checkRange(limitPercent, 100), 10);
    }

    /** The device boosts by 50 % at most. */
    @Override
    public int applyBoost(int boostPercent) {
        return Math.min(checkRange(boostPercent, 100), 50);
    }

    @Override
    public int getProfile() {
        return autoTuning ? AUTO_PROFILE : level;
    }

    @Override
    public DeviceTuningService asBinder() {
        return this;
    }

    private static int checkRange(int value, int max) {
        if (value < 0 || value > max) {
            throw new IllegalArgumentException(value + " is out of range 0.." + max);
        }
        return value;
    }
}
