/*
 * Handles a click on the confirmation dialog's negative button by posting a CancelledEvent on the
 * default EventBus for any subscriber.
 */
package ab.galtarex.ui.dialog;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

class CancelListener implements DialogInterface.OnClickListener {

	final ConfirmTask owner;

	CancelListener(ConfirmTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventBus.getDefault().post(new CancelledEvent());
	}
}
