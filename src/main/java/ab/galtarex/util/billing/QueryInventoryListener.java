package ab.galtarex.util.billing;

/**
 * Told, on the main thread, once {@link BillingHelper#queryInventoryAsync(QueryInventoryListener)} has finished.
 */
public interface QueryInventoryListener {

    /**
     * @param inventory the items the user owns; null when the query failed
     */
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
