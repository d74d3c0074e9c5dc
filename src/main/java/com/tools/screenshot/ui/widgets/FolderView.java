/*
 * A card for one folder of images: the entry key is the folder and its value is the set of image
 * files. setImageFolder fills the cover, title and count and stores the entry. The share and
 * delete buttons and the cover's FolderClickListener then act on that entry, so setImageFolder
 * must run before those are clicked. The child views are looked up when inflation finishes, so the
 * layout must contain them all.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.tasks.DeleteFilesTask;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public class FolderView extends CardView implements View.OnClickListener {
    private ImageView coverView;
    /**
     * Package-visible for FolderClickListener; null until setImageFolder runs.
     */
    Map.Entry<File, LinkedHashSet<File>> folderEntry;
    private TextView subtitleView;
    private TextView titleView;

    private void shareFolder() {
        // Builds one file Uri per image, in the set's insertion order, and shares them all
        // together.
        LinkedHashSet<File> files = this.folderEntry.getValue();
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (File file : files) {
            imageUris.add(Uri.fromFile(file));
        }
        ImageUtils.shareImages(getContext(), imageUris);
    }

    private void deleteFolder() {
        // Hands every file in the folder to a new DeleteFilesTask.
        new DeleteFilesTask(getContext(), this.folderEntry.getValue());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_share) {
            shareFolder();
        } else if (id == R.id.ib_delete) {
            deleteFolder();
        }
    }

    public FolderView(Context context) {
        super(context);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FolderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.coverView = (ImageView) findViewById(R.id.iv_cover);
        // The cover uses its own listener; only the two image buttons route through onClick here.
        this.coverView.setOnClickListener(new FolderClickListener(this));
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        ImageButton shareButton = (ImageButton) findViewById(R.id.ib_share);
        shareButton.setOnClickListener(this);
        shareButton.setImageDrawable(new IconDrawable(getContext(), com.joanzapata.iconify.fonts.MaterialIcons.md_share));
        ImageButton deleteButton = (ImageButton) findViewById(R.id.ib_delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setImageDrawable(new IconDrawable(getContext(), com.joanzapata.iconify.fonts.MaterialIcons.md_delete));
    }

    public void setImageFolder(Map.Entry<File, LinkedHashSet<File>> folder) {
        LinkedHashSet<File> files = folder.getValue();
        // The cover is the first file in insertion order; a null or empty set loads no cover.
        if (!(files == null || files.isEmpty())) {
            Iterator<File> iterator = files.iterator();
            if (iterator.hasNext()) {
                File cover = iterator.next();
                Glide.with(getContext()).load(cover).asBitmap().signature(ImageUtils.signatureOf(cover)).into(this.coverView);
            }
        }
        this.titleView.setText(folder.getKey().getName());
        // For example, three files give "3 " followed by the images string.
        this.subtitleView.setText(String.format("%d %s", Integer.valueOf(files.size()), getContext().getString(R.string.images)));
        // The entry is stored last, after the views have been filled.
        this.folderEntry = folder;
    }
}
