/*
 * Opens social and translation pages, shares text, sends a feedback email and shows the feedback
 * prompt, all through intents or dialogs started from the given context. The page openers pass a
 * URL and a localized title through openUrl to Sharing.openUrl. shareText and sendFeedbackEmail
 * build ACTION_SEND intents and start a chooser only when some activity can handle them.
 * showFeedbackDialog wires its Yes button to FeedbackYesListener, which in turn calls
 * sendFeedbackEmail.
 */
package ab.galtarex.ui;

import app.galtarex.StringRes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

public class ShareUtils {

    public static void openFacebookPage(Context context) {
        openUrl(context, "https://www.facebook.com/examplestudio",
                context.getString(StringRes.like_our_page));
    }

    public static void openUrl(final Context context, String url, String title) {
        Sharing.openUrl(context, url, title);
    }

    /**
     * The chooser title is the app's own translate_this_app string, looked up by name because
     * this library holds no id for it.
     */
    public static void openTranslatePage(Context context) {
        // If no string named translate_this_app exists, getIdentifier returns 0 and getString
        // throws Resources.NotFoundException.
        openUrl(context, "http://ackuna.com/translate-/capture-screen-plus/",
                context.getString(context.getResources().getIdentifier("translate_this_app",
                        "string", context.getPackageName())));
    }

    public static void openTwitterPage(Context context) {
        openUrl(context, "https://twitter.com/ExampleStudio",
                context.getString(StringRes.follow_us));
    }

    public static void shareText(Context context, String text, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringRes.app_name));
        // A null url falls back to the Play Store link for this package. For example, text Hi with
        // a null url sends Hi, a newline, then that link.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                text + "\n" + (url == null ? getPlayStoreUrl(context) : url));
        // resolveActivity is null when no app accepts the intent. startActivity is then skipped,
        // which avoids ActivityNotFoundException, and the call does nothing.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(sendIntent,
                    context.getString(StringRes.share)));
        }
    }

    private static String getPlayStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context
                .getPackageName();
    }

    public static void openGooglePlusPage(Context context) {
        String url = "https://plus.google.com/+ExampleStudio";
        openUrl(context, url, context.getString(StringRes.follow_us));
    }

    public static void sendFeedbackEmail(Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@examplestudio.example"});
        // The subject joins the localized send-feedback text and the app name with a spaced colon,
        // for example Send feedback : MyApp.
        email.putExtra(Intent.EXTRA_SUBJECT, String.format("%s : %s",
                context.getString(StringRes.send_feedback),
                context.getString(StringRes.app_name)));
        // The body holds only the device maker and model, formatted as maker (model).
        email.putExtra(Intent.EXTRA_TEXT, String.format("%s (%s)", Build.MANUFACTURER,
                Build.MODEL));
        if (email.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(
                    Intent.createChooser(email, context.getString(StringRes.send_feedback)));
        }
    }

    public static void showFeedbackDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(new IconDrawable(context, MaterialIcons.md_feedback))
                .setTitle(context.getString(StringRes.send_feedback))
                .setMessage(context.getString(StringRes.wish_to_provide_feedback))
                .setPositiveButton(context.getString(android.R.string.yes),
                        new FeedbackYesListener(context))
                .setNegativeButton(context.getString(android.R.string.no),
                        new FeedbackNoListener(context));
        builder.create().show();
    }

}
