/*
 * Forwards a click on the confirmation dialog's positive button to the owning task's onConfirmed
 * method.
 */
package ab.galtarex.ui.dialog;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {
	final ConfirmTask owner;

	ConfirmListener(ConfirmTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onConfirmed();
	}
}
