/*
 * Delivers a load error to the AdView's adapter. For a banner view that is not destroyed and has
 * no refresh pending, error codes 1000 and 1002 schedule one retry.
 */
package com.facebook.ads.internal;

class AdErrorTask
        implements Runnable {

    final AdView adView;
    final AdErrorInfo error;

    AdErrorTask(AdView adView, AdErrorInfo error) {
        this.adView = adView;
        this.error = error;
    }

    @Override
    public void run() {
        adView.adapter.onError(error);
        // refreshScheduled keeps a second refreshRunnable from being queued; it is set right after
        // the post.
        if (!adView.destroyed && !adView.refreshScheduled) {
            switch (error.getErrorType().getCode()) {
                case 1000:
                case 1002:
                    switch(adView.getAdType()) {
                        case BANNER:
                            // 30 * 1000 ms, so the retry runs after 30 seconds.
                            adView.handler.postDelayed(adView.refreshRunnable, 30 * 1000);
                            adView.refreshScheduled = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
