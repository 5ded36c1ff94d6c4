/*
 * Reads the URL and link text from the link dialog, builds the link target from the spinner
 * choice, inserts it into the activity's editor and closes the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class HomebrewLinkInsertClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    final Dialog dialog;
    final Spinner spinner;

    HomebrewLinkInsertClickListener(HomebrewScreenActivity ha, Dialog d, Spinner s) {
        activity = ha;
        dialog = d;
        spinner = s;
    }

    @Override
    public void onClick(View view) {
        EditText urlInput = (EditText) dialog.findViewById(R.id.editlink);
        String url = urlInput.getText().toString();
        EditText titleInput = (EditText) dialog.findViewById(R.id.editlinktext);
        String title = titleInput.getText().toString();

        if (!(spinner.getSelectedItem().toString().equals("General link")))
            url = "http://" + spinner.getSelectedItem().toString() + ".com/" + title;

        activity.editor.insertLink(url, title);
        dialog.dismiss();
    }
}
