package ab.galtarex.ui.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Adds files to the media store, so galleries show them.
 */
public class FileScanner {

    private final Context context;

    public FileScanner(Context context) {
        this.context = context;
    }

    /**
     * Asks the media scanner to add the file; the scan runs in the background.
     */
    public void scan(File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
