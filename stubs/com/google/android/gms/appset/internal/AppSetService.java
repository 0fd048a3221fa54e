// Stand-in for the AppSet id service that Play services runs on a device. It answers each request's
// callback with one id that it made at random when created.
package com.google.android.gms.appset.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zza;

import java.util.UUID;

public final class AppSetService extends Binder {
    private final String id = UUID.randomUUID().toString();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
        if (data.readInt() != 0) {
            zza.CREATOR.createFromParcel(data);
        }
        IBinder callback = data.readStrongBinder();
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInt(0);
            answer.writeString(id);
            answer.writeInt(AppSetIdInfo.SCOPE_APP);
            callback.transact(IBinder.FIRST_CALL_TRANSACTION, answer, null, 0);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
