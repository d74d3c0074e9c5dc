/*
 * Stand-in for Google Play services' App Invites (com.google.android.gms.appinvite.AppInviteInvitation,
 * play-services-appinvite, not served). IntentBuilder builds the invite Intent from what it was
 * given; its action is this stand-in's own and it is addressed to Play services, so nothing here
 * handles it (starting it fails with ActivityNotFoundException where activities are resolved).
 */
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteInvitation {

    /** The action of the invite Intent (this stand-in's own). */
    private static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final String EXTRA_TITLE = "com.google.android.gms.appinvite.TITLE";
    private static final String EXTRA_MESSAGE = "com.google.android.gms.appinvite.MESSAGE";
    private static final String EXTRA_CALL_TO_ACTION_TEXT = "com.google.android.gms.appinvite.CALL_TO_ACTION_TEXT";

    private AppInviteInvitation() {
    }

    public static final class IntentBuilder {

        private final Intent intent = new Intent(ACTION_APP_INVITE).setPackage(PLAY_SERVICES_PACKAGE);

        /** @param title the title of the invite screen */
        public IntentBuilder(CharSequence title) {
            if (title == null || title.length() == 0) {
                throw new IllegalArgumentException("title is required");
            }
            intent.putExtra(EXTRA_TITLE, title);
        }

        /** @param message the text sent with the invitation */
        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(EXTRA_MESSAGE, message);
            return this;
        }

        /** @param callToActionText the text of the invitation's install button */
        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            intent.putExtra(EXTRA_CALL_TO_ACTION_TEXT, callToActionText);
            return this;
        }

        /** @return the invite Intent, for startActivityForResult */
        public Intent build() {
            return new Intent(intent);
        }
    }
}
