/*
 * Handles OK in the rationale dialog by asking the system for the helper's current permission,
 * with the request code the dialog was shown with.
 */
package ab.galtarex.ui.permissions;

import android.content.DialogInterface;

class RationaleClickListener implements DialogInterface.OnClickListener {

    final PermissionHelper helper;
    final int              requestCode;

    RationaleClickListener(PermissionHelper helper, int requestCode) {
        this.helper = helper;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.ask(requestCode);
    }
}
