/*
 * Stand-in for Google Play Licensing (LVL): com.google.android.vending.licensing.LicenseChecker.
 * Here the licensing server always refuses: every checkAccess is answered, asynchronously on the
 * main looper as LVL answers, with dontAllow(Policy.NOT_LICENSED). Nothing lets a check pass.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /** Asks the (stand-in) licensing server; the answer is always "not licensed". */
    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /** Drops the answers not yet delivered; the caller is going away. */
    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
