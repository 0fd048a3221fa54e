// Stand-in for the consent SDK's entry point: its form load listener.
package com.google.android.ump;

/**
 * Only the listener is kept; the SDK class also has static entry methods.
 */
public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }
}
