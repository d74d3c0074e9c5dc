/*
 * Shows the images of one directory in a six-span grid and lets the user select, share, delete,
 * sort and refresh them. The directory comes from the arguments set by newInstance.
 * onActivityCreated builds the adapter over the images list, registers with EventBus and starts a
 * FindImagesTask. Its ImagesFoundEvent arrives in onEventMainThread, which refills that same list
 * object and clears the selection. Whether the adapter has a selection decides which menu items
 * are shown, and onDestroy unregisters from the bus and cancels any running search.
 */
package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.AppAccess;
import ab.filesearch.FileUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.events.ImagesFoundEvent;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.tasks.DeleteFilesTask;
import com.tools.screenshot.tasks.FindImagesTask;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.ui.adapters.ImagesAdapter;
import com.tools.screenshot.ui.dialogs.SortDialog;
import com.tools.screenshot.ui.dialogs.SortOrder;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImagesFragment extends Fragment {

    private static final Logger LOG = new Logger(ImagesFragment.class.getSimpleName());

    /**
     * Package-private so DeletedFileListener can reach it; it stays null until onActivityCreated,
     * hence the null checks before use.
     */
    ImagesAdapter adapter;
    /**
     * The list object itself never changes: setImages and sortImages only change its contents, and
     * this list is what the adapter was constructed with.
     */
    private final List<File> images = new ArrayList<>();

    /**
     * Stays null when the fragment was created without arguments; the value is passed on to
     * FindImagesTask unchanged.
     */
    private String directory;
    private RecyclerView recyclerView;
    private View emptyView;
    private View loadingView;

    private SortDialog sortDialog;
    /**
     * Kept so that onDestroy can cancel the current search; each findImages call replaces it with
     * a new task.
     */
    private FindImagesTask findImagesTask;

    //------------------------------------------------------------------------//
    // initialization
    //------------------------------------------------------------------------//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one written by newInstance.
            directory = arguments.getString("EXTRA_DIRECTORY");
        }

        LOG.debug(String.format("onCreate(): going to find images in directory=%s", directory));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This must follow the recyclerView assignment, because setupRecyclerView dereferences
        // that field.
        setupRecyclerView();

        // These views must be found here, before onActivityCreated hands emptyView to the adapter
        // and findImages hands loadingView to the task.
        emptyView = view.findViewById(R.id.view_no_images);
        loadingView = view.findViewById(R.id.view_loading);
    }

    private void setupRecyclerView() {
        // Six spans fit GridSpanSizeLookup's widths of 3, 6 and 2, which give rows of two, one and
        // three items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The adapter is created here, after onViewCreated has set recyclerView and emptyView.
        adapter = new ImagesAdapter(getActivity(), images);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        
        // Registers for bus events before the search starts, so its ImagesFoundEvent is not
        // missed; unregistered in onDestroy().
        EventBus.getDefault().register(this);

        // trigger image loading
        findImages();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.debug("onCreateOptionsMenu(): activity is null");
            return;
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main, menu);

        // set icons for menu items
        boolean itemSelected = adapter != null && adapter.hasSelection();

        // With a selection, select-all, delete and share are shown and sort and refresh are
        // hidden; with no selection, or before the adapter exists, it is the other way around.
        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        selectAll.setIcon(new IconDrawable(activity, MaterialIcons.md_done_all).colorRes(R.color.white).actionBarSize());
        selectAll.setVisible(itemSelected);

        MenuItem delete = menu.findItem(R.id.action_delete);
        delete.setVisible(itemSelected);
        delete.setIcon(new IconDrawable(activity, MaterialIcons.md_delete).colorRes(R.color.white).actionBarSize());

        MenuItem share = menu.findItem(R.id.action_share);
        share.setVisible(itemSelected);
        share.setIcon(new IconDrawable(activity, MaterialIcons.md_share).colorRes(R.color.white).actionBarSize());

        MenuItem sort = menu.findItem(R.id.action_sort);
        sort.setVisible(!itemSelected);
        sort.setIcon(new IconDrawable(activity, MaterialIcons.md_sort).colorRes(R.color.white).actionBarSize());

        MenuItem refresh = menu.findItem(R.id.action_refresh);
        refresh.setVisible(!itemSelected);
        refresh.setIcon(new IconDrawable(activity, MaterialIcons.md_refresh).colorRes(R.color.white).actionBarSize());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the click; any other id is passed on to the
        // superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_select_all) {
            toggleSelectAll();
            return true;
        } else if (id == R.id.action_share) {
            if (adapter != null) {
                ImageUtils.shareImages(getActivity(), adapter.getSelectedUris());
            }
            // The share event is logged even when the adapter is still null and nothing was
            // shared.
            AppAccess.getApp(getContext()).sendEvent2("Images", "Share", null, null);
            return true;
        } else if (id == R.id.action_sort) {
            // The sort dialog is built on first use and reused after that, so its listener stays
            // bound to this fragment.
            if (sortDialog == null) {
                sortDialog = new SortDialog(getActivity(), new SortSelectionListener(this));
            }
            sortDialog.show();

            return true;
        } else if (id == R.id.action_refresh) {
            findImages();
            AppAccess.getApp(getContext()).sendEvent2("Images", "Refresh", null, null);
            return true;
        } else if (id == R.id.action_delete) {
            deleteSelected();
            AppAccess.getApp(getContext()).sendEvent2("Images", "Delete", null, null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Use this instead of the constructor so that onCreate finds the directory under
     * EXTRA_DIRECTORY.
     */
    public static ImagesFragment newInstance(String directory) {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_DIRECTORY", directory);

        ImagesFragment imagesFragment = new ImagesFragment();
        imagesFragment.setArguments(arguments);

        return imagesFragment;
    }

    /**
     * If every item is selected, the selection is cleared; otherwise everything is selected. This
     * does nothing before onActivityCreated.
     */
    public void toggleSelectAll() {
        if (adapter != null) {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
        }
    }

    /**
     * Returns true only when a selection existed and was cleared, so a caller can tell whether
     * anything changed.
     */
    public boolean clearSelection() {
        if (adapter != null && adapter.hasSelection()) {
            adapter.clearSelection();
            return true;
        }
        return false;
    }

    public void deleteSelected() {
        // get selected images
        Collection<File> selectedImages = adapter.getSelected();
        // Without a selection, no task is created.
        if (selectedImages == null || selectedImages.isEmpty()) {
            LOG.debug("onDeleteSelected(): selected files are empty");
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            LOG.debug("activity is null");
            return;
        }

        // The task gets the selected files, and a DeletedFileListener deselects each file as the
        // task reports it deleted.
        DeleteFilesTask deleteFilesTask = new DeleteFilesTask(activity, selectedImages);
        deleteFilesTask.setCallback(new DeletedFileListener(this));
    }

    /**
     * Maps the chosen SortOrder to a FileUtils comparator, sorts the images list in place and
     * redraws every position. An empty list returns at once, and a SortOrder not covered here
     * throws IllegalArgumentException.
     */
    void sortImages(SortOrder technique) {
        if (images == null || images.isEmpty()) {
            return;
        }

        Comparator<File> comparator;
        switch (technique) {
            case LAST_MODIFIED_ASC:
                comparator = FileUtils.MODIFIED_ORDER;
                break;

            case LAST_MODIFIED_DESC:
                comparator = FileUtils.MODIFIED_ORDER_REVERSE;
                break;

            case NAME_ASC:
                comparator = FileUtils.NAME_ORDER;
                break;

            case NAME_DESC:
                comparator = FileUtils.NAME_ORDER_REVERSE;
                break;

            case SIZE_ASC:
                comparator = FileUtils.SIZE_ORDER;
                break;

            case SIZE_DESC:
                comparator = FileUtils.SIZE_ORDER_REVERSE;
                break;

            default:
                throw new IllegalArgumentException(String.format("invalid sortingTechnique=%s",
                                                                 technique.getLabel(getContext())));

        }

        // The sort reorders the list object that the adapter was given.
        Collections.sort(this.images, comparator);

        // The item count does not change, so this marks positions changed instead of inserted or
        // removed; with 10 images it covers positions 0 to 9.
        adapter.notifyItemRangeChanged(0, this.images.size());
    }

    private void updateAdapter() {
        // The selection is dropped each time the list is replaced.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    private void setImages(List<File> images) {
        // Clearing and refilling keeps the same list object that was handed to the adapter.
        this.images.clear();
        this.images.addAll(images);
        updateAdapter();
    }

    //------------------------------------------------------------------------//
    // event handlers
    //------------------------------------------------------------------------//

    public void findImages() {
        // getActivity() is null while the fragment is not attached, and then no search starts.
        Activity activity = getActivity();
        if (activity == null) {
            LOG.debug("activity is null");
            return;
        }

        // The host activity must be an ImagesActivity, which supplies the search mode.
        int mode = ((ImagesActivity) activity).getMode();

        // find all the images in the directory
        try {
            // Any Throwable thrown while creating or starting the task is reported, and the host
            // activity is finished.
            findImagesTask = new FindImagesTask(activity, loadingView, mode, directory);
            findImagesTask.execute();
        } catch (Throwable t) {
            LOG.report(activity, t, false, "failed to create FindImagesTask mode=%d, dir=%s", mode, directory);
            activity.finish();
        }
    }

    /**
     * By greenrobot EventBus convention, a method with this name is called on the main thread, so
     * the list and adapter can be updated here directly.
     */
    public void onEventMainThread(ImagesFoundEvent event) {
        setImages(event.images);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering ImagesFoundEvent to this destroyed fragment.
        EventBus.getDefault().unregister(this);

        if (findImagesTask != null) {
            // cancel(false) marks the task cancelled without interrupting a thread that is already
            // running it.
            findImagesTask.cancel(false);
            findImagesTask = null;
        }

        super.onDestroy();
    }

}
