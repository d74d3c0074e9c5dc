/*
 * Accepts only regular files whose text after the last dot of the absolute path equals one of the
 * given strings, ignoring case; directories are rejected.
 */
package ab.filesearch;

import java.io.File;
import java.io.FileFilter;

public class ExtensionFilter implements FileFilter {

    private String[] extensions;

    public ExtensionFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isFile()) {
            // With no dot in the file name, e.g. /a.b/README, this yields "b/README", so a plain
            // suffix cannot match it.
            String extension = FileUtils.getExtension(file);
            for (String supportedExtension : extensions) {
                if (supportedExtension.toLowerCase().equals(
                        extension.toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }
}
