/*
 * Maps each image folder to its files, both kept in insertion order.
 */
package com.tools.screenshot.ui.tasks;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class FolderIndex {

    public final LinkedHashMap<File, LinkedHashSet<File>> folders = new LinkedHashMap<>();
}
