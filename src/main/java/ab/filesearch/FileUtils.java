/*
 * Static helpers for the file search: extension extraction, null-tolerant File equality by name or
 * by absolute path, an extension-filtered listing, and shared comparators, each with a reversed
 * form.
 */
package ab.filesearch;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;

public class FileUtils {

    /**
     * FileSearch passes this to listFiles to choose which entries to descend into.
     */
    public static final FileFilter DIRECTORY_FILTER =
            new ExtensionFilterHelper();

    public static final Comparator<File> NAME_ORDER = new NameComparator();
    public static final Comparator<File> NAME_ORDER_REVERSE =
            Collections.reverseOrder(NAME_ORDER);

    public static final Comparator<File> SIZE_ORDER = new SizeComparator();
    public static final Comparator<File> SIZE_ORDER_REVERSE =
            Collections.reverseOrder(SIZE_ORDER);

    public static final Comparator<File> MODIFIED_ORDER =
            new ModifiedComparator();
    /**
     * Reversal also flips null handling, putting nulls before files; for files modified at 1000
     * and 2000, the 2000 one comes first.
     */
    public static final Comparator<File> MODIFIED_ORDER_REVERSE =
            Collections.reverseOrder(MODIFIED_ORDER);

    public static String getExtension(File file) {
        return getExtension(file.getAbsolutePath());
    }

    public static String getExtension(String name) {
        // No dot gives lastIndexOf -1, so substring(0) returns the whole string; "a.tar.gz" gives
        // "gz" and "file." gives an empty string.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static boolean equalsByName(File f1, File f2) {
        if ((null == f1) && (null == f2)) {
            return true;
        } else if ((null == f1) || (null == f2)) {
            return false;
        } else {
            // Only the final name component is compared, so /x/a.txt and /y/a.txt count as equal.
            return f1.getName().equals(f2.getName());
        }
    }

    public static boolean equalsByPath(File f1, File f2) {
        if ((null == f1) && (null == f2)) {
            return true;
        } else if ((null == f1) || (null == f2)) {
            return false;
        } else {
            return f1.getAbsolutePath().equals(f2.getAbsolutePath());
        }
    }

    public static File[] listFilesByExtension(File file, String[] ext) {
        return file.listFiles(new ExtensionFilter(ext));
    }
}
