/*
 * Selectable list adapter over an ordered map from folders to their image files. It may insert one
 * native ad as the third row, once at least two folders exist and the ad has loaded. refresh
 * starts the ad load: on success the adapter counts one extra row and rebinds, and on failure the
 * activity falls back to a banner. Adapter positions are mapped back to folder order by walking
 * the map, because a LinkedHashMap has no index access.
 */
package com.tools.screenshot.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tools.screenshot.control.DisplayUtils;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.FoldersActivity;
import com.tools.screenshot.ui.widgets.FolderView;
import com.tools.screenshot.ui.widgets.NativeAdFolderView;
import com.tools.screenshot_pro.R;

import ab.galtarex.ui.selection.SelectableAdapter;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class FoldersAdapter extends SelectableAdapter implements AdListener {
    private static final Logger logger = new Logger(FoldersAdapter.class.getSimpleName());
    /**
     * The iteration order of this map defines folder positions. The map is shared with the caller,
     * not copied.
     */
    private LinkedHashMap<File, LinkedHashSet<File>> folders;
    private NativeAdFolderView nativeAdView;
    /**
     * Set once by onAdLoaded. The row count, the view types and the position mapping all depend on
     * it.
     */
    private boolean adLoaded = false;

    public FoldersAdapter(Activity activity, LinkedHashMap<File, LinkedHashSet<File>> folders) {
        super(activity);
        this.folders = folders;
    }

    /**
     * With the ad at position 2, later positions shift down by one. Positions 0 and 1 map
     * unchanged, position 3 maps to folder 2, and position 4 maps to folder 3.
     */
    private int toFolderIndex(int position) {
        return ((adLoaded) && position > 2) ? position-1 : position;
    }

    private void loadNativeAd() {
        // The load is skipped with fewer than two folders or once an ad is already shown, so later
        // refresh calls do not inflate another ad view.
        if (folders.size() >= 2 && !adLoaded) {
            nativeAdView = (NativeAdFolderView) LayoutInflater.from(activity).inflate(R.layout.view_native_ad_folder, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Gives an 8dp margin on the left, top and right, and none at the bottom.
            int margin = (int)DisplayUtils.dpToPx(8, activity);
            params.setMargins(margin, margin, margin, 0);
            nativeAdView.setLayoutParams(params);
            nativeAdView.setPlacementId("YOUR_FACEBOOK_PLACEMENT_ID");
            // This adapter is the ad listener, so the result arrives in onAdLoaded or onError.
            nativeAdView.loadAd(this);
        }
    }

    @Override
    public int getItemCount() {
        int dataItems = folders.size();
        // Example: three folders with the ad loaded give four rows. With one folder there is never
        // an ad row.
        if (dataItems >= 2 && adLoaded) {
            dataItems++;
        }
        return dataItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                // The single inflated ad view is reused as this holder's view, so only one ad row
                // can exist.
                holder = new NativeAdViewHolder(nativeAdView);
                break;
            case 2:
                Context context = parent.getContext();
                View view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
                holder = new FolderViewHolder((FolderView) view);
                break;
            default:
                // Any view type other than 1 or 2 is rejected.
                throw new UnsupportedOperationException(String.format("Unsupported viewType " +
                        "value=%s", String.valueOf(viewType)));
        }
        return holder;
    }

    @Override
    public Object getItem(int position) {
        return getFolderAt(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows need no binding, and an empty map leaves nothing to show.
        if (holder instanceof NativeAdViewHolder || folders.isEmpty()) {
            return;
        }
        int actualPos = toFolderIndex(position);
        logger.debug(String.format("original pos=%d derived pos=%d", position, actualPos));
        FolderViewHolder folderHolder = ((FolderViewHolder)holder);
        Map.Entry<File, LinkedHashSet<File>> entry = null;
        Iterator<Map.Entry<File, LinkedHashSet<File>>> iterator = folders.entrySet().iterator();
        // Steps the iterator actualPos + 1 times to reach the folder at that index in map order.
        for (int i = 0; i <= actualPos; i++) {
            entry = iterator.next();
        }
        folderHolder.folderView.setImageFolder(entry);
    }

    public void deselect(File file) {
        int position = 0;
        // Breaking right after the removal stops the key-set iteration from going on over the
        // changed map. The position counter gives the folder's index; past the ad row its row is one more.
        for (File key : folders.keySet()) {
            if (key.equals(file)) {
                folders.remove(key);
                notifyItemRemoved(adLoaded && position >= 2 ? position + 1 : position);
                break;
            }
            else {
                position++;
            }
        }
        super.deselect(file);
    }

    @Override
    public void deselect(Object obj) {
        deselect((File) obj);
    }

    @Override
    public int getItemViewType(int position) {
        // 1: native ad, 2: folder
        return adLoaded && (position == 2) ? 1
                : 2;
    }

    /**
     * Counts keys until one matches. If the folder is absent, the loop runs to the end and the map
     * size is returned.
     */
    public int indexOfFolder(File folder) {
        int position = 0;
        for (File key : folders.keySet()) {
            if (key.equals(folder)) {
                break;
            }
            position++;
        }
        return position;
    }

    @Override
    public void refresh() {
        // Every refresh attempts the ad load before the base class refresh.
        loadNativeAd();
        super.refresh();
    }

    /**
     * Steps position + 1 keys in map order. The argument here is a folder index, not an adapter
     * row.
     */
    public File getFolderAt(int position) {
        File file = null;
        Iterator<File> iterator = folders.keySet().iterator();
        for (int i = 0; i <= position; i++) {
            file = iterator.next();
        }
        return file;
    }

    @Override
    public int indexOf(Object obj) {
        return indexOfFolder((File) obj);
    }

    /**
     * On an ad load failure the host FoldersActivity loads a banner ad. The cast assumes the host
     * is a FoldersActivity.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        ((FoldersActivity)activity).loadBannerAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The flag must be set before notifyDataSetChanged, because the list then asks again for
        // the count and view types, which now include the ad row.
        adLoaded = true;
        notifyDataSetChanged();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
