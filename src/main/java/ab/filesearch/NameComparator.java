/*
 * Orders files by name, case-insensitively, with nulls after non-null values via compareNulls.
 */
package ab.filesearch;

import java.io.File;

final class NameComparator extends NullSafeComparator {
    NameComparator() {
        super();
    }

    public int compareNames(File file1, File file2) {
        int result;
        if ((null != file1) && (null != file2)) {
            String name1 = file1.getName();
            String name2 = file2.getName();
            if ((null != name1) && (null != name2))
                result = name1.compareToIgnoreCase(name2);
            else
                result = compareNulls(name1, name2);
        } else {
            result = compareNulls(file1, file2);
        }

        return result;
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareNames((File) f1, (File) f2);
    }
}
