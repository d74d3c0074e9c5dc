package com.tools.screenshot.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ab.filesearch.FileUtils;
import ab.galtarex.preferences.Prefs;
import ab.galtarex.ui.ToastUtils;
import ab.galtarex.ui.dialog.ConfirmTask;
import ab.trace.StackTraces;

import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Saves an edited image and starts itself: asks whether to overwrite the source file or save as a
 * new file next to it, and once confirmed writes the bitmap in the format the file's extension
 * names, adds it to the media store (through ImageUtils.saveBitmap) and posts an
 * {@link ImageSavedEvent} and an {@link ImageChangedEvent}.
 * <p/>
 * The choice is remembered under the given preference key (0 overwrite, 1 new file) and is marked
 * the next time. The dialog itself is always shown: ConfirmTask shows it from its constructor.
 */
public class SaveImageTask extends ConfirmTask<Boolean, Void, File> {

    private static final Logger log = new Logger(SaveImageTask.class.getSimpleName());

    private static final int OPTION_OVERWRITE = 0;
    private static final int OPTION_NEW_FILE = 1;

    /**
     * Set by setDialog, which the super constructor calls before this class's fields are
     * initialised: no initialisers here, or they would reset them.
     */
    private RadioButton overwrite;
    private RadioButton newFile;

    private final File source;
    private final Bitmap bitmap;
    private final String prefKey;

    public SaveImageTask(FragmentActivity activity, File source, Bitmap bitmap, String prefKey) {
        // The dialog is shown from the super constructor.
        super(activity);
        this.source = source;
        this.bitmap = bitmap;
        this.prefKey = prefKey;

        // mark the remembered choice in the dialog now showing
        if (Prefs.getInt2(activity, prefKey, OPTION_NEW_FILE) == OPTION_OVERWRITE) {
            overwrite.setChecked(true);
        } else {
            newFile.setChecked(true);
        }
    }

    @Override
    protected ab.galtarex.logging.Logger getLogger() {
        return log;
    }

    @Override
    protected void setDialog(AlertDialog.Builder dialog) {
        Context context = getContext();

        overwrite = new RadioButton(context);
        overwrite.setText(context.getString(R.string.overwrite_original));
        newFile = new RadioButton(context);
        newFile.setText(context.getString(R.string.save_as_new));

        RadioGroup options = new RadioGroup(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        options.setPadding(padding, padding, padding, 0);
        options.addView(overwrite);
        options.addView(newFile);

        dialog.setTitle(context.getString(R.string.save))
                .setView(options);
    }

    @Override
    protected void onConfirmed() {
        boolean asNewFile = newFile.isChecked();
        Prefs.putInt2(getContext(), prefKey, asNewFile ? OPTION_NEW_FILE : OPTION_OVERWRITE);
        execute(asNewFile);
    }

    /**
     * A new file goes next to the source, named like a new screenshot.
     */
    private File getTarget(boolean asNewFile) {
        if (asNewFile) {
            return new File(source.getParentFile(), ScreenshotController.generateFileName(getContext()));
        }
        return source;
    }

    /**
     * PNG for a "png" extension, JPEG for any other.
     */
    private static Bitmap.CompressFormat getFormat(File file) {
        return "png".equalsIgnoreCase(FileUtils.getExtension(file))
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    @Override
    protected File doInBackground(Boolean... asNewFile) {
        File target = getTarget(asNewFile[0]);
        try {
            ImageUtils.saveBitmap(getContext(), bitmap, target, getFormat(target));
            return target;
        } catch (IOException | RuntimeException e) {
            log.report(getContext(), e, true, "doInBackground(): failed to save file=%s, err=%s",
                    target.getAbsolutePath(), StackTraces.stackTraceToString(e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(File target) {
        super.onPostExecute(target);
        if (target == null) {
            ToastUtils.show(getContext(), getContext().getString(R.string.failed_to_save_image));
        } else {
            EventBus.getDefault().post(new ImageSavedEvent(target));
            EventBus.getDefault().post(new ImageChangedEvent());
        }
    }
}
