/*
 * Click handler that calls undo on the detail fragment's rich editor, reading the editor field
 * from the fragment on each click.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class UndoDetailClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    UndoDetailClickListener(final ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.richEditor.undo();
    }
}
