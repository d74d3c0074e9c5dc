/*
 * Polls a set of directories once a second on a single background thread and hands the newest new
 * image to a listener. Each directory keeps a timestamp, first set to the time of construction.
 * Each poll collects supported images modified after that timestamp, advances the timestamps and
 * picks the newest file across all directories. When that file's name differs from the last one
 * reported, it is moved into the controller's image location, registered with the media store and
 * passed to the listener. Polling starts in the constructor and runs until stopWatching shuts the
 * executor down.
 */
package com.tools.screenshot.watcher;

import android.app.Service;
import android.os.SystemClock;

import com.tools.screenshot.control.FileUtils;
import com.tools.screenshot.control.ImageUtils;
import com.tools.screenshot.control.ScreenshotController;
import com.tools.screenshot.log.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ab.galtarex.media.ImageUriResolver;
import ab.trace.StackTraces;

public class ScreenshotWatcher implements FileFilter, Runnable
{
    private static final Logger logger = new Logger(ScreenshotWatcher.class.getSimpleName());

    /**
     * Directories scanned on each poll, built from the keys of dirTimestamps.
     */
    private List<File> watchedDirs = new ArrayList<File>();
    /**
     * For each directory path, the newest modification time already handled; only files strictly
     * newer are picked up on the next poll.
     */
    private Map<String, Long> dirTimestamps = new HashMap<String, Long>();
    private Service service;
    private ScreenshotListener listener;

    /**
     * Source file last passed to the listener, compared by name so the same screenshot is not
     * reported twice.
     */
    private File lastScreenshot;
    /**
     * A single thread, so polls never overlap.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public ScreenshotWatcher(Service service, String[] watchPaths, ScreenshotListener listener)
    {
        for (String path : watchPaths) {
            // Every directory starts at the construction time, so images already there are never
            // reported; a repeated path keeps one entry.
            dirTimestamps.put(path, Calendar.getInstance().getTimeInMillis());
        }

        startWatching(service, listener);
    }

    /**
     * Moves src into the configured image directory under the same name and returns the new file,
     * or src itself when it is already there. Null means the copy or an earlier step failed. A
     * failure to delete the source or its media entry is only logged, and the copied file is still
     * returned.
     */
    private File moveToScreenshotDir(File src)
    {
        File dest = null;
        try {
            SystemClock.sleep(1000);

            File dir = ScreenshotController.getImageLocation(service);

            dest = new File(dir, src.getName());

            // got screenshot in desired location ?
            if (dest.getAbsolutePath().equals(src.getAbsolutePath())) {
                return src; // screenshot is in right place
            }

            ImageUriResolver resolver = new ImageUriResolver(service);

            // copy along with android db update
            if (FileUtils.copyFile(src, dest)) {
                // insert into db for android media
                resolver.resolve(dest.getAbsolutePath());

                // delete source
                if (src.delete()) {
                    // remove from db
                    if (!resolver.delete(src.getAbsolutePath())) {
                        logger.error("ImagesMediaStore.delete failed file=%s", src.getAbsolutePath());
                    }
                }
                else {
                    logger.error("File.delete() failed src=%s", src.getAbsolutePath());
                }
            }
            else {
                logger.error("FileUtils.copy() failed src=%s dest=%s", src.getAbsolutePath(), dir.getAbsolutePath());
                dest = null;
            }
        }
        catch (Throwable e) {
            logger.report(service, e, true, "move(): src=%s failed with err=%s", src.getAbsolutePath(), StackTraces.stackTraceToString(e));
            dest = null;
        }

        return dest;
    }

    private void startWatching(Service service, ScreenshotListener listener)
    {
        this.service = service;
        this.listener = listener;

        for (Map.Entry<String, Long> e : dirTimestamps.entrySet()) {
            watchedDirs.add(new File(e.getKey()));
        }

        // No initial delay, then one second between the end of one poll and the start of the next.
        executor.scheduleWithFixedDelay(this, 0, 1, TimeUnit.SECONDS);
    }

