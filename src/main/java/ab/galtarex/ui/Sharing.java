package ab.galtarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Sharing {

    /**
     * Opens the url with an app the user picks; the chooser is titled with title (may be null).
     */
    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Opens the store page of the package: in the store app, or its web page when no app handles
     * market links.
     */
    public static void openStorePage(Context context, String packageName, String title) {
        String url = "market://details?id=" + packageName;
        if (new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .resolveActivity(context.getPackageManager()) == null) {
            url = "https://play.google.com/store/apps/details?id=" + packageName;
        }
        openUrl(context, url, title);
    }

    public static void openAppPage(Context context, String packageName, String title) {
        openStorePage(context, packageName, title);
    }

    public static void openPlayStore(Context context, String packageName, String title) {
        openStorePage(context, packageName, title);
    }
}
