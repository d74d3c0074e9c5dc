/*
 * Hosts a CanvasView for annotating an image file and saving the result. The file path arrives in
 * the fragment arguments: newInstance stores it and onCreate reads it back. onViewCreated finds
 * the canvas, and the menu, dialog and setter methods all dereference it, so they need the view to
 * exist. Menu actions open dialogs prefilled from the canvas state and hand their widgets to
 * listener objects. setPaintOptions and setTextSettings apply values to the canvas, touching only
 * those that differ and reporting each change as a Drawing analytics event. Saving hands the
 * canvas bitmap to SaveImageTask, and an ImageSavedEvent arriving on the EventBus closes the host
 * activity.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.android.graphics.CanvasMode;
import com.android.graphics.CanvasView;
import com.android.graphics.Drawer;
import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.core.ImageSavedEvent;
import com.tools.screenshot.core.SaveImageTask;
import com.tools.screenshot.ui.widgets.ColorPickerView;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawFragment extends Fragment {
    /**
     * Image being edited. It stays null when no non-blank path was supplied, and loadImage treats
     * that like a missing file.
     */
    File file;

    /**
     * Set in onViewCreated; any method that uses it must run after the view exists.
     */
    CanvasView canvas;

    /**
     * width and height are never assigned in this class, so as int fields they stay 0 until
     * another class in this package sets them. loadImage passes them to BitmapLoadTarget.
     */
    int width;

    int height;

    static final Logger LOG = new Logger(DrawFragment.class.getSimpleName());

    /**
     * Arguments are attached only for a non-blank path. A blank or null path gives a fragment with
     * no arguments, and so a null file.
     */
    public static DrawFragment newInstance(String filePath) {
        DrawFragment fragment = new DrawFragment();
        if (!StringUtils.isBlank(filePath)) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_FILE_NAME", filePath);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Needs an attached activity; without one it logs and returns. A null or deleted file shows a
     * toast and closes the host activity instead of loading. Otherwise Glide decodes a bitmap
     * scaled to fit within the target, caching it under whatever ImageUtils.signatureOf(file)
     * derives, so a new signature forces a fresh load.
     */
    public void loadImage() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        if ((this.file == null) || (!this.file.exists())) {
            ToastUtils.showToast(activity, getString(R.string.file_does_not_exist));
            activity.finish();
        } else {
            // Load the image file asynchronously
            Glide.with(this)
                    .load(file)
                    .asBitmap()
                    .fitCenter()
                    .signature(ImageUtils.signatureOf(file))
                    .into(new BitmapLoadTarget(this, activity, width, height, activity));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_canvas, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        this.setHasOptionsMenu(true);

        Bundle args = this.getArguments();
        if (args != null) {
            String filePath = args.getString("EXTRA_FILE_NAME");
            if (!StringUtils.isBlank(filePath)) {
                // The File is only constructed here, not checked; loadImage tests whether it
                // exists.
                this.file = new File(filePath);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.draw, menu);
        Activity activity = getActivity();
        if (activity != null) {
            // setMenuIcons reads canvas.getMode(), so the menu must not be built before
            // onViewCreated has set the canvas.
            setMenuIcons(activity, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.canvas = (CanvasView) view.findViewById(R.id.view_canvas);
        // LayoutMeasureListener receives this fragment and is registered each time the view is
        // created.
        this.canvas.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMeasureListener(this));
        // Seeds the canvas text that showTextOptions later prefills into its edit field.
        this.canvas.setText(getString(R.string.draw));
    }

    /**
     * Delegates to the canvas, so it throws a NullPointerException if called before onViewCreated.
     */
    public boolean hasChanges() {
        return this.canvas.hasChanges();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item runs its action first and then logs a Drawing event. For dialog items
        // the event records the dialog being opened, not a confirmed change, so Clear All is
        // logged even if the user cancels.
        int id = item.getItemId();
        boolean result = true;

        if (id == R.id.action_save) {
            saveImage();
            AppAccess.getApp(getContext()).sendEvent2("Drawing", "Save", null, null);
        } else if (id == R.id.action_brush) {
            showBrushOptions();
            AppAccess.getApp(getContext()).sendEvent2("Drawing", "Open", "Draw Settings", null);
        } else if (id == R.id.action_undo) {
            this.canvas.undo();
            AppAccess.getApp(getContext()).sendEvent2("Drawing", "Undo", null, null);
        } else if (id == R.id.action_redo) {
            this.canvas.redo();
            AppAccess.getApp(getContext()).sendEvent2("Drawing", "Redo", null, null);
        } else if (id == R.id.action_clear) {
            showClearDialog();
            AppAccess.getApp(getContext()).sendEvent2("Drawing", "Clear All", null, null);
        } else if (id == R.id.action_text_mode) {
            showTextOptions();
            AppAccess.getApp(getContext()).sendEvent2("Drawing", "Open", "Text Settings", null);
        } else {
            // Unknown ids go to the superclass, which decides the return value.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void saveImage() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        // The task object is not kept. This fragment learns of a saved image only when
        // onEventMainThread receives an ImageSavedEvent.
        new SaveImageTask(activity,
                this.file,
                this.canvas.getBitmap(),
                "PREF_SAVE_OPTION_DRAW");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with unregistering in onDestroy. Between the two, EventBus delivers
        // ImageSavedEvent to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes the host activity if it is still attached, then reposts the saved file's absolute
     * path as a String event. The repost happens even when the activity is gone.
     */
    public void onEventMainThread(ImageSavedEvent event) {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.debug("activity is null");
        } else {
            activity.finish();
        }

        EventBus.getDefault().post(event.file.getAbsolutePath());
    }

    private void showClearDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        IconDrawable icon = new IconDrawable(activity,
                MaterialIcons.md_clear)
                .colorRes(R.color.black);

        // OK hands off to ClearCanvasListener with this fragment. Cancel has no listener and only
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(getString(R.string.clear))
                .setMessage(String.format("%s?", activity.getString(R.string.all_changes_will_be_lost)))
                .setPositiveButton(getString(android.R.string.ok), new ClearCanvasListener(this))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    private void showBrushOptions() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        // Nothing is applied to the canvas here. Each widget is prefilled from the current canvas
        // state and then passed to ColorDialogListener for the OK button.
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_draw_settings, null);
        ColorPickerView cpv = (ColorPickerView) dialogView.findViewById(R.id.color_picker);
        // The picker starts from the fill colour, while the log below prints the stroke colour.
        // Both are set to the same value in setPaintOptions.
        cpv.setInitialColor(this.canvas.getPaintFillColor());
        LOG.debug(String.format("showBrushOptions(): intialColor=%d", this.canvas.getPaintStrokeColor()));

        SeekBar sb = (SeekBar) dialogView.findViewById(R.id.seek_bar_brush_size);

        // Stroke width is a float rounded to the nearest whole number, so 4.6 becomes 5. The seek
        // bar then runs from 0 to 30.
        int brushSize = Math.round(this.canvas.getPaintStrokeWidth());
        sb.setMax(30);
        sb.setProgress(brushSize);
        LOG.debug(String.format("showBrushOptions(): initial paintBrushSize=%d", brushSize));

        Spinner spin = (Spinner) dialogView.findViewById(R.id.spinner_drawers);
        // Index of the current drawer in Drawer.values() order, or -1 if it is not found. It is
        // kept as the spinner's tag and used as the initial selection.
        int selectedDrawer = Arrays.asList(Drawer.values()).indexOf(this.canvas.getDrawer());
        spin.setTag(selectedDrawer);
        List<String> list = new ArrayList<String>();

        // Labels are added in Drawer.values() order, so list position i matches enum index i. A
        // constant with no case adds a null label, which keeps the positions aligned.
        for (Drawer item : Drawer.values()) {
            String newItem = null;
            switch (item) {
                case LINE:
                    newItem = activity.getString(R.string.line);
                    break;
                case PEN:
                    newItem = activity.getString(R.string.pen);
                    break;
                case ELLIPSE:
                    newItem = activity.getString(R.string.ellipse);
                    break;
                case CIRCLE:
                    newItem = activity.getString(R.string.circle);
                    break;
                case RECTANGLE:
                    newItem = activity.getString(R.string.rectangle);
                    break;
                case QUADRATIC_BEZIER:
                    newItem = activity.getString(R.string.quadratic_arc);
                    break;
                case QUBIC_BEZIER:
                    newItem = activity.getString(R.string.cubic_arc);
                    break;
            }
            list.add(newItem);
        }
        spin.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, list));
        spin.setSelection(selectedDrawer);
        // SpinnerItemListener receives the spinner itself, whose tag holds the starting index.
        spin.setOnItemSelectedListener(new SpinnerItemListener(this, spin));

        SeekBar sbblur = (SeekBar) dialogView.findViewById(R.id.seek_bar_blur);
        // Blur is a float rounded like the brush size; its range is left to the layout's seek bar
        // maximum.
        sbblur.setProgress(Math.round(this.canvas.getBlur()));

        SeekBar sbopacity = (SeekBar) dialogView.findViewById(R.id.seek_bar_opacity);
        // Opacity uses the 0 to 255 alpha range.
        sbopacity.setMax(255);
        sbopacity.setProgress(this.canvas.getOpacity());


        IconDrawable icon = new IconDrawable(activity,
                MaterialIcons.md_brush)
                .colorRes(R.color.black);

        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(activity.getString(R.string.draw_settings))
                .setView(dialogView)
                .setPositiveButton(getString(android.R.string.ok), new ColorDialogListener(this, cpv, sb, spin, sbblur, sbopacity))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    private void showTextOptions() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_draw_text_settings, null);

        ColorPickerView colorPickerView = (ColorPickerView) dialogView.findViewById(R.id.color_picker);
        // Text colour starts from the stroke colour, which setTextSettings and setPaintOptions
        // keep equal to the fill colour.
        colorPickerView.setInitialColor(this.canvas.getPaintStrokeColor());
        final EditText etText = (EditText) dialogView.findViewById(R.id.et_text);

        etText.setText(this.canvas.getText());

        SeekBar sb = (SeekBar) dialogView.findViewById(R.id.seek_bar_text_size);
        // Font size is a float rounded for the seek bar, whose maximum comes from the layout.
        sb.setProgress(Math.round(this.canvas.getFontSize()));

        SeekBar sbopacity = (SeekBar) dialogView.findViewById(R.id.seek_bar_opacity);
        sbopacity.setMax(255);
        sbopacity.setProgress(this.canvas.getOpacity());

        IconDrawable icon = new IconDrawable(activity, MaterialIcons.md_format_color_text)
                .colorRes(R.color.black);

        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(activity.getString(R.string.text_mode_settings))
                .setView(dialogView)
                .setPositiveButton(getString(android.R.string.ok), new TextDialogListener(this, colorPickerView, etText, sb, sbopacity))
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Applies the text dialog's values, changing and reporting only those that differ from the
     * canvas. Colour is written to both stroke and fill, so brush and text share it. The colour
     * event value is the int widened to long, so an opaque colour such as 0xFF000000 is reported
     * as -16777216.
     */
    void setTextSettings(int color, String text, int textSize, int opactiy) {
        LOG.debug(String.format("setTextSettings(): color=%d, text=%s, textSize=%d, opacity=%d", color, text, textSize, opactiy));

        Context context = getContext();

        if (this.canvas.getPaintStrokeColor() != color) {
            this.canvas.setPaintStrokeColor(color);
            this.canvas.setPaintFillColor(color);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Text Color", (long) color);
        }

        // getText() is dereferenced here, so the canvas text must be non-null; onViewCreated seeds
        // it.
        if (!this.canvas.getText().equals(text)) {
            this.canvas.setText(text);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Text", null);
        }

        // Compares the canvas's float size with an int, so 14.5 against 14 counts as a change and
        // is replaced by 14.
        if (this.canvas.getFontSize() != textSize) {
            this.canvas.setFontSize(textSize);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Text Size", (long) textSize);
        }

        if (this.canvas.getOpacity() != opactiy) {
            this.canvas.setOpacity(opactiy);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Text Opacity", (long) opactiy);
        }
    }

    private void setMenuIcons(Activity activity, Menu menu) {
        // Icons of inactive modes are drawn half transparent
        int disabledAlpha = Math.round(255 * 0.5f);

        MenuItem brush = menu.findItem(R.id.action_brush);
        Drawable icon = new IconDrawable(activity,
                MaterialIcons.md_brush)
                .colorRes(R.color.white)
                .actionBarSize();
        // In eraser mode both the brush and text icons are dimmed.
        if (this.canvas.getMode() != CanvasMode.DRAW) icon.setAlpha(disabledAlpha);
        brush.setIcon(icon);

        MenuItem textMode = menu.findItem(R.id.action_text_mode);
        Drawable textIcon = new IconDrawable(activity, MaterialIcons.md_format_color_text)
                .colorRes(R.color.white)
                .actionBarSize();
        if (this.canvas.getMode() != CanvasMode.TEXT) textIcon.setAlpha(disabledAlpha);
        textMode.setIcon(textIcon);

        // The undo, redo, save and clear icons are always drawn at full opacity.
        menu.findItem(R.id.action_undo)
                .setIcon(new IconDrawable(activity,
                        MaterialIcons.md_undo)
                        .colorRes(R.color.white)
                        .actionBarSize());
        menu.findItem(R.id.action_redo)
                .setIcon(new IconDrawable(activity,
                        MaterialIcons.md_redo)
                        .colorRes(R.color.white)
                        .actionBarSize());

        menu.findItem(R.id.action_save)
                .setIcon(new IconDrawable(activity,
                        MaterialIcons.md_save)
                        .colorRes(R.color.white)
                        .actionBarSize());
        menu.findItem(R.id.action_clear)
                .setIcon(new IconDrawable(activity,
                        MaterialIcons.md_clear)
                        .colorRes(R.color.white)
                        .actionBarSize());
    }

    /**
     * Does nothing when the mode is unchanged, so no toast or menu refresh occurs. The mode is set
     * before the activity check, so without an activity the mode still changes, but no toast or
     * menu rebuild follows.
     */
    void changeMode(CanvasMode mode) {
        if (this.canvas.getMode() == mode) {
            LOG.debug(String.format("changeMode(): mode already set to %s", mode.toString()));
            return;
        }
        this.canvas.setMode(mode);

        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        String message = null;
        switch (mode) {
            case DRAW:
                message = getString(R.string.drawing_mode_enabled);
                break;
            case TEXT:
                message = activity.getString(R.string.text_mode_enabled);
                break;
            case ERASER:
                message = activity.getString(R.string.erasure_mode_enabled);
                break;
        }

        ToastUtils.showToast(activity, message);

        // Rebuilding the options menu reruns setMenuIcons, so the dimmed icons match the new mode.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportInvalidateOptionsMenu();
        }
    }

    /**
     * Applies the brush dialog's values to the canvas, changing and reporting only those that
     * differ. size and blur are unboxed for float comparisons and drawer is dereferenced in the
     * log, so these must be non-null.
     */
    final void setPaintOptions(Integer color, Integer size, Drawer drawer, Integer blur, Integer opactiy) {
        LOG.debug(String.format("setPaintOptions(): color=%d, size=%d, drawer=%s, blur=%d, opacity=%d", color, size, drawer.toString(), blur, opactiy));

        Context context = getContext();

        if (this.canvas.getPaintFillColor() != color) {
            this.canvas.setPaintFillColor(color);
            this.canvas.setPaintStrokeColor(color);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Brush Color", (long) color);
        }

        // A float width such as 4.6 differs from a size of 5, so it is replaced with the whole
        // value.
        if (this.canvas.getPaintStrokeWidth() != size) {
            this.canvas.setPaintStrokeWidth(size);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Brush Size", (long) size);
        }

        if (this.canvas.getDrawer() != drawer) {
            this.canvas.setDrawer(drawer);
            // The event value is the drawer's index in Drawer.values(), the same order as the
            // brush dialog's spinner list.
            AppAccess.getApp(context).sendEvent2("Drawing", "Change Drawer", drawer.toString(), (long)Arrays.asList(Drawer.values()).indexOf(drawer));
        }

        if (this.canvas.getBlur() != blur) {
            this.canvas.setBlur(blur);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Blur", (long) blur);
        }

        if (this.canvas.getOpacity() != opactiy) {
            this.canvas.setOpacity(opactiy);
            AppAccess.getApp(context).sendEvent2("Drawing", "Change", "Brush Opacity", (long) opactiy);
        }
    }

}
