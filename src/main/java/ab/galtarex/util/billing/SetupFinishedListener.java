package ab.galtarex.util.billing;

/**
 * Told once {@link BillingHelper#startSetup(SetupFinishedListener)} has finished.
 */
public interface SetupFinishedListener {

    void onSetupFinished(BillingResult result);
}
