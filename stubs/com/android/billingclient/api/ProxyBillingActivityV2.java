// Stand-in for Play Billing's proxy activity: the receiver that it reports dialog results to.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver v;
}
