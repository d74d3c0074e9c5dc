package ab.galtarex.ui.dialog;

/**
 * Listener interface for attaching with BaseTask instances
 *
 */
public interface ProgressListener<T> {

    /**
     * Update on progress
     * @param progress the progress indicator
     */
    void onProgress(T progress);
}
