/*
 * Stand-in for Stericson RootShell (com.stericson.RootShell.RootShell, the 1.1-1.3 API): the root
 * check of the phone. findBinary looks for a binary in the phone's binary folders, or, when the
 * system property "rootshell.bin.dir" names a folder, in that folder only (a run points it at
 * stubs/device/, the device stand-in holding `su` and system/bin/screencap).
 */
package com.stericson.RootShell;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootShell {

    /** System property naming the one folder to search instead of the phone's binary folders. */
    private static final String BIN_DIR_PROPERTY = "rootshell.bin.dir";

    private static final List<String> PHONE_BIN_DIRS = Arrays.asList(
            "/sbin/",
            "/system/bin/",
            "/system/xbin/",
            "/system/sbin/",
            "/su/bin/",
            "/su/xbin/",
            "/vendor/bin/",
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/");

    private RootShell() {
    }

    /**
     * @return the full paths of the files named binaryName in the searched folders, ready to run as
     *         commands; empty when none is found
     */
    public static List<String> findBinary(String binaryName) {
        List<String> found = new ArrayList<String>();
        if (binaryName == null || binaryName.isEmpty()) {
            return found;
        }
        for (String dir : searchDirs()) {
            if (new File(dir, binaryName).isFile()) {
                found.add(dir + binaryName);
            }
        }
        return found;
    }

    /**
     * @return true when an `su` binary is found
     */
    public static boolean isRootAvailable() {
        return !findBinary("su").isEmpty();
    }

    private static List<String> searchDirs() {
        String dir = System.getProperty(BIN_DIR_PROPERTY);
        if (dir == null || dir.trim().isEmpty()) {
            return PHONE_BIN_DIRS;
        }
        dir = dir.trim();
        return Arrays.asList(dir.endsWith("/") ? dir : dir + "/");
    }
}
