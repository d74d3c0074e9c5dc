/*
 * Callback that receives each screenshot file after it has been moved into place.
 */
package com.tools.screenshot.watcher;

import java.io.File;

public interface ScreenshotListener {
    public void onScreenshot(File file);
}
