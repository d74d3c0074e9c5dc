/*
 * Null-tolerant string helpers: null and empty input pass through unchanged.
 */
package ab.strings;

public class StringUtils {

    public static String stripWhitespace(String string) {
        if ((null == string) || (string.isEmpty())) {
            return string;
        } else {
            return string.replaceAll("\\s+", "");
        }
    }

    public static boolean isBlank(String string) {
        // A whitespace-only string such as "  " counts as not blank.
        return (null == string) || (string.isEmpty());
    }
}
