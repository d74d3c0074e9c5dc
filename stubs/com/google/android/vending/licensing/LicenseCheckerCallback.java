/*
 * Stand-in for Google Play Licensing (LVL): com.google.android.vending.licensing.LicenseCheckerCallback,
 * the answer of a licence check (the app's LicenseCheckCallback implements it).
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    /** The user may use the app; reason is a Policy value (LICENSED). */
    void allow(int reason);

    /** The user may not use the app; reason is a Policy value (NOT_LICENSED or RETRY). */
    void dontAllow(int reason);

    /** The check could not be made because the app is set up wrongly. */
    void applicationError(int errorCode);
}
