/*
 * Stand-in for Facebook Audience Network internals (not served), written for the tree's
 * own com/facebook/ads/** files: com.facebook.ads.internal.util.AsyncTaskBase,
 * a Runnable that holds its target weakly, so that a posted task does not keep it alive.
 */
package com.facebook.ads.internal.util;

import java.lang.ref.WeakReference;

public abstract class AsyncTaskBase<T> implements Runnable {

    private final WeakReference<T> target;

    public AsyncTaskBase(T target) {
        this.target = new WeakReference<T>(target);
    }

    /** @return the target, or null once it is gone */
    public T getTarget() {
        return target.get();
    }
}
