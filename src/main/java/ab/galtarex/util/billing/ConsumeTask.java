/*
 * Consumes one purchase through the helper on a background thread and hands the result to the
 * listener on the main thread, unless the helper has been disposed by then.
 */
package ab.galtarex.util.billing;

import android.os.AsyncTask;

/**
 * Consumes a purchase off the main thread and tells the listener on it.
 */
class ConsumeTask extends AsyncTask<Void, Void, BillingResult> {

    final BillingHelper helper;
    final Purchase purchase;
    final ConsumeFinishedListener listener;

    ConsumeTask(BillingHelper helper, Purchase purchase, ConsumeFinishedListener listener) {
        this.helper = helper;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    protected BillingResult doInBackground(Void... params) {
        return helper.consume(purchase);
    }

    @Override
    protected void onPostExecute(BillingResult result) {
        // Once the helper is disposed the listener is skipped, but the consume has already run in
        // doInBackground.
        if (!helper.isDisposed()) {
            listener.onConsumeFinished(purchase, result);
        }
    }
}
