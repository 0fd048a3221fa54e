/*
 * Bundles an ad event manager, an int kind and a native ad holder into one value, all fixed at
 * construction.
 */
package adevents;

import nativead.AdEventManager;
import nativead.NativeAdHolder;

public final class AdCallback {
    public final AdEventManager manager;
    public final int kind;
    public final NativeAdHolder holder;

    public AdCallback(AdEventManager manager, int kind, NativeAdHolder holder) {
        this.manager = manager;
        this.kind = kind;
        this.holder = holder;
    }
}
