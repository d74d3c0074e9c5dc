/*
 * Selectable grid adapter over a list of image files. Each row is inflated from item_image and
 * shows either the file loaded with Glide or a broken-image icon. Each row is tagged with its File
 * so the click and long-click listeners can find it again. A plain click opens the image details
 * screen unless a selection is active, in which case it toggles the image. A long click always
 * toggles. The list is shared with the caller, and deselect removes files from it.
 */
package com.tools.screenshot.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ab.galtarex.ui.selection.SelectableAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.log.Logger;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends SelectableAdapter {
    private static final Logger logger = new Logger(ImagesAdapter.class.getSimpleName());
    private RequestManager requestManager;
    private List<File> files;

    public ImagesAdapter(Activity activity, List<File> files) {
        super(activity);
        // The list is kept by reference, not copied, so removals made in deselect also change the
        // caller's list.
        this.files = files;
        // The request manager is tied to the activity so that image loads follow the activity's
        // lifecycle.
        this.requestManager = Glide.with(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageDirectoryViewHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return getImageAt(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageDirectoryViewHolder itemHolder = (ImageDirectoryViewHolder)holder;
        File file = files.get(position);
        // A null, missing or deleted file gets a broken-image icon instead of a load attempt.
        if (file == null || !file.exists()) {
            itemHolder.imageView.setImageDrawable(new IconDrawable(activity, MaterialIcons.md_broken_image));
        }
        else {
            requestManager
                    .load(file)
                    .centerCrop()
                    .signature(ImageUtils.signatureOf(file))
                    .into(itemHolder.imageView);
        }
        // The tag is the only link from a clicked view back to its file. Both handleImageClick and
        // selectImage read it.
        itemHolder.view.setTag(file);
        itemHolder.highlightView.setVisibility(isSelected
                (file) ? View.VISIBLE : View.GONE);
        // Fresh listeners are attached on every bind, and they look up the file through the tag,
        // so a recycled view always acts on its current file.
        itemHolder.view.setOnClickListener(new ImagesClickListener(this));
        itemHolder.view.setOnLongClickListener(new ImagesLongClickListener(this));
    }

    void handleImageClick(View view) {
        File file = (File) view.getTag();
        // While any item is selected, clicks add to or remove from the selection instead of
        // opening the image.
        if (hasSelection()) {
            toggle(file);
        }
        else if (file == null || !file.exists()) {
            logger.error("onImageClick(): id from tag is empty");
        }
        else {
            // Opens the details screen for this file, passing the mode of the images screen.
            ImageDetailsActivity.start(activity, getActivityMode(), file, null, 1);
        }
    }

    /**
     * Only ImagesActivity supplies a mode. Any other host activity yields 0.
     */
    private int getActivityMode() {
        return (activity instanceof ImagesActivity) ? ((ImagesActivity)activity).getMode() : 0;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    boolean selectImage(View view) {
        File file = (File) view.getTag();
        toggle(file);
        // Returning true consumes the long click, so the view's plain click does not also fire.
        return true;
    }

    /**
     * Removes the file from the displayed list, reports the removal at its old index, then clears
     * its selection in the base class. A file that is not in the list only gets the base class
     * deselect.
     */
    public void deselect(File file) {
        int index = indexOfImage(file);
        if (index != -1) {
            files.remove(index);
            notifyItemRemoved(index);
        }
        super.deselect(file);
    }

    @Override
    public void deselect(Object obj) {
        deselect((File) obj);
    }

    public int indexOfImage(File file) {
        return files.indexOf(file);
    }

    public File getImageAt(int position) {
        return files.get(position);
    }

    @Override
    public int indexOf(Object obj) {
        return indexOfImage((File) obj);
    }

    /**
     * Collects the selected files that still exist and skips deleted ones, so an empty selection
     * gives an empty list. Each Uri is a file Uri built from the file.
     */
    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Object object : getSelected()) {
            File file = (File)object;
            if (file.exists()) {
                uris.add(Uri.fromFile(file));
            }
        }
        return uris;
    }

    /**
     * Holds the image, the selection highlight and the clickable frame, which ButterKnife binds
     * from the item_image layout.
     */
    static class ImageDirectoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_image)
        public ImageView imageView;

        @Bind(R.id.itv_done)
        public View highlightView;

        @Bind(R.id.fl_image)
        public View view;

        public ImageDirectoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
