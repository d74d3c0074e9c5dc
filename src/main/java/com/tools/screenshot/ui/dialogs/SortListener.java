/*
 * Callback that receives the SortOrder a user picks in SortDialog.
 */
package com.tools.screenshot.ui.dialogs;

public interface SortListener {
    void onSortSelected(SortOrder sortOrder);
}
