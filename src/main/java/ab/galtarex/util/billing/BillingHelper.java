/*
 * Wraps the Play Store's in-app billing service. startSetup binds the service through
 * BillingConnection, whose callback checks in-app support and reports to the setup listener. Later
 * calls go straight to the bound service: queryPurchases pages through the owned items,
 * launchPurchaseFlow starts the store's buy screen, and handleActivityResult turns the activity's
 * result into a Purchase for the saved listener. Each purchase's data and signature go through
 * verifyPurchase before the purchase enters the inventory or is reported as a success. The service
 * field is set only once binding completes and is cleared on disconnect or dispose, so the
 * operations need a finished setup.
 */
package ab.galtarex.util.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (version 3) through Google Play's billing service.
 * <p>Call {@link #startSetup(SetupFinishedListener)} first, and the other operations once it has
 * succeeded; {@link #dispose()} when done. Purchases count only when their signature verifies
 * with the app's public key.</p>
 */
public class BillingHelper {

    // response codes of the billing service
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Given to the setup listener when no service answers the bind intent or when binding fails.
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // the helper's own codes
    public static final int HELPER_REMOTE_EXCEPTION = -1001;
    /**
     * Negative codes belong to this helper and stay apart from the service's own codes. This one
     * also comes from getResponseCode when a code has an unexpected type, and from purchase data
     * that isn't valid JSON.
     */
    public static final int HELPER_BAD_RESPONSE = -1002;
    /**
     * At least one signature failed verifyPurchase.
     */
    public static final int HELPER_VERIFICATION_FAILED = -1003;
    public static final int HELPER_SEND_INTENT_FAILED = -1004;
    public static final int HELPER_USER_CANCELLED = -1005;
    /**
     * Also used when the buy screen returns a result code that is neither OK nor cancelled.
     */
    public static final int HELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    /**
     * The purchase to consume has no token.
     */
    public static final int HELPER_MISSING_TOKEN = -1007;

    /**
     * The billing API version passed to every service call.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Keys of the bundles and intent extras that the billing service fills in.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present on a getPurchases page when more owned items follow.
     */
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private final Context context;
    private final String base64PublicKey;

    private IInAppBillingService service;
    /**
     * Kept only when bindService succeeded, so dispose unbinds only a binding that exists.
     */
    private BillingConnection connection;
    /**
     * Once this is set, a service connection that arrives late is ignored.
     */
    private boolean disposed;

    /**
     * Request code and listener of the purchase flow in progress. handleActivityResult matches
     * this code and then clears the listener, so each flow is answered once.
     */
    private int requestCode;
    private PurchaseFinishedListener purchaseListener;

    /**
     * @param base64PublicKey the app's licence key from the Play console, used to verify purchases
     */
    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    /**
     * Binds the billing service and checks that it supports in-app items. Without a store on the
     * device the listener gets {@link #BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE}.
     */
    public void startSetup(SetupFinishedListener listener) {
        // The explicit package means only the Play Store's service can take the bind.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Checks that some service answers the intent before binding, so a device without the
        // store is reported to the listener here, before startSetup returns.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        BillingConnection conn = new BillingConnection(this, listener);
        // Both must hold: a service was found and bindService accepted the bind. Only then does
        // the connection's callback carry on the setup.
        if (services != null && !services.isEmpty()
                && context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            connection = conn;
        } else {
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                                                       "Billing service unavailable on device."));
        }
    }

    void onServiceConnected(IBinder binder, SetupFinishedListener listener) {
        // dispose may run before the bind completes; in that case the listener hears nothing.
        if (disposed) return;
        service = IInAppBillingService.Stub.asInterface(binder);
        try {
            // Any code other than 0 means in-app items aren't supported for this package. The
            // service stays set, but the listener gets the failure code.
            int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));
                return;
            }
        } catch (RemoteException e) {
            listener.onSetupFinished(new BillingResult(HELPER_REMOTE_EXCEPTION,
                                                       "RemoteException while setting up in-app billing."));
            return;
        }
        listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    void onServiceDisconnected() {
        // The binding is kept. If the system connects again, onServiceConnected sets the service
        // again and reports setup to the listener once more.
        service = null;
    }

    boolean isDisposed() {
        return disposed;
    }

    /**
     * Unbinds the billing service; no listener is told anything afterwards.
     */
    public void dispose() {
        // Set first, so a bind callback that arrives during or after disposal does nothing.
        disposed = true;
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        purchaseListener = null;
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        new QueryInventoryTask(this, listener).execute();
    }

    /**
     * Adds the owned in-app items whose signature verifies to the inventory.
     */
    BillingResult queryPurchases(Inventory inventory) {
        // Remembered across pages, so a bad signature on any page turns the final result into
        // HELPER_VERIFICATION_FAILED, while the verified purchases stay added.
        boolean verificationFailed = false;
        // null asks for the first page, and each page's token asks for the next one.
        String continuationToken = null;
        try {
            do {
                Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP,
                                                    continuationToken);
                // A missing code counts as OK (see getResponseCode).
                int response = getResponseCode(owned.get(RESPONSE_CODE));
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    return new BillingResult(response, "Error refreshing inventory (querying owned items).");
                }
                if (!owned.containsKey(RESPONSE_INAPP_ITEM_LIST)
                        || !owned.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                        || !owned.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                    return new BillingResult(HELPER_BAD_RESPONSE,
                                             "Bundle returned from getPurchases() doesn't contain required fields.");
                }
                ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                // The data and signature lists are read in pairs by index: entry i of one is
                // signed by entry i of the other.
                for (int i = 0; i < dataList.size(); i++) {
                    String data = dataList.get(i);
                    String signature = signatureList.get(i);
                    // A purchase that fails verification is left out of the inventory, but the
                    // loop goes on.
                    if (verifyPurchase(base64PublicKey, data, signature)) {
                        inventory.addPurchase(new Purchase(data, signature));
                    } else {
                        verificationFailed = true;
                    }
                }
                // An empty or absent token ends the loop. For example, with two pages, the first
                // call with null returns token t, and the second call with t returns no token, so
                // the loop stops.
                continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            return new BillingResult(HELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            // Purchase throws this when the data isn't valid JSON; purchases already added stay in
            // the inventory.
            return new BillingResult(HELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        if (verificationFailed) {
            return new BillingResult(HELPER_VERIFICATION_FAILED, "Error verifying purchase signatures.");
        }
        return new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Starts the store's purchase screen for the sku; its answer comes back through
     * {@link #handleActivityResult(int, int, Intent)}, which the activity must pass on.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener) {
        try {
            // The empty string is the developer payload sent with the purchase.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku,
                                                          ITEM_TYPE_INAPP, "");
            int response = getResponseCode(buyIntentBundle.get(RESPONSE_CODE));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Saved just before the screen starts, so handleActivityResult can recognise its
            // answer by this code.
            this.requestCode = requestCode;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Clears the listener, so a later result with the same code isn't taken for this
            // failed flow.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(HELPER_REMOTE_EXCEPTION,
                                                          "Remote exception while starting purchase flow."), null);
        }
    }

    /**
     * @return true if the result was the answer to the purchase flow (the listener has been told),
     * false if it is none of the helper's business
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false without touching any state, so the activity can handle its other results.
        // The listener is cleared before reporting, so a repeated result is ignored.
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;

        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Null data in billing result."), null);
            return true;
        }
        // No extras, or no code among them, counts as OK.
        int response = getResponseCode(data.getExtras() != null ? data.getExtras().get(RESPONSE_CODE) : null);
        // The purchase counts only when both the activity result and the service code are OK, and
        // it then needs both its data and its signature.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            if (purchaseData == null || signature == null) {
                listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE,
                                                              "Billing returned null purchase data or signature."), null);
                return true;
            }
            Purchase purchase;
            try {
                // Parsed before verifying, so the failure message can name the sku.
                purchase = new Purchase(purchaseData, signature);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            if (!verifyPurchase(base64PublicKey, purchaseData, signature)) {
                // The parsed purchase is still handed over, along with the failure code.
                listener.onPurchaseFinished(new BillingResult(HELPER_VERIFICATION_FAILED,
                                                              "Signature verification failed for sku " + purchase.getSku()),
                                            purchase);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            // The screen closed normally but the service reported an error code, which is passed
            // on as it is.
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelled with no error code is reported as the user backing out.
            listener.onPurchaseFinished(new BillingResult(HELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE,
                                                          "Unknown purchase response."), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
        new ConsumeTask(this, purchase, listener).execute();
    }

    BillingResult consume(Purchase purchase) {
        String token = purchase.getToken();
        // Checked before the remote call, because the service consumes by token.
        if (TextUtils.isEmpty(token)) {
            return new BillingResult(HELPER_MISSING_TOKEN, "Can't consume " + purchase.getSku() + ". No token.");
        }
        try {
            // Remote call that waits for the service's answer.
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new BillingResult(response, "Error consuming sku " + purchase.getSku());
            }
        } catch (RemoteException e) {
            return new BillingResult(HELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
        }
        return new BillingResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
    }

    /**
     * The service answers with an Integer, or a Long on some versions; none means OK.
     */
    private static int getResponseCode(Object code) {
        // For example, a bundle without RESPONSE_CODE gives 0, a Long 7 gives 7, and a String
        // gives HELPER_BAD_RESPONSE.
        if (code == null) return BILLING_RESPONSE_RESULT_OK;
        if (code instanceof Integer) return (Integer) code;
        if (code instanceof Long) return (int) ((Long) code).longValue();
        return HELPER_BAD_RESPONSE;
    }

    /**
     * True only if the signature is a valid SHA1withRSA signature of the data under the public key.
     */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails verification, so without a key no purchase is accepted.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is the base64 form of X.509 SubjectPublicKeyInfo bytes, which is what
            // X509EncodedKeySpec expects.
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform's default charset, which is UTF-8 on Android.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            return false;
        } catch (IllegalArgumentException e) {
            // not base64
            return false;
        }
    }
}
