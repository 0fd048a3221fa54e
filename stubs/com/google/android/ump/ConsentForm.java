// Stand-in for the consent SDK's consent form.
package com.google.android.ump;

/**
 * Empty, unlike the consent SDK's ConsentForm, which declares show().
 */
public interface ConsentForm {
}
