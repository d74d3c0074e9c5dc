/*
 * Stand-in for Google Play services' Google+ +1 button (com.google.android.gms.plus.PlusOneButton,
 * play-services-plus, not served): a plain view that keeps the url it is initialised with (and
 * the click listener). Without Play services there is no +1 to give, so it draws nothing.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

    /** Told of a click on the button, with the Intent that would give the +1. */
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    private String url;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param url      the page the +1 is for
     * @param listener told of clicks; may be null
     */
    public void initialize(String url, OnPlusOneClickListener listener) {
        this.url = url;
        this.listener = listener;
    }
}
