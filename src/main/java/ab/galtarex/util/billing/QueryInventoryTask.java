package ab.galtarex.util.billing;

import android.os.AsyncTask;

/**
 * Asks the billing service for the owned items off the main thread and tells the listener on it.
 */
class QueryInventoryTask extends AsyncTask<Void, Void, BillingResult> {

    final BillingHelper helper;
    final QueryInventoryListener listener;
    final Inventory inventory = new Inventory();

    QueryInventoryTask(BillingHelper helper, QueryInventoryListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    protected BillingResult doInBackground(Void... params) {
        return helper.queryPurchases(inventory);
    }

    @Override
    protected void onPostExecute(BillingResult result) {
        if (!helper.isDisposed()) {
            listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
        }
    }
}
