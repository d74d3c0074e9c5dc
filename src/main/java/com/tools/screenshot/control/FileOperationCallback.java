/*
 * Lets callers learn how the rename and delete dialogs ended.
 */
package com.tools.screenshot.control;

import java.io.File;

public interface FileOperationCallback {

    void onRenamed(boolean successful, File newFile);

    void onDeleted(boolean successful);
}
