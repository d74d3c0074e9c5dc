/*
 * Part of the unpaid Play Store stand-in (see UnpaidStore): the checkout screen its buy intent
 * starts. No payment is taken: it finishes at once with RESULT_CANCELED and RESPONSE_CODE 1
 * (USER_CANCELED), as when the user backs out of the Play Store's purchase dialog. Not in the
 * app's manifest.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnpaidCheckoutActivity extends Activity {

    static final String EXTRA_SKU = "com.android.vending.billing.SKU";
    static final String EXTRA_TYPE = "com.android.vending.billing.TYPE";

    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED));
        finish();
    }
}
