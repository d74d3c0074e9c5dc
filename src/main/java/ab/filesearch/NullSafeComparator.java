package ab.filesearch;

import java.util.Comparator;

/**
 * Base for comparators that place null values after all non-null values.
 */
abstract class NullSafeComparator<T> implements Comparator<T> {

    // Nulls sort after non-null values; at least one argument must be null.
    protected int compareNulls(Object o1, Object o2) {
        int result;

        if ((null == o1) && (null == o2)) {
            // Throws when both arguments are non-null, so callers must handle that case
            // themselves.
            result = 0;
        } else if (null == o1) {
            result = 1;
        } else {
            if (null == o2)
                result = -1;
            else
                throw new IllegalArgumentException(
                        "Either of the passed arguments should be null");
        }

        return result;
    }
}
