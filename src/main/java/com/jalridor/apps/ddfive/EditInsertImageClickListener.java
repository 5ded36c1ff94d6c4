package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Inserts the app's placeholder portrait from the assets into the EditActivity editor.
 */
class EditInsertImageClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditInsertImageClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.insertImage("file:///android_asset/characters/no_person.png", "image");
    }
}
