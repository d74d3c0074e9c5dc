package com.tools.screenshot.core;

import java.io.File;

/**
 * Posted by {@link SaveImageTask} once an edited image has been written; the crop, draw and
 * filter screens close on it and pass the path on.
 */
public class ImageSavedEvent {

    /**
     * The file the image was written to: the source itself or the new file.
     */
    public final File file;

    public ImageSavedEvent(File file) {
        this.file = file;
    }
}
