/*
 * Orders files by lastModified() ascending, oldest first, and places null files after non-null
 * ones through compareNulls.
 */
package ab.filesearch;

import java.io.File;

final class ModifiedComparator extends NullSafeComparator {
    ModifiedComparator() {
        super();
    }

    public int compareModified(File file1, File file2) {
        int result;

        if ((null != file1) && (null != file2)) {
            // File.lastModified() returns 0 for a file that does not exist, so such files sort as
            // oldest.
            result = Long.valueOf(file1.lastModified()).compareTo(
                    file2.lastModified());
        } else {
            result = compareNulls(file1, file2);
        }

        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareModified((File) f1, (File) f2);
    }
}
