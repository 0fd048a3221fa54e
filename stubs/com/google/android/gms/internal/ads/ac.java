// Stand-in for the Mobile Ads SDK's loaded native ad: its engine (a) and its response info (g()).
package com.google.android.gms.internal.ads;

public class ac {
    public final PaidEventTarget a = new PaidEventTarget();
    private final String responseInfo;

    public ac(String responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String g() {
        return responseInfo;
    }
}
