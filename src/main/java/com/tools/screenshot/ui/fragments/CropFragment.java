/*
 * Lets the user crop one image file and save the result. newInstance puts the path in the
 * arguments, onCreate turns it into a File, onViewCreated finds the CropImageView, and
 * onActivityCreated either loads the image with Glide and registers on the default EventBus or
 * shows a toast and finishes the activity when the file is missing. Toolbar items rotate the
 * image, open single-choice dialogs for the guide-line mode and crop mode, or save. Saving hands
 * the cropped bitmap to SaveImageTask, and an ImageSavedEvent received on the main thread finishes
 * the activity and reposts the saved file's absolute path. Each toolbar action and dialog choice
 * also calls sendEvent2 on the app object from AppAccess.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;
import com.isseiaoki.simplecropview.CropImageView.ShowMode;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.core.ImageSavedEvent;
import com.tools.screenshot.core.SaveImageTask;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * fragment to manage user interactions to set cropping options and save
 */
public class CropFragment extends Fragment {

    /**
     * Shared by all instances; dialog failures, crop errors, missing-activity warnings and
     * custom-ratio debug lines all go through this one logger.
     */
    static final Logger LOG = new Logger(CropFragment.class.getSimpleName());

    /**
     * Package-private and assigned only in onViewCreated; every menu action and dialog handler
     * dereferences it, so none of them may run before the view exists.
     */
    CropImageView cropView;
    /**
     * Stays null when the fragment has no arguments, and onActivityCreated treats null the same as
     * a missing file, by closing the activity.
     */
    private File imageFile;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * the path travels in the arguments Bundle, restored on recreation, rather than as a
     * constructor parameter.
     */
    public CropFragment() {
    }

