/*
 * Shows a five-star rating card in an AlertDialog and uses two long values in Prefs to decide when
 * to prompt. PREF_SHOW_AFTER holds the earliest prompt time in epoch milliseconds: 0 means unset,
 * and Long.MAX_VALUE is stored once the user has rated. PREF_INTERVAL holds the delay in
 * milliseconds that is added when the user picks later. The first show() call only stores a date
 * ten days out, and a later call past that date opens the dialog with the later button enabled.
 * Star clicks call setRating, the rate button calls rateApp, and the later button calls
 * remindLater.
 */
package ab.galtarex.ui.rating;

import app.galtarex.Colors;
import app.galtarex.Ids;
import app.galtarex.LayoutIds;
import app.galtarex.StringRes;
import ab.galtarex.logging.Logger;
import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.Fonts;
import ab.galtarex.ui.ShareUtils;
import ab.galtarex.ui.Sharing;
import ab.galtarex.ui.ViewTints;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RatingDialog {

    /**
     * Package-private, like dialog and rating, so the button and star listeners in this package
     * can read it.
     */
    Context context;
    private FrameLayout iconBackground;
    private ImageView[] stars;
    private Button rateButton;
    private Button laterButton;
    AlertDialog dialog;
    /**
     * Stays 0 until setRating runs; display() sets it to 5 before every showing.
     */
    int rating;
    private Logger logger;

    public RatingDialog(Context context, Icon icon) {
        this.context = context;

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        // The inflated root must be a CardView, since it is cast right after this to turn off
        // compat padding.
        View view = LayoutInflater.from(context).inflate(LayoutIds.card_rating, null);
        ((CardView) view).setUseCompatPadding(false);

        this.iconBackground = (FrameLayout) view.findViewById(Ids.icon_bg);

        // With a null icon the colored header is hidden; otherwise the icon is drawn in white on
        // it.
        if (icon != null) {
            this.iconBackground.setVisibility(View.VISIBLE);
            ImageView ivIcon = (ImageView) view.findViewById(Ids.iv_icon);
            IconDrawable iconDrawable = new IconDrawable(this.context, icon);
            ivIcon.setImageDrawable(iconDrawable.colorRes(Colors.white));
        } else {
            this.iconBackground.setVisibility(View.GONE);
        }

        // Index i holds the star for rating i + 1, which setRating relies on when it fills stars
        // from the left.
        stars = new ImageView[5];

        stars[0] = (ImageView) view.findViewById(Ids.iv_rating_1);
        stars[0].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
        stars[0].setOnClickListener(new StarOneListener(this));

        stars[0] = (ImageView) view.findViewById(Ids.iv_rating_1);
        stars[0].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
        stars[0].setOnClickListener(new StarOneRepeatListener(this));

        stars[1] = (ImageView) view.findViewById(Ids.iv_rating_2);
        stars[1].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
        stars[1].setOnClickListener(new StarTwoListener(this));

        stars[2] = (ImageView) view.findViewById(Ids.iv_rating_3);
        stars[2].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
        stars[2].setOnClickListener(new StarThreeListener(this));

        stars[3] = (ImageView) view.findViewById(Ids.iv_rating_4);
        stars[3].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
        stars[3].setOnClickListener(new StarFourListener(this));

        stars[4] = (ImageView) view.findViewById(Ids.iv_rating_5);
        stars[4].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
        stars[4].setOnClickListener(new StarFiveListener(this));

        rateButton = (Button) view.findViewById(Ids.btn_rate);
        rateButton.setTypeface(Fonts.getPrimaryTypeface(this.context));
        rateButton.setOnClickListener(new RateButtonListener(this));

        laterButton = (Button) view.findViewById(Ids.btn_later);
        laterButton.setTypeface(Fonts.getSecondaryTypeface(this.context));
        // The later button starts hidden and without a listener; only show() wires and reveals it,
        // so calling display() directly offers just the rate button.
        laterButton.setVisibility(View.GONE);

        builder.setView(view);

        // The dialog is built once here and reused by every display() call.
        dialog = builder.create();
    }

    /**
     * Colors a star by the whole rating, not by its own position: 1 or 2 red, 3 deep orange, 4 or
     * 5 green. Any other value throws UnsupportedOperationException. The header background is
     * tinted with the same color.
     */
    private void updateStarColor(ImageView starImageView, int rating) {
        // The cast holds because setRating has just put a new IconDrawable on this view.
        IconDrawable star = (IconDrawable) starImageView.getDrawable();
        int color;
        switch (rating) {
            case 1:
            case 2:
                color = ContextCompat.getColor(context, Colors.red_dark);
                break;
            case 3:
                color = ContextCompat.getColor(context, Colors.deep_orange_dark);
                break;
            case 4:
            case 5:
                color = ContextCompat.getColor(context, Colors.green_dark);
                break;
            default:
                throw new UnsupportedOperationException(String.format("Unsupported number of stars=%d specified", rating));
        }
        star.color(color);

        // update background too
        ViewTints.tintBackground(this.iconBackground, color);
    }

     /**
      * Pushes the next prompt back by PREF_INTERVAL from now. If no interval is stored yet,
      * setInterval(10) stores ten days, and the method calls itself once more; that call takes the
      * else branch because the stored value is no longer 0. Example: with ten days stored, every
      * is 864,000,000 ms and PREF_SHOW_AFTER becomes now + 864,000,000.
      */
     void remindLater() {
        long every = Prefs.getLong2(context, "PREF_INTERVAL", 0L);
        if (every == 0L) {
            // default to 10 days, and set it in shared prefs so that we don't
            // come to this place
            // a second time!

            setInterval(10);
            remindLater();
        } else {
            long now = Calendar.getInstance().getTimeInMillis();

            // Overwrites any earlier date, so show() stays silent until now reaches it.
            Prefs.putLong2(context, "PREF_SHOW_AFTER", now + every);

            // track it!
            AppAccess.getApp(context).sendEvent2("Rating", "Later", null, null);
        }
    }

     /**
      * Fills the stars whose index is below rating, outlines the rest, and recolors each one. For
      * example, rating 3 fills indexes 0 to 2 and outlines 3 and 4, all in deep orange. A value
      * outside 1 to 5 throws on the first star, after that star's drawable has changed but before
      * this.rating is updated.
      */
     void setRating(int rating) {
        for (int i = 0; i < 5; i++) {
            if (i < rating) {
                stars[i].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star));
            } else {
                stars[i].setImageDrawable(new IconDrawable(this.context, MaterialIcons.md_star_border));
            }

            updateStarColor(stars[i], rating);
        }

        this.rating = rating;
    }

     /**
      * Ratings 1 to 3 open the feedback dialog, and 4 or 5 open this package's store page; other
      * values do neither. In every case PREF_SHOW_AFTER then becomes Long.MAX_VALUE, a time the
      * clock check in show() never passes.
      */
     void rateApp(int rating) {
        switch (rating) {
            case 1:
            case 2:
            case 3:
                ShareUtils.showFeedbackDialog(context);
                break;
            case 4:
            case 5:

                Sharing.openStorePage(context, context.getPackageName(),
                        context.getString(StringRes.rate_this_app));
                break;
            default:
                break;
        }

        // never prompt again

        Prefs.putLong2(context, "PREF_SHOW_AFTER", Long.MAX_VALUE);
    }

    /**
     * Set the number of days after which the dialog should be shown, starting
     * from today's date
     * 
     * @param noOfDays
     *            number of days from today after which the dialog should be
     *            shown
     * @return the rating dialog object itself
     */
    public RatingDialog showAfter(int noOfDays) {
        // Writes only while the stored value is 0, so a second call, even with a different count,
        // changes nothing, and neither does a call after rateApp. Example: noOfDays 10 stores now
        // + 864,000,000 ms.
        long showAfter = Prefs.getLong2(context, "PREF_SHOW_AFTER", 0L);
        if (showAfter == 0L) {
            long now = Calendar.getInstance().getTimeInMillis();
            Prefs.putLong2(context, "PREF_SHOW_AFTER", now + TimeUnit.DAYS.toMillis(noOfDays));

            // The logger is optional; each debug call is guarded by a null check.
            if (logger != null) {
                logger.debug(String.format(
                        "showAfter(): called for first time setting showAfter"));
            }
        } else {
            if (logger != null) {
                logger.debug(String.format("showAfter(): was not called for first time, not touching anything"));
            }
        }

        return this;
    }

    /**
     * Set the logger used for debug output
     * 
     * @param logger
     *            the logger instance
     * @return the rating dialog object itself
     */
    public RatingDialog setLogger(Logger logger) {
        this.logger = logger;

        return this;
    }

    public void show() {
        // A stored 0 means no prompt date exists yet, so this call schedules one ten days out and
        // returns without showing anything.
        long showAfter = Prefs.getLong2(context, "PREF_SHOW_AFTER", 0L);
        if (showAfter == 0L) {
            // first time rating prompt, lets set the required date here
            if (logger != null) {
                logger.debug(String.format("show(): showAfter not set setting it to %d days", 10));
            }
            showAfter(10); // by default no of days = 10
        } else {
            // evaluate if rating prompt needs to be shown

            long now = Calendar.getInstance().getTimeInMillis();
            // The comparison is strict, so at exactly the stored time the dialog is shown.
            if (now < showAfter) {
                // not showing the dialog
                if (logger != null) {
                    logger.debug("now=%s < showAfter=%s, hence not showing rating dialog", new Date(
                            now), new Date(showAfter));
                }
            } else {
                // show dialog

                // the later button is only offered here
                laterButton.setOnClickListener(new LaterButtonListener(this));
                laterButton.setVisibility(View.VISIBLE);

                display();
            }
        }
    }

    /**
     * Set the number of days to wait before prompting again after the user
     * chose to rate later; only the first call has an effect
     * 
     * @param noOfDays
     *            number of days this prompt should wait for before being shown
     * @return the rating dialog object itself
     */
    public RatingDialog setInterval(int noOfDays) {
        // Stores the interval only while none exists; for example, 10 days gives 864,000,000 ms.
        // remindLater calls this with 10 when it finds no interval.
        long every = Prefs.getLong2(context, "PREF_INTERVAL", 0L);
        if (every == 0L) {
            every = TimeUnit.DAYS.toMillis(noOfDays);
            Prefs.putLong2(context, "PREF_INTERVAL", every);

            if (logger != null) {
                logger.debug(String.format(
                        "every(): called for first time setting noOfDays=%d, every=%d", noOfDays,
                        every));
            }
        } else {
            if (logger != null) {
                logger.debug(String.format("showAfter(): was not called for first time, not touching anything"));
            }
        }

        return this;
    }

    /**
     * Shows the dialog at once without checking PREF_SHOW_AFTER, after resetting the stars to 5 so
     * any earlier choice is dropped.
     */
    public void display() {
        setRating(5); // by default!

        dialog.show();
    }
}
