package com.tools.screenshot.ui.fragments;

import ab.galtarex.ui.permissions.PermissionRequest;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.core.ImageChangedEvent;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.FoldersActivity;
import com.tools.screenshot.ui.adapters.FoldersAdapter;
import com.tools.screenshot.ui.tasks.FolderIndex;
import com.tools.screenshot.ui.tasks.LoadImageFoldersTask;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class FoldersFragment extends Fragment {

    private static final Logger LOG = new Logger(FoldersFragment.class.getSimpleName());

    /**
     * data structure to hold the image files in respective directories
     */
    private final LinkedHashMap<File, LinkedHashSet<File>> folders = new LinkedHashMap<>();

    private RecyclerView recyclerView;
    private View noImagesView;
    private FoldersAdapter foldersAdapter;

    private View grantPermissionView;

    public FoldersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folders, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.folders, menu);
        menu.findItem(R.id.action_refresh) //
                .setIcon(new IconDrawable(getContext(), MaterialIcons.md_refresh) //
                        .colorRes(R.color.white) //
                        .actionBarSize());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_folders);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        grantPermissionView = view.findViewById(R.id.view_grant_permission);
        // The grant button simply retries loadFolders, which asks for the permission again if it
        // is still missing.
        grantPermissionView.findViewById(R.id.btn_grant_permissions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFolders();
            }
        });

        noImagesView = view.findViewById(R.id.view_no_images);
    }

    /**
     * refresh the folders, asking for the storage permission first if needed
     */
    final void loadFolders() {
        FoldersActivity activity = (FoldersActivity) getActivity();
        if (activity != null) {
            // Request code 1 goes with the storage permission. onPermissionResult reacts only to
            // this permission.
            PermissionRequest request = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            if (!activity.hasPermission(request)) {
                activity.requestPermission(request);
                // The grant view stays visible until a later check finds the permission granted.
                grantPermissionView.setVisibility(View.VISIBLE);
            } else {
                grantPermissionView.setVisibility(View.GONE);
                // Results come back as a FolderIndex event, handled in
                // onEventMainThread(FolderIndex).
                new LoadImageFoldersTask(getContext()).execute();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected;
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            loadFolders();
            isSelected = true;
        } else {
            isSelected = super.onOptionsItemSelected(item);
        }
        return isSelected;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before loadFolders, so the FolderIndex result has a handler ready. Paired with
        // unregister(this) in onDestroy().
        EventBus.getDefault().register(this);

        // The adapter wraps the folders map itself, so later in-place changes followed by
        // refresh() show up without a new adapter.
        foldersAdapter = new FoldersAdapter(getActivity(), folders);
        foldersAdapter.setEmptyView(noImagesView);
        recyclerView.setAdapter(foldersAdapter);
        loadFolders();
    }

    public void onPermissionResult(PermissionRequest permissionRequest) {
        // Results for any other permission are ignored.
        if (permissionRequest.permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadFolders();
        }
    }

    /**
     * when the image files are changed, refresh the folders listing
     */
    public void onEventMainThread(ImageChangedEvent event) {
        // refresh the folders listing
        loadFolders();
    }

    /**
     * once we have the image folders, update the data set in adapter to show
     * the new image folders
     */
    public void onEventMainThread(FolderIndex event) {

        Activity activity = getActivity();
        // Results that arrive after the activity is gone or finishing are dropped, and the current
        // listing is kept.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // now that we have new folders, clear the existing one and
        // replace with new listing
        folders.clear();
        // Replacing the contents rather than the map keeps the adapter's reference valid, and
        // putAll keeps the event's folder order.
        folders.putAll(event.folders);

        // clear the temporary data structure now that we have properly
        // ordered data in the proper variable.
        event.folders.clear();

        // Logs the whole map, which can be long when there are many images.
        LOG.debug(String.format("FoldersFragment.onEventMainThread(): found image folders=%s", folders));

        // notify the folders adapter to refresh the data set
        foldersAdapter.refresh();
    }

    @Override
    public void onDestroy() {
        // Without this counterpart, events could still reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
