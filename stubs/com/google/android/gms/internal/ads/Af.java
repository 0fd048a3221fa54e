// Stand-in for the Mobile Ads SDK's ad loader event listener.
package com.google.android.gms.internal.ads;

public interface Af {
    void r(String adUnit, int networkId, String adType, boolean isTest);
}
