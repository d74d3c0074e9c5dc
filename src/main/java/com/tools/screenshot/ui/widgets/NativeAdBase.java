/*
 * Contract for native ad views: implementations supply the title, icon, body, action and
 * ad-choices container views that NativeAdBaseView fills when an ad loads, plus setters for the
 * placement id and the ad listener.
 */
package com.tools.screenshot.ui.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdListener;

public interface NativeAdBase {

	public abstract TextView getTitleView();

	public abstract ImageView getIconView();

	public abstract TextView getBodyView();

	public abstract TextView getActionView();

	public abstract LinearLayout getAdChoicesViewContainer();

	public abstract void setPlacementId(String placementId);

	public abstract void setAdListener(AdListener listener);

}
