/*
 * Reads the URL and link text from the link dialog, builds the link target, hands both to the
 * editor and closes the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Inserts a hyperlink into the editor when the user confirms the link dialog.
 */
class AddLinkClickListener implements View.OnClickListener {
    final EditActivity editActivity;
    final Dialog dialog;
    final Spinner spinner;

    AddLinkClickListener(final EditActivity a, final Dialog d, final Spinner s) {
        this.editActivity = a;
        this.dialog = d;
        this.spinner = s;
    }

    public void onClick(View c) {
        EditText editLink = (EditText) dialog.findViewById(R.id.editlink);
        EditText editText = (EditText) dialog.findViewById(R.id.editlinktext);
        String link = editLink.getText().toString();
        String middle = editText.getText().toString();
        if (!spinner.getSelectedItem().toString().equals("General link")) {
            link = "http://" + spinner.getSelectedItem().toString() + ".com/" + middle;
        }
        editActivity.editor.insertLink(link, middle);
        dialog.dismiss();
    }
}
