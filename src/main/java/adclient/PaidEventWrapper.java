package adclient;

import android.os.Binder;

import adevents.AdCallback;

/** The binder that an ad's paid events are registered with. */
public final class PaidEventWrapper extends Binder {
    /**
     * The callback holding the ad's event manager, kind and native slot.
     */
    public final AdCallback callback;

    public PaidEventWrapper(AdCallback callback) {
        this.callback = callback;
    }
}
