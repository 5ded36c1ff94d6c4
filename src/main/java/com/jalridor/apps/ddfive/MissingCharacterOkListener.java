/*
 * Handles the OK button of the missing-character dialog by closing that dialog and doing nothing
 * else.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class MissingCharacterOkListener implements DialogInterface.OnClickListener {

    final CharacterOpenListener host;

    MissingCharacterOkListener(CharacterOpenListener host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();

    }
}
