package com.jalridor.apps.ddfive;

import android.view.View;

/**
 *  Listener for when a user presses the Redo button.
 */
class RedoClickListener implements View.OnClickListener {
    final EditActivity editActivity;

    RedoClickListener(final EditActivity a) {
        this.editActivity = a;
    }

    /**
     * Delegates to the editor's redo history; no state is kept here.
     */
    public void onClick(View c) {
        editActivity.editor.redo();
    }
}
