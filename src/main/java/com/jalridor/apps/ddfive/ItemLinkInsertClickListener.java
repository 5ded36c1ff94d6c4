/*
 * Builds a link from the dialog's URL and text fields and the link type spinner, inserts it into
 * the fragment's editor, then closes the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class ItemLinkInsertClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;
    final Spinner linkTypeSpinner;

    ItemLinkInsertClickListener(ItemDetailFragment id, Dialog d, Spinner ls) {
        fragment = id;
        dialog = d;
        linkTypeSpinner = ls;
    }

    @Override
    public void onClick(View view) {
        EditText urlInput = (EditText) dialog.findViewById(R.id.editlink);
        String url = urlInput.getText().toString();
        EditText titleInput = (EditText) dialog.findViewById(R.id.editlinktext);
        String title = titleInput.getText().toString();

        if (!(linkTypeSpinner.getSelectedItem().toString().equals("General link")))
            url = "http://" + linkTypeSpinner.getSelectedItem().toString() + ".com/" + title;

        fragment.editor.insertLink(url, title);
        dialog.dismiss();
    }
}
