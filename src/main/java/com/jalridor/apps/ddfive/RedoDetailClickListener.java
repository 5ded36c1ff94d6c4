/*
 * Click handler that calls redo on the detail fragment's rich editor, reading the editor field
 * from the fragment on each click.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class RedoDetailClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    RedoDetailClickListener(final ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.richEditor.redo();
    }
}
