/*
 * Renders a throwable's printed stack trace into a String, returning the text "null" for a null
 * argument.
 */
package ab.trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraces {
    public static String stackTraceToString(Throwable e) {
        String trace = "null";

        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            e.printStackTrace(pw);
            // Closing the PrintWriter flushes its buffer into sw, so toString sees the full trace.
            pw.close();
            trace = sw.toString();
            try {
                sw.close();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }

        return trace;
    }
}
