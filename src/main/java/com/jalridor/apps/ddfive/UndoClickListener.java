package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Listener for when a user presses the Undo button.
 */
class UndoClickListener implements View.OnClickListener {
    final EditActivity editActivity;
    UndoClickListener(final EditActivity a) {
        this.editActivity = a;
    }
    /**
     * Delegates to the editor's undo history; no state is kept here.
     */
    public void onClick(View c) {
        editActivity.editor.undo();
    }
}
