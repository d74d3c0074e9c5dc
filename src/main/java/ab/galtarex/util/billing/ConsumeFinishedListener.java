package ab.galtarex.util.billing;

/**
 * Told, on the main thread, once {@link BillingHelper#consumeAsync(Purchase, ConsumeFinishedListener)} has finished.
 */
public interface ConsumeFinishedListener {

    void onConsumeFinished(Purchase purchase, BillingResult result);
}
