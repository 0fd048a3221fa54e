// Stand-in for Play Billing's internal helper: reads a result intent's response code, logs warnings.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

public final class o0_2 {
    public final int a;

    private o0_2(int a) {
        this.a = a;
    }

    /** The intent's RESPONSE_CODE; ERROR for a null intent or a missing code. */
    public static o0_2 d(Intent intent, String tag) {
        if (intent == null) {
            g(tag, "Got null intent!");
            return new o0_2(BillingClient.BillingResponseCode.ERROR);
        }
        return new o0_2(intent.getIntExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR));
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }
}
