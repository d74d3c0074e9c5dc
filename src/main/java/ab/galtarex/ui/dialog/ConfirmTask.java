package ab.galtarex.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Base class that asks for confirmation before {@linkplain #onConfirmed()} is called. The flow to
 * use this class is very simple:
 * <ul>
 * <li>Write a class extending {@linkplain ConfirmTask}</li>
 * <li>Override {@link #setDialog(AlertDialog.Builder)} to configure the confirmation dialog as needed</li>
 * <li>The method {@link #onConfirmed()} gets called once the user presses the positive button;
 * pressing the negative button posts a {@link CancelledEvent}.</li>
 * </ul>
 * 
 */
public abstract class ConfirmTask<Params, Progress, Result> extends
		BaseTask<Params, Progress, Result> {

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context in which the dialog gets displayed
	 */
	public ConfirmTask(Context context) {
		super(context);

		// Runs from the constructor, so a subclass's setDialog and getLogger run before that
		// subclass's own fields and constructor body are set up.
		showConfirmation();
	}

	private void showConfirmation() {
		// A task cancelled at this point gets a debug log and no dialog.
		if (isCancelled()) {
			getLogger().debug("showConfirmationDialog(): async task has been cancelled...");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Subclass configures the builder first; the yes and no buttons are set afterwards.
            setDialog(builder);
			builder.setPositiveButton(getContext().getString(android.R.string.yes),
					new ConfirmListener(this)).setNegativeButton(
					getContext().getString(android.R.string.no),
					new CancelListener(this));
			// The confirmation is shown as soon as the task is constructed.
			builder.create().show();
		}
	}

	protected abstract void onConfirmed();

	protected abstract void setDialog(AlertDialog.Builder dialog);
}
