/*
 * Stand-in for Google Play Licensing (LVL): com.google.android.vending.licensing.ServerManagedPolicy.
 * The app only constructs it for LicenseChecker. It lets nothing pass: the stand-in LicenseChecker
 * answers every check with Policy.NOT_LICENSED whatever policy it was given.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
