// Stand-in for the Mobile Ads SDK's native-ad-loaded listener.
package com.google.android.gms.internal.ads;

public interface Kt {
    void q(ac ad);
}
