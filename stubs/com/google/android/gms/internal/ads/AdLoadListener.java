// Stand-in for the Mobile Ads SDK's ad loader listener that the app hands in.
package com.google.android.gms.internal.ads;

public interface AdLoadListener {
    void E();
}
