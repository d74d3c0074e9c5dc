package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import ab.galtarex.ui.AppAccess;
import ab.galtarex.ui.ToastUtils;
import ab.strings.StringUtils;
import ab.trace.StackTraces;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.core.ImageSavedEvent;
import com.tools.screenshot.core.SaveImageTask;
import com.tools.screenshot.filters.FilterAdjuster;
import com.tools.screenshot.filters.FilterConverter;
import com.tools.screenshot.filters.FilterLabels;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.GpuImageFiltersActivity;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Fragment to apply filters on a particular image file loaded into a view
 * using GPUImage library.
 * <p/>
 * Includes capability to:
 * - Show a list of available filters
 * - Allows the user to choose a particular filter (or stack of filters)
 * - Allows the user to remove the last applied filter
 * - Allows the user to view filtered image
 */
public class GpuImageFiltersFragment extends Fragment
        implements SeekBar.OnSeekBarChangeListener {
    static final Logger LOG = new Logger(GpuImageFiltersFragment.class.getSimpleName());
    /**
     * View managing the rendering of selected filters to image in a view
     */
    GPUImageView gpuImageView;

    /**
     * View parent for adjustment controls - hidden if the current filter can't be adjusted
     */
    View adjusterParent;

    /**
     * Seekbar to allow adjustments to the current filter
     */
    SeekBar seekBar;

    /**
     * Width of the GPUImage view, used as target width when loading the image
     */
    int imageWidth;

    /**
     * Height of the GPUImage view, used as target height when loading the image
     */
    int imageHeight;

    /**
     * Handler used to add delays
     */
    private Handler mHandler;

    /**
     * Group with all the filters applied on the image
     */
    private jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup filterGroup;

    /**
     * Current filter that is being applied - use to allow adjustments if supported
     */
    private jp.co.cyberagent.android.gpuimage.GPUImageFilter currentFilter;

    /**
     * Filter adjuster for the current filter - if adjustable
     */
    private FilterAdjuster filterAdjuster;

    /**
     * Image file that this fragment is associated with
     */
    File file;

    /**
     * Save the GPUImage rendered image to the given file
     */
    private void saveImage() {
        // Both failures are only logged, so a save request without an attached activity or a
        // readable bitmap leaves the screen unchanged.
        final android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else {
            // hand the rendered bitmap over to the save task
            try {
                // This call can block and throw InterruptedException, which is caught below and
                // reported instead of saving.
                Bitmap currentBitmap = gpuImageView.capture();
                new SaveImageTask(activity, file, currentBitmap, "PREF_SAVE_OPTION_FILTERS");
            } catch (InterruptedException e) {
                LOG.report(activity, e, true,
                        "saveImage(): failed to bitmap from gpuimageView, err = %s",
                        StackTraces.stackTraceToString(e));
            }
        }
    }

    /**
     * Return the currently applied filters to the picture
     *
     * @return null if null filter group, else returns the list of filters
     */
    private List<jp.co.cyberagent.android.gpuimage.GPUImageFilter> getFilters() {
        // Null until the first filter is added; callers must treat null the same as an empty list.
        return filterGroup != null ? filterGroup.getFilters() : null;
    }

    /**
     * @return number of applied filters to image
     */
    private int getAppliedFilterSize() {
        List<jp.co.cyberagent.android.gpuimage.GPUImageFilter> filters = getFilters();
        // A missing group counts as zero filters, so the count, the menu title and
        // hasAppliedFilters stay consistent.
        int result = (filters != null) ? filters.size() : 0;
        LOG.debug(String.format("getAppliedFilterSize(): filters=%s", filters));
        return result;
    }

    /**
     * Show a list of currently applied filters
     */
    private void showAppliedFilters() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else {
            List filters = getFilters();
            if (filters == null || filters.isEmpty()) {
                // do nothing
                LOG.debug("showAppliedFilters(): no filters applied");
            } else {
                final int size = filters.size();
                // by default all filters are selected
                boolean[] checkedItems = new boolean[size];
                List<String> choices = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    choices.add(FilterLabels.getLabel(activity, FilterConverter.toFilterType(
                            (jp.co.cyberagent.android.gpuimage.GPUImageFilter) filters.get(i))));
                    checkedItems[i] = true;
                }

                IconDrawable drawable =
                        new IconDrawable(activity, com.joanzapata.iconify.fonts.MaterialIcons.md_filter)
                                .colorRes(R.color.black);
                // The filters list passed to the listeners is the group's own list, so OK or Clear
                // All edits it in place.
                new android.support.v7.app.AlertDialog.Builder(activity).setIcon(drawable)
                        .setTitle(activity.getString(R.string.filters_applied))
                        .setMultiChoiceItems(choices.toArray(new String[size]),
                                checkedItems,
                                new FilterCheckListener(this, checkedItems))
                        .setPositiveButton(getString(android.R.string.ok),
                                new ApplyFiltersClickListener(this, filters, checkedItems))
                        .setNegativeButton(activity.getString(R.string.clear_all),
                                new ClearAllClickListener(this, checkedItems, filters))
                        .setNeutralButton(getString(android.R.string.cancel), null)
                        .create().show();
            }
        }
    }

    /**
     * Restart the activity with the same image file - clearing out any filters.
     * Done when all filters are removed
     */
    private void restartWithFile() {
        // finish activity and start it again
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else if (activity instanceof GpuImageFiltersActivity) {
            // Finishing first and relaunching with the same file path gives a fresh screen with no
            // filter group.
            activity.finish();
            Intent intent = new Intent(activity, activity.getClass());
            intent.putExtra("EXTRA_FILE_NAME", file.getAbsolutePath());
            startActivity(intent);
        } else {
            LOG.error("activity is not an instance of GpuImageFiltersActivity");
        }
    }

    /**
     * Show view allowing user to adjust selected filter
     */
    private void showAdjuster() {
        // set the delayed runnable
        mHandler.postDelayed(new ShowAdjusterRunnable(this), 100L);
    }

    /**
     * Hide view allowing user to adjust selected filter
     */
    private void hideAdjuster() {
        // set the delayed runnable
        mHandler.postDelayed(new HideAdjusterRunnable(this), 100L);
    }

    /**
     * Apply a particular filter to the image
     *
     * @param filterType type of filter to apply
     */
    void applyFilter(FilterLabels filterType) {
        LOG.debug(String.format("applyFilter(): filterType=%s", filterType.toString()));
        // Picking the same type as the current filter is ignored, so the same type is never
        // stacked twice in a row.
        if (currentFilter != null && FilterConverter.toFilterType(currentFilter) == filterType) {
            // dont do anything
            LOG.debug(String.format("applyFilter(): cur filter is already set to %s", filterType.toString()));
        } else {
            // check activity
            Activity activity = getActivity();
            if (activity == null) {
                LOG.error("applyFilter(): activity is null");
            } else {
                // add it to the group
                addFilterToGroup(filterType);
                // After addFilterToGroup, currentFilter and filterAdjuster are both set, so
                // toString cannot hit null here.
                LOG.debug(String.format("applyFilter(): imageFiler=%s, filterAdjuster=%s", currentFilter.toString(), filterAdjuster.toString()));
            }
        }
    }

    /**
     * Remove the unchecked filters from the list and apply the remaining ones
     *
     * @param filters Current set of applied filters
     * @param checks  Array of checks deciding what filters to keep and what to drop
     */
    void updateFilters(List<jp.co.cyberagent.android.gpuimage.GPUImageFilter> filters, final boolean[] checks) {
        LOG.debug(String.format("updateFilters(): filters=%s, checkedItems=%d", filters, checks.length));

        jp.co.cyberagent.android.gpuimage.GPUImageFilter lastFilter = null;

        // The iterator and checks must line up one to one; checks longer than filters throws
        // NoSuchElementException.
        Iterator<jp.co.cyberagent.android.gpuimage.GPUImageFilter> filtersIter = filters.iterator();
        for (int i = 0; i < checks.length; i++) {
            jp.co.cyberagent.android.gpuimage.GPUImageFilter filter = filtersIter.next();
            if (!checks[i]) {
                // Removes through the iterator so the shared list shrinks without a
                // ConcurrentModificationException.
                filtersIter.remove();
            } else {
                // The last kept filter becomes the new current one, so the adjuster follows the
                // top of the stack.
                lastFilter = filter;
            }
        }

        // now create a new filter group
        if (filters.size() != checks.length) {
            // A new group is built only when something was removed; an unchanged list keeps the
            // existing group.
            filterGroup = new jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup(filters);
            gpuImageView.setFilter(filterGroup);
            // With no filters left, the activity is restarted instead of showing an empty group.
            if (filters.isEmpty()) {
                // if filter empty, restart the activity
                restartWithFile();
            } else {
                setCurrentFilter(lastFilter);
            }
        }

        LOG.debug(String.format("upateFilters(): final filters=%s", filters));

        // update the activity invalidating the filters applied
        final Activity activity = getActivity();
        if (null != activity) {
            // Rebuilds the options menu so the count and save visibility match the new list.
            if (activity instanceof android.support.v7.app.AppCompatActivity) {
                ((android.support.v7.app.AppCompatActivity) activity).supportInvalidateOptionsMenu();
            }
        }
    }

    /**
     * Set the currentFilter to this particular filter
     */
    private void setCurrentFilter(jp.co.cyberagent.android.gpuimage.GPUImageFilter filter) {
        this.currentFilter = filter;
        // A new adjuster each time ties the seek bar to this filter only.
        this.filterAdjuster = new FilterAdjuster(currentFilter);
        if (filterAdjuster.canAdjust()) {
            showAdjuster();
        } else {
            hideAdjuster();
        }

        // just callback and allow the Activity to manage it
        Activity activity = getActivity();
        if (null != activity) {
            if (activity instanceof GpuImageFiltersActivity) {
                ((GpuImageFiltersActivity) activity).onFilterPreview(filter);
            }
        }
    }

    /**
     * @param fileName input file name
     * @return new instance of GpuImageFiltersFragment
     */
    public static GpuImageFiltersFragment newInstance(String fileName) {
        GpuImageFiltersFragment fragment = new GpuImageFiltersFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_FILE_NAME", fileName);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Apply a filter to the group referenced at the time of call
     *
     * @param filterType type of filter to apply
     */
    private void addFilterToGroup(FilterLabels filterType) {
        final Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else {
            // The new filter becomes current before it is added, so the code below adds that same
            // instance.
            setCurrentFilter(FilterConverter.createFilter(activity, filterType));
            if (filterGroup == null) {
                List<jp.co.cyberagent.android.gpuimage.GPUImageFilter> filters = new ArrayList<>();
                filters.add(currentFilter);
                filterGroup = new jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup(filters);
            } else {
                // Appends to the existing group, so filters stack in the order they are chosen.
                filterGroup.addFilter(currentFilter);
            }
            gpuImageView.setFilter(filterGroup);

            // update the activity invalidating the filters applied
            if (activity instanceof GpuImageFiltersActivity) {
                ((GpuImageFiltersActivity) activity).onFilterApplied(currentFilter);
                ((GpuImageFiltersActivity) activity).supportInvalidateOptionsMenu();
            }
        }
    }

    public void showFilterPicker() {
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else {
            String[] choices = FilterLabels.getLabels(activity);
            IconDrawable drawable =
                    new IconDrawable(activity, com.joanzapata.iconify.fonts.MaterialIcons.md_filter)
                            .colorRes(R.color.black);
            new android.support.v7.app.AlertDialog.Builder(activity).setIcon(drawable)
                    .setTitle(activity.getString(R.string.choose_filter))
                    .setItems(choices, new FilterChoiceListener(this, activity))
                    .create().show();
        }
    }

    /**
     * Remove the last applied filter - the other applied filters stay checked
     */
    public void uncheckLastFilter() {
        if (null != filterGroup) {
            final List<jp.co.cyberagent.android.gpuimage.GPUImageFilter> filters = filterGroup.getFilters();
            if (filters != null && !filters.isEmpty()) {
                // create a new checked items array with the last element set to false
                boolean[] checkedItems = new boolean[filters.size()];
                // Only the last entry is false, so updateFilters drops the top filter, e.g. 3
                // filters give checks true, true, false.
                for (int i = 0; i < checkedItems.length; i++) {
                    if (i == checkedItems.length - 1) {
                        checkedItems[i] = false;
                    } else {
                        checkedItems[i] = true;
                    }
                }
                updateFilters(filters, checkedItems);
            }
        }
    }

    /**
     * Load the current image file given by file into a Bitmap and load it into the view
     */
    public void loadImage() {
        // get the activity
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else if (file != null && file.exists()) {
            // Loads the image scaled to the measured view size, so it must run after layout has
            // set imageWidth and imageHeight.
            Glide.with(this)
                    .load(file)
                    .asBitmap()
                    .fitCenter()
                    .signature(ImageUtils.signatureOf(file))
                    .into(new FilterImageTarget(this, activity, imageWidth, imageHeight, activity));
        } else {
            ToastUtils.showToast(activity, getString(R.string.file_does_not_exist));
            // A missing or absent file closes the screen because there is nothing to filter.
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gpuimage_filters, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment's options menu so the filter count and save items appear.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            String fileName = args.getString("EXTRA_FILE_NAME");
            if (!StringUtils.isBlank(fileName)) {
                file = new File(fileName);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filters, menu);
        Activity activity = getActivity();
        if (activity != null) {
            final MenuItem filtersCount = menu.findItem(R.id.action_filters_applied);
            final int size = getAppliedFilterSize();
            filtersCount.setTitle(String.valueOf(size));
            final IconDrawable drawable = new IconDrawable(activity, com.joanzapata.iconify.fonts.MaterialIcons.md_save)
                    .colorRes(R.color.white).actionBarSize();
            final MenuItem save = menu.findItem(R.id.action_save);
            save.setIcon(drawable);
            // Saving is offered only when at least one filter is applied.
            save.setVisible(size > 0);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gpuImageView = (GPUImageView) view.findViewById(R.id.gpuimage_view);
        // add on global layout listener on the GPUImage view to initialize the current width
        // once the layout is ready
        gpuImageView.getViewTreeObserver().addOnGlobalLayoutListener(new FilterLayoutListener(this));
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar_adjuster);
        seekBar.setOnSeekBarChangeListener(this);
        adjusterParent = view.findViewById(R.id.adjuster_parent);
        // semi-transparent white background
        adjusterParent.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.white),
                Math.round(178.5F)));
        // hidden until an adjustable filter is chosen
        adjusterParent.setVisibility(View.GONE);
    }

    /**
     * Check whether the user has already applied filters to the current image
     *
     * @return true if non-null and non-empty filters are applied
     */
    public boolean hasAppliedFilters() {
        return getAppliedFilterSize() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filters_applied) {
            showAppliedFilters();
            AppAccess.getApp(getContext())
                    .sendEvent2("Crop", "View", "Applied Filters", null);
            return true;
        } else if (id == R.id.action_save) {
            saveImage();
            AppAccess.getApp(getContext())
                    .sendEvent2("Crop", "Save", null, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created here, so showAdjuster and hideAdjuster must not run before this
        // point.
        this.mHandler = new Handler();
        // register to listen to events coming back from saving images
        EventBus.getDefault().register(this);
        LOG.debug("onActivityCreated(): done...");
    }

    /**
     * Event listener on when the image is saved notifying this fragment to work with the
     * saved image as appropriate
     */
    public void onEventMainThread(ImageSavedEvent event) {
        // check activity
        Activity activity = getActivity();
        if (activity == null) {
            LOG.error("activity is null");
        } else {
            // close the activity and pass on the saved file path
            activity.finish();
            EventBus.getDefault().post(event.file.getAbsolutePath());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no filter chosen yet, seek bar movement has no effect.
        if (filterAdjuster != null) {
            filterAdjuster.adjust(progress);
            if (gpuImageView != null) {
                gpuImageView.requestRender();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // nothing to do
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // nothing to do
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown so save events no longer reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
