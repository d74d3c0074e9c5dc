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

    @ClassRule
    public static final LegacyMediaStore MEDIA_STORE = new LegacyMediaStore();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, long modified) throws Exception {
        File file = new File(folder.getRoot(), name);
        if (!file.exists()) {
            file.createNewFile();
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void onlyImagesChangedAfterTheStartCount() throws Exception {
        long start = 1_000_000_000_000L;
        FileAgeFilter filter = new FileAgeFilter(null, start);

        assertTrue(filter.accept(file("new.png", start + 1000)));
        assertTrue(filter.accept(file("NEW.JPG", start + 1000)));
        assertTrue(filter.accept(file("new.jpeg", start + 1000)));
        assertFalse(filter.accept(file("old.png", start - 1000)));
        assertFalse(filter.accept(file("same.png", start)));
        assertFalse(filter.accept(file("new.gif", start + 1000)));
        assertFalse(filter.accept(file("png", start + 1000)));
        assertFalse(filter.accept(folder.newFolder("dir.png")));
    }

    @Test
    public void ofImagesFoundTogetherOnlyTheNewestIsTaken() throws Exception {
        long now = System.currentTimeMillis();
        File older = file("older.png", now + 60_000);
        File newest = file("newest.png", now + 120_000);
        File middle = file("middle.png", now + 90_000);
        List<File> reported = new CopyOnWriteArrayList<File>();
        ScreenshotWatcher watcher = new ScreenshotWatcher(
                Robolectric.buildService(ScreenshotTriggersService.class).get(),
                new String[]{folder.getRoot().getAbsolutePath()}, reported::add);
        try {
            for (int i = 0; i < 250 && reported.isEmpty(); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(1500);
        } finally {
            watcher.stopWatching();
        }

        assertEquals(1, reported.size());
        assertEquals(newest.getName(), reported.get(0).getName());
        assertFalse(newest.exists());
        assertTrue(older.exists() && middle.exists());
    }
}
