/*
 * Stand-in for Google Play Licensing (LVL): com.google.android.vending.licensing.Obfuscator,
 * the type of what scrambles the policy's stored values. The app only hands one to the policy.
 */
package com.google.android.vending.licensing;

public interface Obfuscator {
}
