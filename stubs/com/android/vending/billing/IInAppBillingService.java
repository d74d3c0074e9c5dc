/*
 * Stand-in for Google Play In-app Billing v3: com.android.vending.billing.IInAppBillingService, the
 * Java form of the Play Store's billing service (the AIDL interface as the v3 API documents it),
 * with its Stub. Only in-process binders are served: asInterface returns the local interface of
 * a Stub and null for any other binder (there is no Play Store here to talk to across processes).
 *
 * Response codes (RESPONSE_CODE) as v3 documents them: 0 OK, 1 USER_CANCELED, 2 SERVICE_UNAVAILABLE,
 * 3 BILLING_UNAVAILABLE, 4 ITEM_UNAVAILABLE, 5 DEVELOPER_ERROR, 6 ERROR, 7 ITEM_ALREADY_OWNED,
 * 8 ITEM_NOT_OWNED.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    /** @return a response code: 0 when billing of this type is supported for this API version */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * @param skusBundle holds the product ids under "ITEM_ID_LIST" (ArrayList of String)
     * @return "RESPONSE_CODE", and on success "DETAILS_LIST" (ArrayList of JSON strings)
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** @return "RESPONSE_CODE", and on success "BUY_INTENT" (a PendingIntent that runs the checkout) */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    /**
     * @return "RESPONSE_CODE", and on success "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST",
     * "INAPP_DATA_SIGNATURE_LIST" (ArrayLists of String) and "INAPP_CONTINUATION_TOKEN"
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /** @return a response code: 0 when the purchase was consumed */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** A service's binder that implements the interface in this process. */
    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** @return the service behind the binder, or null when it is not an in-process Stub */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
