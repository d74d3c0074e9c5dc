/*
 * Reports whether the device currently has a connected network, by asking the system's
 * connectivity service for its active network.
 */
package ab.galtarex.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * True when the active network is connected; needs ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
