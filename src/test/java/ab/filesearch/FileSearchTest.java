/*
 * Checks FileSearch on a temporary tree and FileUtils' comparators on the result it returns. write
 * creates a file of the given byte size and sets its modification time, which drives the expected
 * orders. names reduces a result to file names so that whole orders can be compared.
 */
package ab.filesearch;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File dir, String name, int size, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void findsImagesOfTheTreeNewestFirstAndSortsThemAsTheGridDoes() throws IOException {
        File root = tmp.getRoot();
        File sub = new File(root, "Screenshots.d");
        write(root, "b.png", 30, 1_000_000L);
        write(root, "notes.txt", 5, 9_000_000L);
        write(sub, "a.JPG", 10, 3_000_000L);
        write(sub, "c.jpeg", 20, 2_000_000L);
        new File(sub, "empty.png.d").mkdirs();

        List<File> found = new FileSearch().setDirectory(root)
                .setExtensions(new String[]{"png", "jpg", "jpeg"}).search();
        assertEquals(List.of("a.JPG", "c.jpeg", "b.png"), names(found));

        Collections.sort(found, FileUtils.NAME_ORDER);
        assertEquals(List.of("a.JPG", "b.png", "c.jpeg"), names(found));
        Collections.sort(found, FileUtils.NAME_ORDER_REVERSE);
        assertEquals(List.of("c.jpeg", "b.png", "a.JPG"), names(found));
        Collections.sort(found, FileUtils.SIZE_ORDER);
        assertEquals(List.of("a.JPG", "c.jpeg", "b.png"), names(found));
        Collections.sort(found, FileUtils.SIZE_ORDER_REVERSE);
        assertEquals(List.of("b.png", "c.jpeg", "a.JPG"), names(found));
        Collections.sort(found, FileUtils.MODIFIED_ORDER);
        assertEquals(List.of("b.png", "c.jpeg", "a.JPG"), names(found));
    }

    @Test
    public void withoutExtensionsListsEveryEntryAndAMissingDirectoryFindsNothing() throws IOException {
        File root = tmp.getRoot();
        write(new File(root, "d"), "x.bin", 1, 1_000_000L);

        assertEquals(2, new FileSearch().setDirectory(root).search().size());
        assertEquals(0, new FileSearch().setDirectory(new File(root, "missing")).search().size());
    }
}
