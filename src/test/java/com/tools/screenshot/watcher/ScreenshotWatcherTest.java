/*
 * Tests the two parts of the screenshot watcher. FileAgeFilter must accept only files ending in
 * png, jpg or jpeg, in any case, whose modified time is strictly after the start time. When
 * several new images turn up in its watched folders at once, ScreenshotWatcher must report only
 * the newest, and only once. Files are made in a temporary folder with set modified times; the
 * watcher reports asynchronously, so the test polls and waits before stopping it.
 */
package com.tools.screenshot.watcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tools.screenshot.LegacyMediaStore;
import com.tools.screenshot.services.ScreenshotTriggersService;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotWatcherTest {

    /**
     * A class rule, so the legacy media store is set up once for all tests in this class.
     */
    @ClassRule
    public static final LegacyMediaStore MEDIA_STORE = new LegacyMediaStore();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates the file only if it is absent, so a second call with the same name reuses it; the
     * modified time is set either way.
     */
    private File file(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        if (!file.exists()) {
            file.createNewFile();
        }
        file.setLastModified(modified);
        return file;
    }

    private File file(String name, long modified) throws Exception {
        return file(folder.getRoot(), name, modified);
    }

    @Test
    public void onlyImagesChangedAfterTheStartCount() throws Exception {
        // A fixed start in epoch milliseconds; files 1000 ms on either side of it, and one exactly
        // at it, test the strict bound.
        long start = 1_000_000_000_000L;
        FileAgeFilter filter = new FileAgeFilter(null, start);

        assertTrue(filter.accept(file("new.png", start + 1000)));
        assertTrue(filter.accept(file("NEW.JPG", start + 1000)));
        assertTrue(filter.accept(file("new.jpeg", start + 1000)));
        assertFalse(filter.accept(file("old.png", start - 1000)));
        // A time equal to the start is not after it, so it is rejected.
        assertFalse(filter.accept(file("same.png", start)));
        assertFalse(filter.accept(file("new.gif", start + 1000)));
        // A bare name of png, with no dot, is not an image extension.
        assertFalse(filter.accept(file("png", start + 1000)));
        assertFalse(filter.accept(folder.newFolder("dir.png")));
    }

    /** New images in two watched folders at once, the newest in the first: what is taken. */
    private File takenOf(File newestDir, File otherDir) throws Exception {
        // Modified times 60, 90 and 120 seconds ahead of now are later than the moment the watcher
        // is created, so all three files count as new.
        long now = System.currentTimeMillis();
        File older = file(otherDir, "older.png", now + 60_000);
        File middle = file(newestDir, "middle.png", now + 90_000);
        File newest = file(newestDir, "newest.png", now + 120_000);
        // Copy-on-write because the watcher adds reports while this thread reads the list.
        List<File> reported = new CopyOnWriteArrayList<File>();
        ScreenshotWatcher watcher = new ScreenshotWatcher(
                Robolectric.buildService(ScreenshotTriggersService.class).get(),
                new String[]{newestDir.getAbsolutePath(), otherDir.getAbsolutePath()}, reported::add);
        try {
            // Waits up to 250 rounds of 20 ms (five seconds) for a first report, then 1.5 seconds
            // more so that any second report arrives and fails the size check.
            for (int i = 0; i < 250 && reported.isEmpty(); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(1500);
        } finally {
            // Stopped in finally, so a failed wait does not leave the watcher running.
            watcher.stopWatching();
        }
        assertEquals(1, reported.size());
        // Only newest.png is left behind, so the second call finds the older and middle names free
        // again.
        older.delete();
        middle.delete();
        return reported.get(0);
    }

    @Test
    public void ofImagesFoundTogetherOnlyTheNewestIsTaken() throws Exception {
        File one = folder.newFolder("one");
        File two = folder.newFolder("two");
        // Calling it both ways checks that the newest file wins whether its folder comes first or
        // second in the watched list.
        assertEquals("newest.png", takenOf(one, two).getName());
        assertEquals("newest.png", takenOf(two, one).getName());
    }
}
