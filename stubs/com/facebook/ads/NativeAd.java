/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, 4.x API, not served): com.facebook.ads.NativeAd,
 * a native ad: its texts and images for the app's own ad layout. There is no ad network here:
 * loadAd() never fills, it ends in the listener's onError (posted on the main looper) with an
 * AdError for "no fill" (code 1001). So nothing is ever shown; the getters answer null until a
 * loaded ad's data would be there.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.adapters.NativeAdModel;

import java.util.EnumSet;

public class NativeAd implements Ad {

    /** The media that is fetched before a loaded native ad is reported. */
    public enum MediaCacheFlag {
        ICON, IMAGE
    }

    /** An image of the ad, at a url. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private static final int NO_FILL_ERROR_CODE = 1001;

    private final Context context;
    private final String placementId;
    private final NativeAdModel model;
    private AdListener listener;
    private View registeredView;

    /** An ad to load for a placement. */
    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.model = null;
    }

    /** An ad made from a loaded model (as NativeAdsManager makes them). */
    public NativeAd(Context context, NativeAdModel model, EnumSet<MediaCacheFlag> mediaCacheFlags) {
        this.context = context;
        this.placementId = null;
        this.model = model;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Asks for an ad; none is ever there: the listener gets onError with "no fill". */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, new AdError(NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    /** Makes the view the ad's clickable area. */
    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public Image getAdCoverImage() {
        return model == null ? null : model.getImage();
    }

    public Image getAdIcon() {
        return model == null ? null : model.getIcon();
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /** Would fetch the image and show it; there is no network here, so nothing is fetched. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
