/*
 * Receives text-change callbacks from EditActivity's rich editor and does nothing with the new
 * text.
 */
package com.jalridor.apps.ddfive;

import jp.wasabeef.richeditor.RichEditor;

class EditTextChangeListener implements RichEditor.OnTextChangeListener {
    final EditActivity activity;
    EditTextChangeListener(EditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTextChange(String text) {
    }
}
