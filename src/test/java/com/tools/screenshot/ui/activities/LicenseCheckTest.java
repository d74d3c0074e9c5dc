/*
 * Checks the launcher screen that holds the app back on a license answer. launch confirms that the
 * launcher intent resolves to LicenseCheck and starts it. shown asserts the refusal dialog's
 * title, message and two buttons, then returns the dialog. The first test follows Buy to a chooser
 * for the store page. The second turns the answer into a retry, retries into a fresh refusal and
 * then quits.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.tools.screenshot.ScreenshotApp;
import com.tools.screenshot.Screens;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

    private static LicenseCheck launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent proves that the manifest makes LicenseCheck the entry
        // activity.
        assertEquals(LicenseCheck.class.getName(),
                app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        return Screens.start(LicenseCheck.class, main);
    }

    /**
     * message and positive are string resource ids. The texts are read from the decor view so the
     * title and message can be matched as substrings, while the negative button must read Quit
     * every time.
     */
    private static AlertDialog shown(int message, int positive) {
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        String texts = Screens.texts(dialog.getWindow().getDecorView());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(texts, texts.contains(app.getString(R.string.unlicensed_dialog_title)));
        assertTrue(texts, texts.contains(app.getString(message)));
        assertEquals(app.getString(positive),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.quit_button),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    @Test
    public void launchIsRefusedAndBuyOpensTheStorePage() {
        LicenseCheck activity = launch();
        assertTrue(activity.getApplication() instanceof ScreenshotApp);
        // the Iconify fonts are registered: the spinning icon's markup became a glyph
        CharSequence icon = ((TextView) activity.findViewById(R.id.tv_icon)).getText();
        assertFalse(icon.toString(), icon.toString().contains("md-camera"));

        AlertDialog dialog = shown(R.string.unlicensed_dialog_body, R.string.buy_button);
        // Buy starts a chooser that wraps a view intent for the store page of the running package,
        // and the screen stays open behind it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.frames(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                view.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void retryAnswerOffersRetryWhichChecksAgainAndQuitFinishes() {
        LicenseCheck activity = launch();
        AlertDialog refused = (AlertDialog) Screens.dialog();
        // dontAllow with 291 is expected to replace the refusal with a different dialog that
        // offers Retry.
        new LicenseCheckCallback(activity).dontAllow(291);
        Screens.frames(5);
        AlertDialog retry = shown(R.string.unlicensed_dialog_retry_body, R.string.retry_button);
        assertNotSame(refused, retry);

        // Retry checks the license again and gets another refusal. A third dialog, with Buy,
        // appears and no activity is started.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.frames(5);
        // the stand-in refuses again: a new dialog, with Buy
        assertNotSame(retry, Screens.dialog());
        AlertDialog again = shown(R.string.unlicensed_dialog_body, R.string.buy_button);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Quit finishes the screen.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.frames(1);
        assertTrue(activity.isFinishing());
    }
}
