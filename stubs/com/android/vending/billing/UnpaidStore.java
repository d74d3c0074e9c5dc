/*
 * Stand-in for the Play Store's billing service (In-app Billing v3) that answers unpaid: billing is
 * supported (API 3, "inapp" and "subs"), any product can be bought, nothing is owned, and a
 * purchase ends without payment: the buy intent runs UnpaidCheckoutActivity, which finishes with
 * RESULT_CANCELED and RESPONSE_CODE 1 (USER_CANCELED). It is not in the app's manifest; only
 * tests bind it (with no store installed, the app's billing setup reports billing unavailable).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UnpaidStore extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;

    /** @param context used to make the checkout's PendingIntent */
    public UnpaidStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && knownType(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** Lists each asked-for product by its id and type (the store knows no titles or prices). */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (apiVersion < 3 || !knownType(type) || skus == null) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skus) {
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    /** Hands out a checkout that ends without payment. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (apiVersion < 3 || !knownType(type) || sku == null || sku.isEmpty()) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        Intent checkout = new Intent(context, UnpaidCheckoutActivity.class)
                .putExtra(UnpaidCheckoutActivity.EXTRA_SKU, sku)
                .putExtra(UnpaidCheckoutActivity.EXTRA_TYPE, type);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, checkout, flags));
        return result;
    }

    /** Nothing is owned. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        if (apiVersion < 3 || !knownType(type)) {
            result.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return result;
        }
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        result.putString("INAPP_CONTINUATION_TOKEN", null);
        return result;
    }

    /** Nothing is owned, so there is nothing to consume. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (apiVersion < 3 || purchaseToken == null || purchaseToken.isEmpty()) {
            return RESULT_DEVELOPER_ERROR;
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private static boolean knownType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }
}