    /**
     * wrapper to create a new instance of this fragment
     *
     * @param imagePath the path of image file to crop
     */
    public static CropFragment newInstance(String imagePath) {
        // A null or empty path is rejected here, so onCreate(Bundle) can always build a File from the
        // argument it reads back.
        if (imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("imagePath is required");
        }

        Bundle args = new Bundle();
        // This key must match the one read in onCreate(Bundle); if they differ, imageFile stays null and
        // onActivityCreated(Bundle) closes the activity.
        args.putString("EXTRA_FILE_NAME", imagePath);
        CropFragment fragment = new CropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_crop_image, container, false);
    }

    /**
     * Needs both imageFile and cropView set, so it is only called from onActivityCreated(Bundle), after
     * onViewCreated has assigned cropView.
     */
    public void loadImageIntoView() {
        // Glide adds the signature to its cache key, so a cached bitmap for this path is reused
        // only while signatureOf returns an equal value; fitCenter scales the bitmap to fit inside
        // the view while keeping its proportions.
        Glide.with(this) //
                .load(imageFile) //
                .asBitmap() //
                .fitCenter() //
                .signature(ImageUtils.signatureOf(imageFile)) //
                .into(cropView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked, and none of the crop actions are reachable.
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Only existence is checked later, in onActivityCreated(Bundle); a path to a missing file still
            // produces a File here.
            imageFile = new File(arguments.getString("EXTRA_FILE_NAME"));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each of the four items gets a white Material icon sized for the action bar; when the
        // fragment is detached the icons and the super call are both skipped, leaving the inflated
        // items without icons.
        inflater.inflate(R.menu.crop, menu);
        Activity activity = getActivity();
        if (activity != null) {
            menu.findItem(R.id.action_mode) //
                    .setIcon(new IconDrawable(activity, MaterialIcons.md_aspect_ratio) //
                            .colorRes(R.color.white) //
                            .actionBarSize());
            menu.findItem(R.id.action_grid_lines) //
                    .setIcon(new IconDrawable(activity, MaterialIcons.md_grid_on) //
                            .colorRes(R.color.white) //
                            .actionBarSize());
            menu.findItem(R.id.action_rotate) //
                    .setIcon(new IconDrawable(activity, MaterialIcons.md_rotate_right) //
                            .colorRes(R.color.white) //
                            .actionBarSize());
            menu.findItem(R.id.action_save) //
                    .setIcon(new IconDrawable(activity, MaterialIcons.md_save) //
                            .colorRes(R.color.white) //
                            .actionBarSize());
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = (CropImageView) view.findViewById(R.id.iv_crop);
        // Free ratio is the starting crop mode, and showCropModeDialog later preselects whichever
        // mode the view holds when the dialog opens.
        cropView.setCropMode(CropMode.RATIO_FREE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so each of the four handled items reports the click as consumed; any
        // other id is left to the superclass to decide.
        boolean isSelected = true;
        int id = item.getItemId();

        if (id == R.id.action_rotate) {
            // Each tap adds another 90 degrees, so four taps bring the image back to where it
            // started.
            cropView.rotateImage(RotateDegrees.ROTATE_90D);
            AppAccess.getApp(getContext()).sendEvent2("Crop", "Rotate", null, null);
        } else if (id == R.id.action_grid_lines) {
            showGuideModeDialog();
            AppAccess.getApp(getContext()).sendEvent2("Crop", "Change", "Guide", null);
        } else if (id == R.id.action_mode) {
            showCropModeDialog();
            AppAccess.getApp(getContext()).sendEvent2("Crop", "Change", "Crop Mode", null);
        } else if (id == R.id.action_save) {
            saveCroppedImage();
            AppAccess.getApp(getContext()).sendEvent2("Crop", "Save", null, null);
        } else {
            isSelected = super.onOptionsItemSelected(item);
        }
        return isSelected;
    }

    /**
     * show a single choice alert dialog to choose the guide lines display logic
     */
    private void showGuideModeDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        // Labels are stored at the same index as their constant in ShowMode.values(), so the dialog's
        // "which" maps straight back to a mode.
        CharSequence[] items = new CharSequence[ShowMode.values().length];
        // Stays 0, the first ShowMode constant, if the view's current guide mode matches none of
        // the values.
        int selected = 0;

        for (int idx = 0; idx < ShowMode.values().length; idx++) {
            ShowMode guideMode = ShowMode.values()[idx];
            // The dialog opens with the view's current guide mode already checked, found by
            // comparing each constant with getGuideShowMode().
            if (guideMode == cropView.getGuideShowMode()) {
                selected = idx;
            }

            switch (guideMode) {
                case SHOW_ALWAYS:
                    items[idx] = activity.getString(R.string.show_always);
                    break;
                case SHOW_ON_TOUCH:
                    items[idx] = activity.getString(R.string.show_on_touch);
                    break;
                case NOT_SHOW:
                    items[idx] = activity.getString(R.string.do_not_show);
                    break;
                default:
                    // A constant without a string still takes its slot as an empty label, which
                    // keeps indexes aligned with ShowMode.values().
                    items[idx] = "";
            }
        }

        new AlertDialog.Builder(activity) //
                .setTitle(activity.getString(R.string.choose_guide_show_mode)) //
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Relies on items being built in ShowMode.values() order.
                        ShowMode guideMode = ShowMode.values()[which];
                        cropView.setGuideShowMode(guideMode);
                        dialog.dismiss();
                        // The clicked position is sent as a Long alongside the mode's name, so the
                        // two values always describe the same choice.
                        AppAccess.getApp(getContext()).sendEvent2("Crop", "Guide Option Selected", guideMode.toString(), Long.valueOf(which));
                    }
                }) //
                .create() //
                .show();
    }

    /**
     * show a single choice alert dialog to choose the crop modes to be used
     */
    private void showCropModeDialog() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        List<CharSequence> temp = new ArrayList<>();
        // Stays 0, the first CropMode constant, if the view's current mode is not found in the
        // loop.
        int selected = 0;

        // Both the preselected index and the click handler use positions in CropMode.values().
        for (int idx = 0; idx < CropMode.values().length; idx++) {
            CropMode cropMode = CropMode.values()[idx];
            if (cropMode == cropView.getCropMode()) {
                selected = idx;
            }

            // A constant the switch does not name keeps a null label, and the blank check below
            // then adds no row for it.
            String label = null;
            switch (cropMode) {
                case CIRCLE:
                    label = activity.getString(R.string.circle);
                    break;
                case RATIO_4_3:
                    // Each ratio label is the resource string for "ratio", a space, then the pair,
                    // e.g. the 4 and 3 here become that string followed by " 4:3".
                    label = String.format("%s %d:%d", activity.getString(R.string.ratio), 4, 3);
                    break;
                case RATIO_3_4:
                    label = String.format("%s %d:%d", activity.getString(R.string.ratio), 3, 4);
                    break;
                case RATIO_1_1:
                    label = String.format("%s %d:%d", activity.getString(R.string.ratio), 1, 1);
                    break;
                case RATIO_16_9:
                    label = String.format("%s %d:%d", activity.getString(R.string.ratio), 16, 9);
                    break;
                case RATIO_9_16:
                    label = String.format("%s %d:%d", activity.getString(R.string.ratio), 9, 16);
                    break;
                case RATIO_FIT_IMAGE:
                    label = activity.getString(R.string.fit_image);
                    break;
                case RATIO_FREE:
                    label = activity.getString(R.string.free);
                    break;
                case RATIO_CUSTOM:
                    label = activity.getString(R.string.custom);
                    break;
                default:
                    break;
            }

            // Only constants that produced a non-blank label become rows in the dialog.
            if (!StringUtils.isBlank(label)) {
                temp.add(label);
            }
        }

        // toArray with an array of the exact size fills that array in list order, keeping rows in
        // the order the loop added them.
        CharSequence[] items = temp.toArray(new CharSequence[temp.size()]);

        new AlertDialog.Builder(activity) //
                .setTitle(activity.getString(R.string.choose_crop_mode)) //
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CropMode cropMode = CropMode.values()[which];
                        // A custom ratio is not applied in this dialog; it is closed and
                        // showCustomRatioDialog asks for the x and y values, which it passes to
                        // setCustomRatio.
                        if (cropMode == CropMode.RATIO_CUSTOM) {
                            dialog.dismiss();
                            showCustomRatioDialog();
                        } else {
                            cropView.setCropMode(cropMode);
                            dialog.dismiss();
                        }
                        // Sent for both branches, so a custom selection is reported here even if
                        // the user then cancels the ratio dialog.
                        AppAccess.getApp(getContext()).sendEvent2("Crop", "Crop Mode Selected", cropMode.toString(), Long.valueOf(which));
                    } //
                }) //
                .create() //
                .show();
    }

    /**
     * show a dialog to get a custom ratio entered by the user
     */
    final void showCustomRatioDialog() {
        // Declared final so the anonymous OK-button listener can use it for its toasts.
        final Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
            return;
        }

        // Inflated with a null parent because AlertDialog.setView attaches the view; as a result,
        // layout parameters on the layout's root element are not applied.
        final View customRatioView = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_ratio, null);
        final EditText ratioXInput = (EditText) customRatioView.findViewById(R.id.et_x);
        final EditText ratioYInput = (EditText) customRatioView.findViewById(R.id.et_y);

        final IconDrawable editIcon = new IconDrawable(activity, MaterialIcons.md_aspect_ratio) //
                .colorRes(R.color.black);

        new AlertDialog.Builder(activity) //
                .setIcon(editIcon) //
                .setTitle("Enter aspect ratio") //
                .setView(customRatioView) //
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both start at 0 so a failed parse leaves a value that fails the positive
                        // checks below and no ratio is set.
                        int ratioX = 0, ratioY = 0;
                        try {
                            ratioX = Integer.parseInt(ratioXInput.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtils.show(activity, "Please enter a valid number for x value");
                        }

                        // y is read only when x is positive; for example "abc" and "5" show the x
                        // toast, skip y, and leave ratioY at 0, so nothing changes in the view.
                        if (ratioX > 0) {
                            try {
                                ratioY = Integer.parseInt(ratioYInput.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtils.show(activity, "Please enter a valid number for y value");
                            }

                            // Example: "16" and "9" call setCustomRatio(16, 9). "16" and "0" leave the crop
                            // unchanged.
                            if (ratioY > 0) {
                                cropView.setCustomRatio(ratioX, ratioY);
                            }
                        }

                        // Logged and reported whether or not a ratio was applied, so values of 0
                        // or less here show input that was rejected.
                        LOG.debug(String.format("showCropModes(): ratioX=%d, ratioY=%d", ratioX, ratioY));
                        AppAccess.getApp(getContext()).sendEvent2("Crop", "Aspect Ratio Entered", String.format("%d : %d", ratioX, ratioY), null);
                    }
                }) //
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create() //
                .show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            // exists() is checked once here; a null imageFile, from missing arguments, takes the
            // same branch as a missing file.
            if (imageFile != null && imageFile.exists()) {
                // Paired with unregister(this) in onDestroy(). Runs only when the image loads, so it must stay on
                // this branch.
                EventBus.getDefault().register(this);
                loadImageIntoView();
            } else {
                ToastUtils.show(activity, getString(R.string.file_does_not_exist));
                // finish() closes the whole host activity, not just this fragment, since the
                // screen has nothing to crop.
                activity.finish();
            }
        }
    }

    /**
     * method to be notified when image is saved successfully.
     */
    public void onEventMainThread(ImageSavedEvent event) {
        // EventBus calls this on the main thread for each ImageSavedEvent posted while the
        // fragment is registered, which happens only after a successful image load.
        Activity activity = getActivity();
        if (activity == null) {
            LOG.warn("onEventMainThread(): activity is null");
        } else {
            // close the activity once image file is saved
            activity.finish();
            // The path is posted as a plain String event, so any EventBus subscriber with a
            // handler taking a String receives it after the activity starts finishing.
            EventBus.getDefault().post(event.file.getAbsolutePath());
        }
    }

    /**
     * returns the cropped bitmap, or null when cropping fails
     */
    private Bitmap cropBitmap() {
        Bitmap croppedBitmap = null;
        try {
            // Any exception from the view is caught and reported rather than a specific type, so
            // the caller only has to check the result for null.
            croppedBitmap = cropView.getCroppedBitmap();
        } catch (Exception err) {
            LOG.report(getContext(), err, true, "Failed to get cropped bitmap, err=%s", err.getMessage());
        }

        return croppedBitmap;
    }

    /**
     * Saves the cropped image to a separate file.
     *
     * @see #onEventMainThread(ImageSavedEvent)
     * @see SaveImageTask
     */
    private void saveCroppedImage() {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.warn("saveCroppedImage(): activity is null");
            return;
        }

        Bitmap cropped = cropBitmap();
        if (cropped == null) {
            // On failure a toast is shown and the activity stays open, so the user can change the
            // crop and try saving again.
            ToastUtils.show(getContext(), getString(R.string.failed_to_save_image));
        } else {
            // The task gets the source file, the new bitmap and a preference key for the crop save
            // option; the activity closes only once an ImageSavedEvent reaches onEventMainThread.
            new SaveImageTask(activity, imageFile, cropped, "PREF_SAVE_OPTION_CROP");
        }
    }

    @Override
    public void onDestroy() {
        // Counterpart of register(this) in onActivityCreated(Bundle). It runs even when that call was skipped because the
        // file was missing.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
