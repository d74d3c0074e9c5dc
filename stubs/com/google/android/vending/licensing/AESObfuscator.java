/*
 * Stand-in for Google Play Licensing (LVL): com.google.android.vending.licensing.AESObfuscator.
 * The app only constructs it for ServerManagedPolicy; the refusing stand-in server gives the
 * policy nothing to store, so there is nothing to scramble.
 */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {

    /**
     * @param salt          random bytes that make the scrambling unique to the app
     * @param applicationId the app's package name
     * @param deviceId      the device's identifier (e.g. Settings.Secure.ANDROID_ID)
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
