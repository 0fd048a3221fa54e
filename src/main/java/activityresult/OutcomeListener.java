/*
 * Receives an offer dialog's outcome, passed as an untyped object.
 */
package activityresult;

public interface OutcomeListener {
    void onOfferDialogResult(Object outcome);
}
