package ab.galtarex.ads;

import app.galtarex.Ids;
import ab.galtarex.analytics.BaseApplication;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 <p>Banner ad and supporting machinery: sugar code to simplify attaching banner
 to whatever view you want.</p>
 */
public class BannerAd extends AdListener implements Handler.Callback {
  private AdListener listener;
  View container;
  AdView adView;
  private AdRequest adRequest;
  private Handler handler;
  boolean recreate;

  /**
   * The view starts GONE and becomes visible only once an ad loads, so an empty slot takes no
   * space.
   */
  public BannerAd(Context context) {
    adView = new AdView(context);
    adView.setId(Ids.ad_view);
    adView.setVisibility(View.GONE);
    adView.setAdListener(this);
    adView.setAdSize(AdSize.BANNER);
    adRequest = AdRequestFactory.buildAdRequest();
    handler = new Handler(this);
  }

  private void scheduleAdLoad() {
    // Message what is 0; handleMessage ignores it, so any queued message triggers one load.
    handler.sendEmptyMessageDelayed(0, 1000);
  }

  /**
   * Removes the view from any current parent first, because adding a view that already has a
   * parent throws; then appends it as the last child.
   */
  private void attachToContainer() {
    ViewGroup container = (ViewGroup) this.container;
    if (container != null) {
      ViewGroup parent = (ViewGroup) adView.getParent();
      if (parent != null) {
        parent.removeView(adView);
      }
      container.removeView(adView);
      container.addView(adView, container.getChildCount());
    }
  }

  /**
   Set the parent view to which ad will be attached, if loaded. If not given,
   you have to attach ad manually (by calling {@link #getAdView()}).
   */
  public BannerAd setContainer(View container) {
    this.container = container;
    return this;
  }

  public BannerAd setAdUnitId(String adUnitId) {
    adView.setAdUnitId(adUnitId);
    return this;
  }

  /**
   When set, {@link #getAdView()} discards the current ad view.
   */
  public BannerAd setRecreate(boolean recreate) {
    this.recreate = recreate;
    return this;
  }

  /**
   * With recreate set this returns null and schedules nothing, and adView stays null afterwards.
   */
  public AdView getAdView() {
    if (recreate) {
      adView = null;
    }
    if (adView != null) {
      scheduleAdLoad();
    }
    return adView;
  }

  /**
   For handler callback.
   */
  @Override
  public boolean handleMessage(Message message) {
    // Loads only while the static debug flag is set; otherwise the delayed message does nothing.
    if (adView != null && BaseApplication.isDebugEnabled()) {
      adView.loadAd(adRequest);
    }
    return false;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    if (listener != null) {
      listener.onAdFailedToLoad(errorCode);
    }
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (adView == null) {
      // a view discarded by getAdView while its ad was loading
      return;
    }
    // Made visible before attaching so the view shows as soon as it is in the container.
    adView.setVisibility(View.VISIBLE);
    attachToContainer();
    if (listener != null) {
      listener.onAdLoaded();
    }
  }
}
