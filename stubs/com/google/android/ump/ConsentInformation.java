// Stand-in for the consent SDK's consent information: its update listener.
package com.google.android.ump;

/**
 * Only the listener is kept; the SDK's ConsentInformation also declares its consent methods.
 */
public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }
}
