/*
 * A serializable pair of a billing result message and its purchase list.
 */
package messages;

import java.io.Serializable;
import java.util.List;

public final class PurchasesResult implements Serializable {
    public BillingResultMessage billingResult;
    public List<Object> purchases;
}
