/*
 * Final holder that keeps the PrintDialogActivity reference given to its constructor.
 */
package com.tools.screenshot.ui.activities;

final class PrintDialogHolder {
    final PrintDialogActivity activity;

    PrintDialogHolder(PrintDialogActivity mainActivity) {
        this.activity = mainActivity;
    }
}
