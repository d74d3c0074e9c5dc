/*
 * Orders files by length in bytes, smallest first, with null files after non-null ones via
 * compareNulls.
 */
package ab.filesearch;

import java.io.File;

final class SizeComparator extends NullSafeComparator {
    SizeComparator() {
        super();
    }

    public int compareSizes(File file1, File file2) {
        int result;
        if ((null != file1) && (null != file2))
            result = Long.valueOf(file1.length()).compareTo(file2.length());
        else
            result = compareNulls(file1, file2);

        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Arguments must be File objects; anything else fails the cast with ClassCastException.
        return compareSizes((File) o1, (File) o2);
    }
}
