/*
 * Walks a directory tree depth first into one list, filtering each directory's entries by
 * extension through FileUtils when extensions are set, then sorts the list, newest modification
 * first by default. Configure with the chaining setters before calling search(); each call builds
 * a fresh list.
 */
package ab.filesearch;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSearch {

    /**
     * Defaults to the first root from File.listRoots(), so search() without setDirectory scans
     * that whole root.
     */
    private File directory = File.listRoots()[0];
    private String[] extensions;
    private boolean recursive = true;
    private Comparator<File> comparator = FileUtils.MODIFIED_ORDER_REVERSE;

    public FileSearch() {
    }

    private void collectFiles(File parent, List<File> files) {
        File[] list;

        if (null != extensions) {
            list = FileUtils.listFilesByExtension(parent, extensions);
        } else {
            // Unfiltered listings include subdirectories, so these appear in the result as well as
            // being walked below.
            list = parent.listFiles();
        }

        // listFiles returns null when parent is unreadable or not a directory; such a parent adds
        // nothing.
        if ((null != list) && (list.length  > 0)) {
            files.addAll(Arrays.asList(list));
        }

        if (recursive) {
            File[] subs = parent.listFiles(FileUtils.DIRECTORY_FILTER);

            if ((null != subs) && (subs.length != 0)) {
                for (File file : subs)
                    collectFiles(file, files);
            }
        }
    }

    public FileSearch setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    public FileSearch setExtensions(String[] extensions) {
        this.extensions = extensions;
        return this;
    }

    public List<File> search() {
        if (null == directory)
            throw new RuntimeException("Directory to search not specified");

        List<File> files = new ArrayList<>();

        collectFiles(directory, files);

        if (!files.isEmpty()) {
            if (null != comparator)
                Collections.sort(files, comparator);
        }

        return files;
    }
}
