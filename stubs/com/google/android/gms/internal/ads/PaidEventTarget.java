// Stand-in for the Mobile Ads SDK's native ad engine: it keeps the paid-event listener set on it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public class PaidEventTarget {
    public IBinder paidEventListener;

    public void d2(IBinder listener) throws RemoteException {
        paidEventListener = listener;
    }
}