    private void checkForScreenshot()
    {
        // images modified after each dir's last recorded timestamp, grouped by directory
        Map<String, File[]> screenShots = new HashMap<String, File[]>();

        // find all images modified after the dir's last recorded timestamp
        for (File dir : watchedDirs) {
            String dirString = dir.getAbsolutePath();

            // get the filter for age
            FileFilter filter = new FileAgeFilter(this, dirTimestamps.get(dirString));

            // get all supported images newer than the timestamp
            File[] files = dir.listFiles(filter);

            // A directory with nothing new, or one that cannot be listed (null), is left out of
            // the candidates.
            if (files != null && files.length > 0) {
                // add to list
                screenShots.put(dirString, files);
            }
            else {
                logger.debug(String.format("checkForScreenshot(): no images found in dir=%s", dir));
            }
        }

        if (screenShots.isEmpty()) {
            logger.debug("no recent images found in dirs=%s");
            return;
        }

        // find the most recent screenshot
        File maxFile = null;
        for (Map.Entry<String, File[]> e : screenShots.entrySet()) {
            for (File f : e.getValue()) {
                long lastModified = f.lastModified();

                // Only the newest files advance the stored timestamp; maxFile is the newest of all
                // the directories. Example: times 5, 9, 7 against 0 give 5, then 9; 7 is skipped,
                // so maxFile is the file at 9.
                if (lastModified > dirTimestamps.get(e.getKey())) {
                    if (maxFile == null || lastModified > maxFile.lastModified()) {
                        maxFile = f;
                    }

                    // update timestamp
                    dirTimestamps.put(e.getKey(), lastModified);
                }
            }
        }

        // Compares by name only, against the source file last reported; on the first poll
        // lastScreenshot is still null.
        boolean isDiff = !ab.filesearch.FileUtils.equalsByName(lastScreenshot, maxFile);

        logger.debug(String.format("checkForScreenshot(): lastScreenshot=%s presentScreenshot=%s isDiff=%s",
                lastScreenshot == null ? "null" : lastScreenshot.getAbsolutePath(),
                maxFile == null ? "null" : maxFile.getAbsolutePath(),
                String.valueOf(isDiff)));

        // is there a new screenshot present ?
        if (maxFile != null && isDiff) {
            // The directory timestamps were already advanced above, so a file whose move fails is
            // not found again unless it is modified later.
            File dest = moveToScreenshotDir(maxFile);
            if (dest != null && listener != null) {
                listener.onScreenshot(dest);
                // Records the source, not the moved copy, and only after the listener was called;
                // with no listener set, the file is still moved but nothing is reported or
                // recorded.
                lastScreenshot = maxFile;
            }
        }
    }

    /**
     * Stops polling by interrupting and discarding the executor, and a second call finds it null
     * and does nothing. Polling cannot be restarted, because startWatching is private and only
     * called from the constructor.
     */
    public void stopWatching()
    {
        try {
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
        catch (Throwable e) {
            logger.report(service, e, true, "stopWatching(): failed with err=%s", StackTraces.stackTraceToString(e));
        }
    }

    /* Filter screenshots; @see FileFilter */
    @Override
    public boolean accept(File pathname)
    {
        // only accept images of supported file types
        if (pathname.isFile()) {
            // Same extension check as FileAgeFilter, with no age limit.
            String ext = ab.filesearch.FileUtils.getExtension(pathname);

            for (String e : ImageUtils.getSupportedExtensions()) {
                if (ext.toLowerCase().equals(e.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }

    /* Runnable executor;  */
    @Override
    public void run()
    {
        // Exceptions are caught and reported so the scheduled task keeps running, since a task
        // that throws under scheduleWithFixedDelay gets no further runs.
        try {
            checkForScreenshot();
        }
        catch (Exception ex) {
            logger.report(service, ex, true, "run(): checkForScreenshot() failed, err = %s", StackTraces.stackTraceToString(ex));
        }
    }
}
