/*
 * Base layout for a native ad. It stays hidden until its ad loads, then fills the title, action,
 * optional icon, cover, media and body views and an ad-choices badge that subclasses supply
 * through NativeAdBase. It then becomes visible and registers itself for interaction. Load, click
 * and error callbacks are passed on to the listener field when it is set. setAdListener creates
 * and loads nativeAd (not for premium users), and it must be the same object the load callback
 * reports.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.BillingActivity;

import java.util.Locale;

public abstract class NativeAdBaseView extends RelativeLayout implements AdListener, NativeAdBase {
	private static final Logger LOG = new Logger(NativeAdBaseView.class.getSimpleName());

	private boolean adChoicesAdded = false;
	protected NativeAd nativeAd;

	private AdListener listener;
	private String placementId;

	public NativeAdBaseView(Context context) {
		super(context);
		hideUntilLoaded();
	}

	public NativeAdBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hideUntilLoaded();
	}

	public NativeAdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		hideUntilLoaded();
	}

	/**
	 * In the layout editor the view stays visible so the preview shows its content.
	 */
	private void hideUntilLoaded() {
		if (!isInEditMode()) {
			setVisibility(GONE);
		}
	}

	@Override
	public void setAdListener(AdListener listener) {
		this.listener = listener;
		if (!BillingActivity.isPremiumUser(getContext())) {
			nativeAd = new NativeAd(getContext(), getPlacementId());
			nativeAd.setAdListener(this);
			nativeAd.loadAd();
		}
	}

	/**
	 * Subclasses can override this and the media view getter; a null return means onAdLoaded skips
	 * that part.
	 */
	public ImageView getCoverImage() {
		return null;
	}

	public MediaView getMediaView() {
		return null;
	}

	public String getPlacementId() {
		return placementId;
	}

	@Override
	public void onAdClicked(Ad ad) {
		if (listener != null) {
			listener.onAdClicked(ad);
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// A callback for any ad other than the current nativeAd, such as one from an earlier
		// request, is ignored so it cannot overwrite the views.
		if (nativeAd != ad) {
			LOG.warn(String.format("Native ad=%s and loaded ad are not equal", nativeAd, ad));
			return;
		}

		// Clears any earlier registration before the views are filled again and registered below.
		nativeAd.unregisterView();

		if (getMediaView() != null) {
			getMediaView().setNativeAd(nativeAd);
		}

		if (getCoverImage() != null) {
			NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), getCoverImage());
		}

		if (getIconView() != null) {
			NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), getIconView());
		}

		getTitleView().setText(nativeAd.getAdTitle());

		// The flag stops repeated loads from adding a second badge; the badge is appended as the
		// container's last child.
		if (!adChoicesAdded) {
			AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
			getAdChoicesViewContainer().addView(adChoicesView, getAdChoicesViewContainer().getChildCount());
			adChoicesAdded = true;
		}

		if (getBodyView() != null) {
			getBodyView().setText(nativeAd.getAdBody());
		}


		// The title and action views are required: a null view or a null call-to-action throws
		// here.
		getActionView().setText(nativeAd.getAdCallToAction().toUpperCase(Locale.getDefault()));
		setVisibility(VISIBLE);
		nativeAd.registerViewForInteraction(this);


		if (listener != null) {
			listener.onAdLoaded(ad);
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		if (listener != null) {
			listener.onError(ad, adError);
		}
	}

	@Override
	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}
}
