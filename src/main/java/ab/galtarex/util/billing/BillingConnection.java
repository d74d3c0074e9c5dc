/*
 * Passes the billing service's bind and unbind callbacks to its BillingHelper. It carries the
 * setup listener given to startSetup, so the helper can report the setup result once the binder
 * arrives.
 */
package ab.galtarex.util.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to Google Play's billing service; finishes the setup once the service is bound.
 */
class BillingConnection implements ServiceConnection {

    final BillingHelper helper;
    final SetupFinishedListener listener;

    BillingConnection(BillingHelper helper, SetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        helper.onServiceConnected(service, listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The helper only drops its service reference; the binding itself stays until dispose.
        helper.onServiceDisconnected();
    }
}
