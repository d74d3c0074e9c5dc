package ab.galtarex.util.billing;

/**
 * Told once a purchase flow started by {@link BillingHelper#launchPurchaseFlow} has ended.
 */
public interface PurchaseFinishedListener {

    /**
     * @param info the purchase made; null when the purchase failed
     */
    void onPurchaseFinished(BillingResult result, Purchase info);
}
