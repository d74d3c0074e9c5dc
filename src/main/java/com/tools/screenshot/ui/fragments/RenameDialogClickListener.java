/*
 * When a dialog button is pressed, reads the text typed into the edit field and asks
 * SelectDirectoryFragment to create a folder with that name.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class RenameDialogClickListener implements DialogInterface.OnClickListener {

    final SelectDirectoryFragment fragment;
    final EditText editText;

    RenameDialogClickListener(SelectDirectoryFragment f, EditText et) {
        fragment = f;
        editText = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index `which` is not checked, so any dialog button wired to this listener
        // creates the folder.
        String name = editText.getText().toString();
        fragment.createFolder(name);
    }
}
