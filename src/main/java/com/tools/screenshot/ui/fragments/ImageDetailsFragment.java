/*
 * Shows one image file and offers actions on it from the options menu. The path arrives as the
 * "EXTRA_IMAGE_PATH" argument, becomes imageFile when the fragment is created, and is loaded into
 * imageView once both are ready; a missing file closes the host activity. Menu actions work on
 * imageFile and record an event through AppAccess. Results from crop and related screens are
 * passed to ImageDetailsActivity so it can show the new file. RenameCallback reads imageFile,
 * which is why that field is package-visible.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.EntypoIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.FileUtils;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.database.ImageDatabase;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.CropActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.ui.dialogs.ImageDetailsDialog;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDetailsFragment extends Fragment {

    static final Logger logger = new Logger(ImageDetailsFragment.class.getSimpleName());
    private ImageView imageView;
    /**
     * Null until the argument path is read, and it stays null when that path is blank; refreshView
     * then treats it as a missing file.
     */
    File imageFile;
    /**
     * One listener instance, built with this fragment, is reused for every load.
     */
    private final RetryRequestListener imageLoadListener = new RetryRequestListener(this);

    /**
     * Drops the file from the media store on a fresh single-thread executor, off the calling thread;
     * nothing is scheduled when getActivity() returns null.
     */
    final void deleteFromMediaStoreAsync() {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new FileOpenRunnable(this, activity));
            // its worker ends once the task is done
            executor.shutdown();
        }
    }

    // checks the given file, but always loads the current image file
    private void refreshView(File file) {
        Activity activity = getActivity();
        if (activity == null) {
            logger.error("refreshView(): activity is null");
            return;
        }
        // Only the argument is checked, so callers must pass imageFile itself; a null or missing
        // file shows a toast and finishes the activity instead of loading.
        if (file == null || !file.exists()) {
            logger.error(String.format("refreshView(): imageFile=%s", file == null ? "null" : "does not exist"));
            ToastUtils.show(activity, getString(R.string.file_does_not_exist));
            activity.finish();
            return;
        }
        // Passes this.imageFile, imageLoadListener and imageView through the Glide chain; imageView
        // must already have been cached by the view-created method.
        Glide.with(this).load(this.imageFile).asBitmap().fitCenter().signature(ImageUtils.signatureOf(this.imageFile)).listener(this.imageLoadListener).into(this.imageView);
    }

    /**
     * The same Glide load as refreshView, but of the given file and without its checks; the retry
     * listener calls it again after a failed load.
     */
    final void loadImageInternal(File file) {
        Glide.with(this).load(file).asBitmap().fitCenter().signature(ImageUtils.signatureOf(file)).listener(this.imageLoadListener).into(this.imageView);
    }

    /**
     * The path goes under "EXTRA_IMAGE_PATH" in the Bundle given to setArguments(arguments); the creation
     * method reads it back from getArguments(), so the key must match in both places.
     */
    public static ImageDetailsFragment newInstance(String filePath) {
        ImageDetailsFragment fragment = new ImageDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_IMAGE_PATH", filePath);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to container, which leaves attaching to the
        // caller.
        return inflater.inflate(R.layout.fragment_image_details, container, false);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        logger.debug(String.format("onActivityResult(): reqCode=%d, resultCode=%d, data=%s",
                Integer.valueOf(reqCode), Integer.valueOf(resultCode), data == null ? "null" : data.toString()));
        Activity activity = getActivity();
        // Results are only acted on when the host is ImageDetailsActivity, since the new file is
        // handed to it.
        if (activity == null || !(activity instanceof ImageDetailsActivity)) {
            return;
        }
        String msg;
        // Any result code other than -1 is only logged, and super is not called for it.
        if (resultCode != Activity.RESULT_OK) {
            logger.debug("reqCode=%d onAcitivityResult(): resultCode=%d", Integer.valueOf(reqCode), Integer.valueOf(resultCode));
        } else {
            // Request code 3 comes from the crop action below. Codes 3, 4 and 1 all return the new
            // path under "EXTRA_FILE_NAME": for example, a returned "/x/y.png" makes the activity
            // refresh to that file and sets the activity's own result to -1.
            if (reqCode == 3 || reqCode == 4 || reqCode == 1) {
                if (data != null) {
                    String fileName = data.getStringExtra("EXTRA_FILE_NAME");
                    if (!StringUtils.isBlank(fileName)) {
                        ((ImageDetailsActivity) activity).refreshView(fileName);
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        msg = "reqCode=%d, filePath is empty";
                        logger.debug(msg, Integer.valueOf(reqCode));
                    }
                } else {
                    msg = "reqCode=%d, data is null";
                    logger.debug(msg, Integer.valueOf(reqCode));
                }
            }
            // Every -1 result is also passed to super, whatever its request code.
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            String imagePath = args.getString("EXTRA_IMAGE_PATH");
            // A missing or blank path leaves imageFile null.
            if (!StringUtils.isBlank(imagePath)) {
                this.imageFile = new File(imagePath);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.image_details, menu);
        // Icons are replaced only when getActivity() is non-null; otherwise the items keep what the menu
        // resource gives them.
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            menu.findItem(R.id.action_crop).setIcon(new IconDrawable(activity, MaterialIcons.md_crop).colorRes(R.color.white).actionBarSize());
            menu.findItem(R.id.action_share).setIcon(new IconDrawable(activity, MaterialIcons.md_share).colorRes(R.color.white).actionBarSize());
            menu.findItem(R.id.action_delete).setIcon(new IconDrawable(activity, MaterialIcons.md_delete).colorRes(R.color.white).actionBarSize());
            menu.findItem(R.id.action_print).setIcon(new IconDrawable(activity, MaterialIcons.md_print).colorRes(R.color.white).actionBarSize());
            menu.findItem(R.id.action_info).setIcon(new IconDrawable(activity, MaterialIcons.md_info).colorRes(R.color.white).actionBarSize());
            MenuItem galleryItem = menu.findItem(R.id.action_gallery);
            galleryItem.setIcon(new IconDrawable(activity, EntypoIcons.entypo_images).colorRes(R.color.white).actionBarSize());
            // The gallery entry is hidden only when the host is ImageDetailsActivity and
            // isGalleryOptionHidden is true; other hosts always show it.
            if (activity instanceof ImageDetailsActivity) {
                galleryItem.setVisible(!((ImageDetailsActivity) activity).isGalleryOptionHidden());
            }
            menu.findItem(R.id.action_rename).setIcon(new IconDrawable(activity, MaterialCommunityIcons.mdi_rename_box).colorRes(R.color.white).actionBarSize());
            menu.findItem(R.id.action_set_as).setIcon(new IconDrawable(activity, MaterialIcons.md_wallpaper).colorRes(R.color.white).actionBarSize());
            // The database is read each time the menu is built, so the filled or outlined icon
            // follows the current favorite state of imageFile.
            IconDrawable favIcon = new ImageDatabase(activity).isFavorite(this.imageFile) ? new IconDrawable(activity, MaterialIcons.md_favorite) : new IconDrawable(activity, MaterialIcons.md_favorite_border);
            menu.findItem(R.id.action_favorite).setIcon(favIcon.colorRes(R.color.white).actionBarSize());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here for refreshView and the final method, which both use it without a null
        // check.
        this.imageView = (ImageView) view.findViewById(R.id.iv_screenshot);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cast type is what the dialogs and callbacks below take; with no activity the item is
        // reported as unhandled.
        android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) getActivity();
        if (activity == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.action_rename) {
            // RenameCallback reloads the view and updates the activity once a rename succeeds.
            FileUtils.showRenameDialog(activity, this.imageFile, new RenameCallback(this, activity));
            AppAccess.getApp(getContext()).sendEvent2("Image", "Rename", null, null);

        } else if (id == R.id.action_gallery) {
            String absPath = this.imageFile.getAbsolutePath();
            Intent intent = new Intent(activity, ImagesActivity.class);
            intent.putExtra("EXTRA_MODE", 1);
            // The folder is the path up to the last separator, e.g. "/a/b/c.png" gives "/a/b";
            // ImagesActivity opens on it in mode 1 and this activity is finished.
            intent.putExtra("EXTRA_DIR_NAME", absPath.substring(0, absPath.lastIndexOf(File.separatorChar)));
            startActivity(intent);
            activity.finish();
            AppAccess.getApp(getContext()).sendEvent2("Image", "View", "Gallery", null);

        } else if (id == R.id.action_share) {
            ImageUtils.shareImage(activity, this.imageFile, 2);
            AppAccess.getApp(getContext()).sendEvent2("Image", "Share", null, null);

        } else if (id == R.id.action_delete) {
            FileUtils.showDeleteDialog(activity, this.imageFile, new DeleteCallback(this, activity));
            AppAccess.getApp(getContext()).sendEvent2("Image", "Delete", null, null);

        } else if (id == R.id.action_set_as) {
            ImageUtils.setAs(activity, this.imageFile, 2);
            AppAccess.getApp(getContext()).sendEvent2("Image", "Set As", null, null);

        } else if (id == R.id.action_print) {
            ImageUtils.printImage(activity, this.imageFile);
            AppAccess.getApp(getContext()).sendEvent2("Image", "Print", null, null);

        } else if (id == R.id.action_crop) {
            Intent intent = new Intent(activity, CropActivity.class);
            intent.putExtra("EXTRA_FILE_NAME", this.imageFile.getAbsolutePath());
            // Request code 3 ties the crop result back to the result handler above, which reads
            // the same "EXTRA_FILE_NAME" key.
            startActivityForResult(intent, 3);
            AppAccess.getApp(getContext()).sendEvent2("Image", "Crop", null, null);

        } else if (id == R.id.action_info) {
            new ImageDetailsDialog(activity, this.imageFile).show();
            AppAccess.getApp(getContext()).sendEvent2("Image", "View", "Info", null);

        } else if (id == R.id.action_favorite) {
            String msg;
            boolean fav;
            ImageDatabase database = new ImageDatabase(activity);
            // toggleFavorite only reports success; isFavorite is read again to learn the new
            // state. For example, a favorite that toggles successfully reads back false and shows
            // the unmarked message.
            boolean result = database.toggleFavorite(this.imageFile);
            fav = database.isFavorite(this.imageFile);
            if (result) {
                activity.supportInvalidateOptionsMenu();
                msg = fav ? activity.getString(R.string.marked_favorite) : activity.getString(R.string.unmarked_favorite);
            } else {
                msg = getString(R.string.failed_to_mark_favorites);
            }
            ToastUtils.show(activity, msg);
            // The event label follows the state read back, even when the toggle failed.
            AppAccess.getApp(getContext()).sendEvent2("Image", fav ? "Mark" : "Remove", "Favorite", null);
        } else {
            // Unknown ids go to super; every handled id returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until this point, after both the view and imageFile are set up.
        refreshView(this.imageFile);
    }

    @Override
    public void onDestroy() {
        // The drawable is cleared before super so imageView no longer references the loaded image.
        this.imageView.setImageDrawable(null);
        super.onDestroy();
    }
}
