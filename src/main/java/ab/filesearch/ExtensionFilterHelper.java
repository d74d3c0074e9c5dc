package ab.filesearch;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only; FileSearch uses it to find the subdirectories to recurse into.
 */
class ExtensionFilterHelper implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
