package ab.galtarex.ui.dialog;

import ab.galtarex.logging.Logger;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

/**
 * This class provides basic implementation of {@linkplain android.os.AsyncTask} which when
 * overridden, can be used to execute some asynchronous operations. Instances of this class also
 * handle showing ({@linkplain #onPreExecute()}) and hiding ({@linkplain #onPostExecute(Object)})
 * progress view; this progress view can be set via
 * {@link #BaseTask(Context context, View progressView)} or {@link #setProgressView(View)}
 * 
 */
public abstract class BaseTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	/**
	 * Context used for dialogs and resources; both constructors store it as given.
	 */
	private Context context;
	/**
	 * May be null; every visibility change below checks for that first.
	 */
	private View progressView;
	/**
	 * Protected and never read here, so subclasses decide when and whether to notify it.
	 */
	protected ProgressListener<Progress> listener;

	/**
	 * Constructor for this BaseTask with visual progress view
	 * 
	 * @param context
	 *            the context (usually activity) in which the asynchronous task
	 *            should be executed. This context will be used to launch
	 *            dialogs/progress etc. if needed
	 * @param progressView
	 *            the progress view each implementation of this calss should
	 *            have. The progress view is shown as soon as the
	 *            {@link #onPreExecute()} is called and hidden once the
	 *            {@link #onPostExecute(Object)} or {@link #onCancelled()} is
	 *            invoked.
	 */
	public BaseTask(Context context, View progressView) {
		this.context = context;
		setProgressView(progressView);
	}

	/**
	 * Constructor for this BaseTask with no visual progress view
	 * 
	 * @param context
	 *            the context (usually activity) in which the asynchronous task
	 *            should be executed. This context will be used to launch
	 *            dialogs/progress etc. if needed
	 */
	public BaseTask(Context context) {
		// Delegates with a null view, so the task runs with no progress shown.
		this(context, null);
	}

	/**
	 * This method should be overridden so that the client can get a reference
	 * to the logger
	 * 
	 * @return reference to the logger
	 */
	protected abstract Logger getLogger();

	/**
	 * Set the listener who will receive notifications regarding this tasks
	 * progress
	 * 
	 * @param listener
	 *            the listener, may be {@code null}
	 */
	public void setListener(ProgressListener<Progress> listener) {
		this.listener = listener;
	}

	/**
	 * Add a progress view which will be shown and hidden automatically based on
	 * the state of the asynchronous tasks conducted using subclasses of this
	 * class.
	 * 
	 * @param progressView
	 *            the progress view as an {@linkplain View} instance
	 */
	public void setProgressView(View progressView) {
		this.progressView = progressView;
	}

	/**
	 * Retrieve the context in which this task is supposed to run
	 * 
	 * @return the context
	 */
	protected Context getContext() {
		return context;
	}

	/**
	 * Hide the progress once the task has been cancelled
	 */
	@Override
	protected void onCancelled() {
		// Hides the same view as onPostExecute, so the view is hidden however the task ends.
		super.onCancelled();
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hide the progress once the task has been finished successfully
	 */
	@Override
	protected void onPostExecute(Result result) {
		// Does not call super; subclasses overriding this should call it so the progress view
		// still gets hidden.
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * Show the progress before the task starts
	 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the background work, so the view is visible for its whole
		// duration.
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

}
