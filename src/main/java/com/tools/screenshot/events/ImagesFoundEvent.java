package com.tools.screenshot.events;

import java.io.File;
import java.util.List;

/**
 * Posted on the event bus by FindImagesTask with the images it found.
 */
public class ImagesFoundEvent {

    public final List<File> images;

    public ImagesFoundEvent(List<File> images) {
        this.images = images;
    }
}
