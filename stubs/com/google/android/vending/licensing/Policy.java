/*
 * Stand-in for Google Play Licensing (LVL): com.google.android.vending.licensing.Policy.
 * The response values a licence check reports, as LVL documents them.
 */
package com.google.android.vending.licensing;

public interface Policy {

    /** The server says the user holds a licence. */
    int LICENSED = 0x0100; // 256

    /** The server says the user holds no licence. */
    int NOT_LICENSED = 0x0231; // 561

    /** No answer could be had (e.g. no network); the check may be tried again. */
    int RETRY = 0x0123; // 291
}
