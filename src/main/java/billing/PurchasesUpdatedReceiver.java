/*
 * Converts a purchases-updated broadcast into a BillingStatus and a list of Purchase objects, then
 * hands both to the PluginHandler's onPurchasesUpdated.
 */
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.platform.PluginHandler;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.o0_2;

import java.util.ArrayList;
import java.util.List;

/** Hands a purchases broadcast to its listener; no purchase data list means null purchases. */
public final class PurchasesUpdatedReceiver extends BroadcastReceiver {
    private final PluginHandler listener;

    public PurchasesUpdatedReceiver(PluginHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The response code is the a field of what o0_2.d returns; the debug message comes from
        // the DEBUG_MESSAGE extra, null if that extra is absent.
        BillingStatus status = new BillingStatus(
                o0_2.d(intent, "PurchasesUpdatedReceiver").a, intent.getStringExtra("DEBUG_MESSAGE"));
        // The data and signature lists are paired by index: entry i of the signature list belongs
        // to entry i of the data list.
        List<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
        // Stays null when the broadcast has no data list, so the listener can tell a missing list
        // from an empty one.
        List<Purchase> purchases = null;
        if (data != null) {
            purchases = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Without a signature list, each purchase is built with a null signature.
                purchases.add(new Purchase(data.get(i), signatures == null ? null : signatures.get(i)));
            }
        }
        listener.onPurchasesUpdated(status, purchases);
    }
}
