/*
 * Accepts regular files modified strictly after a given time whose extension matches a supported
 * image extension. The watcher builds one of these for each directory on every poll, using that
 * directory's stored timestamp.
 */
package com.tools.screenshot.watcher;

import com.tools.screenshot.control.ImageUtils;

import java.io.File;
import java.io.FileFilter;

import ab.filesearch.FileUtils;

/* A filter to find images modified after the given time */
class FileAgeFilter implements FileFilter
{
    final ScreenshotWatcher watcher;
    private long sinceMillis;

    FileAgeFilter(ScreenshotWatcher watcher, long sinceMillis)
    {
        this.watcher = watcher;
        this.sinceMillis = sinceMillis;
    }

    @Override
    public boolean accept(File pathname)
    {
        // only accept images of supported file types
        if (pathname.isFile() && pathname.lastModified() > sinceMillis) {
            String ext = FileUtils.getExtension(pathname);

            for (String e : ImageUtils.getSupportedExtensions()) {
                // Both sides are lowercased, so IMG.PNG passes if png is listed.
                if (ext.toLowerCase().equals(e.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }
}
