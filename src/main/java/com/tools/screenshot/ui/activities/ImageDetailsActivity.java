/*
 * Shows image files in a swipeable pager, starting at a requested image, and offers filters,
 * drawing and sharing for the image on screen. onCreate resolves the starting file from an extra
 * path or from the intent's content or file URI. It then registers on the EventBus and calls
 * loadImages, which checks the storage permission before starting FindImagesTask. Image lists
 * reach the pager only through an ImagesFoundEvent, which updateImages hands to the adapter. The
 * fields file and images are shared state: file marks the image to select and images is the list
 * the pager shows, and refreshView, removeImage and replaceImage change them and rebuild the
 * pager.
 */
package com.tools.screenshot.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import ab.galtarex.ads.BannerAd;
import ab.galtarex.ui.activities.PermissionActivity;
import ab.galtarex.ui.permissions.PermissionRequest;
import ab.galtarex.ui.selection.IconTextAdapter;
import ab.galtarex.ui.selection.IconTextItem;
import ab.galtarex.ui.ThemeUtils;
import ab.galtarex.ui.ToastUtils;
import ab.filesearch.FileUtils;
import ab.strings.StringUtils;
import ab.trace.StackTraces;

import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.events.ImagesFoundEvent;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.tasks.FindImagesTask;
import com.tools.screenshot.ui.widgets.CustomViewPager;
import com.tools.screenshot.ui.widgets.NativeAdView;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageDetailsActivity extends PermissionActivity {

    /**
     * Boolean extra read by isGalleryOptionHidden; it is false when absent.
     */
    public static final String EXTRA_HIDE_GALLERY_OPTION = "EXTRA_HIDE_GALLERY_OPTION";

    private static final Logger log = new Logger(ImageDetailsActivity.class.getSimpleName());

    private static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    private static final String EXTRA_MODE = "EXTRA_MODE";

    /**
     * Image to select once the list loads; in mode 1 it also names the file or directory whose
     * folder is searched. Null when neither the extra nor the intent data gives a path.
     */
    private File file;

    private Toolbar toolbar;

    /**
     * Search mode from EXTRA_MODE, 0 when absent; mode 1 searches the folder of file, and any
     * other value goes to FindImagesTask with a null directory.
     */
    private int mode;

    /**
     * Stays null until initBannerAd runs, which is why the lifecycle methods check it.
     */
    private AdView adView;

    private ImageDetailsPagerAdapter imagesAdapter;

    private CustomViewPager viewPager;

    /**
     * Pages of the pager in the order they were delivered; removeImage and replaceImage edit this
     * list in place.
     */
    private List<File> images;

    /**
     * Created in onCreate on the main thread, so runnables posted through it run on the UI thread.
     */
    private Handler handler;

    /**
     * Kept so onDestroy can cancel a search that is still running.
     */
    private FindImagesTask findImagesTask;

    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Methods ////////////////////////////////

    public static Intent createIntent(Context context, int mode, File file, Integer flags) {
        // mode 1 shows the images of the given file's directory
        if (mode == 1 && file == null) {
            // Mode 1 derives the search directory from the file, so it cannot go on without one;
            // other modes accept a null file.
            throw new IllegalArgumentException(String.format
                    ("start(): directory mode specified without file"));
        }
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        // A null file is stored as a null path, which getImagePath treats as blank, so it then
        // falls back to the intent data.
        intent.putExtra(EXTRA_FILE_NAME, file == null ? null : file.getAbsolutePath());
        // flags is optional; null leaves the intent's flags unchanged.
        if (flags != null) {
            intent.addFlags(flags);
        }
        return intent;
    }

    public static void start(Activity activity, int mode, File file, Integer flags,
                             int requestCode) {
        // A caller using this overload gets RESULT_OK when an image comes back through the share
        // request, see onActivityResult.
        activity.startActivityForResult(createIntent(activity, mode, file, flags), requestCode);
    }

    public static void start(Context context, int mode, File file, Integer flags) {
        context.startActivity(createIntent(context, mode, file, flags));
    }

    public static void start(Context context, int mode, String filePath, Integer flags) {
        start(context, mode, new File(filePath), flags);
    }

    public boolean isGalleryOptionHidden() {
        return getIntent().getBooleanExtra(EXTRA_HIDE_GALLERY_OPTION, false);
    }

    private File getCurrentImageFile() {
        // With no list yet, either before the search ends or when it found nothing, the starting
        // file is returned; otherwise the result is the page the pager currently shows.
        File result = (images == null || images.isEmpty()) ? file : images.get
                (viewPager.getCurrentItem());
        log.debug(String.format("getCurrentImageFile(): result=%s", result == null ? "null" : result.getAbsolutePath()));
        return result;
    }

    private void loadImages() {
        // Reached from onCreate, onPermissionGranted and refreshView; a finishing activity skips
        // the search.
        if (isFinishing()) {
            log.debug("getImages(): activity is finishing, not calling FindImagesTask");
            return;
        }

        PermissionRequest permissionRequest = new PermissionRequest(Manifest.permission
                .WRITE_EXTERNAL_STORAGE, 1);
        permissionRequest.setRationale(getString(R.string.reading_writing_image_files));

        // Returns when the permission is not held; a later grant arrives in onPermissionGranted
        // with request code 1, which calls this method again.
        if (!checkPermission(permissionRequest)) {
            return;
        }

        String dirName = null;
        // In mode 1 the search covers the folder holding file, or file itself when it is a
        // directory; e.g. /pics/a.png gives /pics. A path that is neither leaves dirName null.
        if (mode == 1) {
            if (file.isFile()) {
                dirName = file.getParent();
            } else if (file.isDirectory()) {
                dirName = file.getAbsolutePath();
            } else {
                log.error(String.format("mFile=%s is not a file or directory", file
                        .getAbsolutePath()));
            }
        }
        log.debug(String.format("getImages(): searching dir=%s", dirName));
        try {
            // The task gets the loading view to show while it searches.
            findImagesTask = new FindImagesTask(this, findViewById(R.id.view_loading), mode,
                    dirName);
            findImagesTask.execute();
        } catch (Throwable t) {
            log.report(this, t, true,
                    "Failed to create FindImagesTask mode=%d dir=%s mFile=%s, mFileIsFile=%s, mFileIsDir=%s",
                    mode, dirName, file.getAbsolutePath(), file.isFile(), file.isDirectory());
            // Without a search the screen has nothing to show, so it closes.
            finish();
        }
    }

    private void updateAdapter() {
        // An empty result closes the screen with a toast rather than showing an empty pager.
        if (images == null || images.isEmpty()) {
            log.debug("updateAdapter(): mImages is either null or empty");
            ToastUtils.show(this, getString(R.string.no_images_found));
            finish();
        }
        else {
            // The adapter is built once; later loads only swap its file list.
            if (imagesAdapter == null ) {
                imagesAdapter = new ImageDetailsPagerAdapter(this, getSupportFragmentManager(),  images);
                viewPager.setAdapter(imagesAdapter);
            }
            else {
                imagesAdapter.setFiles(images);
            }
            // Selects the page of file; e.g. file b in [a, b, c] gives page 1, and no match gives
            // page 0.
            viewPager.setCurrentItem(getCurrentImageIndex());
        }
    }

    private void updateImages(List<File> images) {
        // Failures while rebuilding the pager are reported instead of propagating out of the event
        // handler.
        try {
            this.images = images;
            updateAdapter();
        } catch (Throwable t) {
            log.report(this, t, true, "updateImages(): images=%s failed with err=%s", images,
                    StackTraces.stackTraceToString(t));
        }
    }

    public void refreshView(String filePath) {
        // Blank paths and missing files leave the pager as it is; a valid path becomes the file to
        // select and starts a new search, so the reload lands on it.
        if (StringUtils.isBlank(filePath)) {
            log.debug(String.format("refreshView(): filePath=%s", filePath));
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            log.debug(String.format("refreshView(): file=%s does not exist", file.getAbsolutePath()));
        }
        else {
            this.file = file;
            loadImages();
        }
    }

    private int getCurrentImageIndex() {
        // Linear search by absolute path that keeps the first match, or 0 when file is null, the
        // list is empty or file is not in it.
        int result = 0;
        if (file == null || images == null || images.isEmpty()) {
            result = 0;
        }
        else {
            int size = images.size();
            for(int i = 0; i < size; i++) {
                if (file.getAbsolutePath().equals(images.get(i).getAbsolutePath())) {
                    result = i;
                    break;
                }
            }
        }

        log.debug(String.format("getCurrentImageIndex(): file=%s, images=%s, index=%d",
                file == null ? "null" : file.getAbsolutePath(), images, result));

        return result;
    }

    private String getImagePathFromIntent() {
        String result = null;
        Intent intent = getIntent();
        // Used only when no EXTRA_FILE_NAME was given: content URIs are resolved through
        // MediaStore, file URIs by their path, and any other scheme yields null.
        Uri uri = intent.getData();
        if (uri != null) {
            String uriStr = uri.toString();
            // A prefix test on the whole URI string, which in practice matches the content and
            // file schemes.
            if (uriStr.startsWith("content")) {
                result = getFilePathFromUri(uri);
            }
            else if (uriStr.startsWith("file")) {
                result = getFileFromUri(uri);
            }
        }
        return result;
    }

    private File getCurrentFile() {
        String path = getImagePath();

        // Null when no path could be resolved, which onCreate rejects in mode 1.
        File file = null;
        if (!StringUtils.isBlank(path)) {
            file = new File(path);
        }
        log.debug(String.format("getFile(): result=%s", file == null ? "null" :
                file.getAbsolutePath()));

        return file;
    }

    private String getImagePath() {
        // The explicit extra takes priority over the intent data.
        String result = getIntent().getStringExtra(EXTRA_FILE_NAME);
        if (StringUtils.isBlank(result)) {
            result = getImagePathFromIntent();
        }
        log.debug(String.format("getImagePath(): result=%s", result));
        return result;
    }

    private String getFileFromUri(Uri uri) {
        File file = new File(uri.getPath());
        // Only an existing file yields a path; otherwise null.
        return (file.exists() ? file.getAbsolutePath() : null);
    }

    private String getFilePathFromUri(Uri uri) {
        String result = null;
        Cursor cursor = null;

        try {
            String[] projection = {MediaStore.Images.Media.DATA};

            // loadInBackground runs the query on the calling thread, so this blocks until the
            // content provider answers.
            cursor = new android.support.v4.content.CursorLoader(this, uri, projection, null, null, null).loadInBackground();
            // Only the first row's DATA column is read; no row leaves result null.
            if ((cursor != null) && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
        } catch (Throwable e) {
            // Any failure is reported and yields null, which callers treat as no path.
            log.report(this, e, true,
                    "failed to get path from uri=%s, err = %s", uri.toString(),
                    StackTraces.stackTraceToString(e));
        } finally {
            // Closed in finally so the cursor is released on success and on failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        log.debug(String.format("getFilePathFromContentUri(): uri=%s, result=%s", uri.toString(),
                result));
        return result;
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);
    }

    private void initViews() {
        initToolbar();
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);

        FloatingActionButton action = (FloatingActionButton) findViewById(R.id.action);
        Drawable drawable = new IconDrawable
                (this, com.joanzapata.iconify.fonts.MaterialIcons.md_edit).colorRes(R.color.white);
        action.setImageDrawable(drawable);
        // Taps on the floating edit button go to ImageDetailsEditClickListener, which holds this
        // activity.
        action.setOnClickListener(new ImageDetailsEditClickListener(this));

        initNativeAd();
    }

    /**
     * Package-private, so other classes in this package can call it; the returned view is kept in
     * adView for pause, resume and destroy.
     */
    final void initBannerAd() {
        adView = new BannerAd(this)
                .setAdUnitId(getString(R.string.banner_ad_details_activity))
                .setRecreate(true)
                .setContainer(findViewById(R.id.ll_bottom))
                .getAdView();
    }

    private void initNativeAd() {
        NativeAdView nativeAdView = (NativeAdView) findViewById(R.id.native_ad);
        nativeAdView.setPlacementId("YOUR_DETAILS_PLACEMENT_ID");
        // Ad events go to ImageDetailsAdListener, which holds this activity.
        nativeAdView.setAdListener(new ImageDetailsAdListener(this));
    }

    final void openFilters() {
        // Both editors get the path of the image on screen under EXTRA_FILE_NAME, or a null path
        // when there is none.
        Intent intent = new Intent(this, GpuImageFiltersActivity.class);
        File file = getCurrentImageFile();
        intent.putExtra(EXTRA_FILE_NAME, file == null ? null : file.getAbsolutePath());
        startActivity(intent);
    }

    final void openCanvas() {
        Intent intent = new Intent(this, CanvasActivity.class);
        File file = getCurrentImageFile();
        intent.putExtra(EXTRA_FILE_NAME, file == null ? null : file.getAbsolutePath());
        startActivity(intent);
    }

    final void showEditMenu() {
        // The list order sets the positions ImageDetailsEditOptionListener receives: 0 filters, 1
        // drawing, 2 open with.
        List<IconTextItem> items = new ArrayList<>();
        String title = getString(R.string.image_filters);
        IconTextItem item = new IconTextItem(title, new IconDrawable
                (this, com.joanzapata.iconify.fonts.MaterialIcons.md_filter).colorRes(R.color.black).actionBarSize());
        items.add(item);

        title = getString(R.string.draw_over_image);
        item = new IconTextItem(title, new IconDrawable
                (this, com.joanzapata.iconify.fonts.MaterialIcons.md_brush).colorRes(R.color.black).actionBarSize());
        items.add(item);

        title = getString(R.string.open_with);
        item = new IconTextItem(title, new IconDrawable
                (this, com.joanzapata.iconify.fonts.MaterialIcons.md_exit_to_app).colorRes(R.color.black).actionBarSize());
        items.add(item);

        ImageDetailsEditOptionListener click = new ImageDetailsEditOptionListener(this);
        IconDrawable icon = new IconDrawable
                (this, com.joanzapata.iconify.fonts.MaterialIcons.md_edit).color(R.color.black);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(icon).setTitle(getString(R.string.edit))
                .setAdapter(new IconTextAdapter(this, items), click);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void share() {
        // request code 3 is handled in onActivityResult(); with no file there is nothing to share
        File file = getCurrentImageFile();
        if (file != null) {
            ImageUtils.editImage(this, file, 3);
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Activity Overrides ////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_image_details);
        handler = new Handler();

        String errorMsg = null;

        // Mode 1 needs an existing file or directory; other modes start even without a file.
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
        file = getCurrentFile();

        if (mode == 1) {
            if (file == null) {
                errorMsg = getString(R.string.no_images_found);
            }
            else if (!file.exists()) {
                errorMsg = String.format("%s\n%s", file.getAbsolutePath(),
                        getString(R.string.file_does_not_exist));
            }
        }
        // An error closes the screen before the views are built, the bus is registered or a search
        // starts.
        if (!StringUtils.isBlank(errorMsg)) {
            ToastUtils.show(this, errorMsg);
            finish();
            return;
        }

        initViews();

        // Register with the event bus.
        EventBus.getDefault().register(this);
        // Registration comes before the search so the ImagesFoundEvent handler is in place when
        // results are posted.
        loadImages();
    }

    @Override
    protected String getScreenName() {
        return "Image";
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching a dying activity; a search still running
        // is then cancelled.
        EventBus.getDefault().unregister(this);
        if (adView != null) {
            adView.destroy();
        }
        if (findImagesTask != null) {
            findImagesTask.cancel(true);
            findImagesTask = null;
        }
        super.onDestroy();
    }

    @Override
    protected PermissionRequest[] getPermissions() {
        return new PermissionRequest[]{
                new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        1)
                        .setRationale(getString(R.string.reading_writing_image_files))
        };
    }

    @Override
    public void onPermissionGranted(PermissionRequest request) {
        super.onPermissionGranted(request);
        // Request code 1 is the storage permission from loadImages and getPermissions; once it is
        // granted the search is retried.
        if (request.requestCode == 1) {
            loadImages();
        }
    }

    @Override
    public void onPermissionDenied(PermissionRequest request) {
        super.onPermissionDenied(request);
        // Without storage access no image can be read, so the screen closes.
        finish();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        log.debug(String.format("onActivityResult(): reqCode=%d, resultCode=%d, data=%s", reqCode,
                resultCode, data == null ? "null" : data.toString()));

        // Request code 3 is the one share passes to ImageUtils.editImage. On RESULT_OK the
        // returned URI is resolved to a path, the pager reloads at that image, and RESULT_OK is
        // passed on to a caller that started this screen for a result.
        if (reqCode == 3) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    String filePath = getFilePathFromUri(selectedImageUri);
                    if (!StringUtils.isBlank(filePath)) {
                        refreshView(filePath);
                        setResult(Activity.RESULT_OK);
                    }
                }
            }
        }

        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Event Bus Methods /////////////////////////////////////////

    public void onEvent(ScreenshotEvent screenshotEvent) {
        // EventBus runs onEvent on the posting thread, so both of these handlers pass the path to
        // postNewFile instead of touching views.
        log.debug(String.format("onEvent(): screenshotEvent screenshot=%s", screenshotEvent.getPath()));
        postNewFile(screenshotEvent.getPath());
    }

    public void onEvent(String newFilePath) {
        log.debug(String.format("onEvent(): newFilePath=%s", newFilePath));
        postNewFile(newFilePath);
    }

    public void onEventMainThread(ImagesFoundEvent imagesFoundEvent) {
        // onEventMainThread is delivered on the UI thread, so the list can go straight to the
        // pager.
        log.debug(String.format("onEvent(): ImagesFoundEvent images=%s", imagesFoundEvent.images));
        updateImages(imagesFoundEvent.images);
    }

    private void postNewFile(String newFilePath) {
        // ImageDetailsResultRunnable runs later on the main thread with this activity and the new
        // path.
        handler.post(new ImageDetailsResultRunnable(this, newFilePath));
    }

    public void removeImage(File file) {
        if (file == null) {
            return;
        }
        // prevImage trails the iterator so a neighbour is known when the match is removed. E.g.
        // removing b from [a, b, c] selects c, and removing c selects b. Removing the only image
        // leaves file null and the list empty, so updateAdapter closes the screen; a file not in
        // the list changes nothing.
        File prevImage = null;
        Iterator<File> iterator = images.iterator();
        while (iterator.hasNext()) {
            File image = iterator.next();
            if (FileUtils.equalsByPath(image, file)) {
                iterator.remove();
                // show the next image, or the previous one if the last was removed
                this.file = (iterator.hasNext() ? iterator.next() : prevImage);
                updateImages(images);
                return;
            }
            prevImage = image;
        }
    }

    public void replaceImage(File oldFile, File newFile) {
        if (oldFile == null || newFile == null) {
            return;
        }

        // Swaps the first path match in place, keeping its position, and selects the new file;
        // e.g. replacing b in [a, b, c] with b2 gives [a, b2, c] and page 1. An oldFile not in the
        // list leaves everything unchanged.
        int size = images.size();
        int index = -1;
        for(int i = 0; i < size; i++) {
            File image = images.get(i);
            if (FileUtils.equalsByPath(image, oldFile)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        images.remove(index);
        images.add(index, newFile);

        this.file = newFile;

        updateImages(images);
    }
}
