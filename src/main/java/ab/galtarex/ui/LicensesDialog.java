/*
 * Shows a licenses dialog listing the caller's notices plus four fixed third-party entries that
 * are appended before the dialog is built.
 */
package ab.galtarex.ui;

import android.content.Context;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class LicensesDialog {
    public static void showLicenses(Context context, final Notices notices) {
        // Notices are appended to the caller's object, so showing the dialog twice with the same
        // instance lists each of the four entries twice.
        addNotices(notices);
        // setIncludeOwnLicense adds the dialog library's own notice to the list, and
        // createAppCompat builds the dialog with AppCompat styling.
        new de.psdev.licensesdialog.LicensesDialog.Builder(context).setNotices(notices).setIncludeOwnLicense(true).build().createAppCompat().show();
    }

    /**
     * Each entry carries its own ApacheSoftwareLicense20 instance; the order added is the order
     * shown in the dialog.
     */
    private static void addNotices(Notices notices) {
        notices.addNotice(new Notice("EventBus", "https://github.com/greenrobot/EventBus", "greenrobot",
                new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Material-ish Progress", "https://github.com/pnikosis/materialish-progress",
                "Copyright 2014 Nico Hormazábal", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Iconify", "https://github.com/JoanZapata/android-iconify", "Copyright 2015 Joan Zapata", new ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Butter Knife", "http://jakewharton.github.io/butterknife/", "Copyright 2013 Jake Wharton",
                new ApacheSoftwareLicense20()));
    }
}
