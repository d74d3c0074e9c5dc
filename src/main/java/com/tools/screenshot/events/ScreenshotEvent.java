package com.tools.screenshot.events;

/**
 * Posted on the event bus once a new screenshot is saved; carries the absolute path of its file.
 */
public class ScreenshotEvent {

    private String path;

    public ScreenshotEvent setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }
}
