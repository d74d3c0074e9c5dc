/*
 * Runnable that asks the AdView to request an ad; any exception is printed and swallowed rather
 * than thrown out of run.
 */
package com.facebook.ads.internal;

class LoadTask
        implements Runnable {

    final AdView adView;

    LoadTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            adView.requestAd();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
