package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

 /**
  * Needed so the builder creates a neutral button. Its click handling is replaced by
  * SelectAllSpellsListener after show.
  */
 class PlaceholderSelectAllListener implements DialogInterface.OnClickListener {
    final CharacterSpellsFragment fragment;

    PlaceholderSelectAllListener(CharacterSpellsFragment characterSpellsFragment) {
        fragment = characterSpellsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The neutral button gets its own click listener once the dialog is shown
    }
}
