/*
 * Handles the three buttons of the creation dialog: finishing the character, quitting without
 * saving, or dismissing the dialog to keep editing.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalridor.apps.ddfive.R;

class CreationDialogClickListener implements DialogInterface.OnClickListener {
    final CharacterCreation creation;

    CreationDialogClickListener(CharacterCreation creation) {
        this.creation = creation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            // Finishing requires both the class and the race to be chosen. An empty entry or the
            // "select one" placeholder counts as unchosen and only shows a toast.
            case DialogInterface.BUTTON_POSITIVE:
                String className = creation.mCharacter.allitems.get("class");
                String raceName = creation.mCharacter.allitems.get("race");
                if(className.equals(creation.getString(R.string.select_one)) || className.equals("") || raceName.equals(creation.getString(R.string.select_one)) || raceName.equals("")){
                    Toast.makeText(creation,"Please select a class and/or race first!",Toast.LENGTH_SHORT).show();
                }else{
                    creation.finishFragments();
                }

                break;

            // Clears the stored creation preferences before closing the activity, so the next
            // creation starts fresh.
            case DialogInterface.BUTTON_NEGATIVE:
                creation.resetCreationPrefs();
                creation.finish();
                break;
            // Only closes the dialog, leaving all entries as they are.
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
        }
    }
}
