/*
 * On a dialog button click, builds an initiative tracker entry for the fragment's current item
 * from the typed number and a fresh d20 roll, then adds it to the tracker.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jalridor.apps.ddfive.modals.InitiativeItem;

import java.util.Random;

class InitiativeRollDialogClickListener implements DialogInterface.OnClickListener {
    final MonsterHpDialogListener host;
    final EditText initiativeInput;
    InitiativeRollDialogClickListener(MonsterHpDialogListener ac, EditText initiativeInput) {
        host = ac;
        this.initiativeInput = initiativeInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String sinitiative = initiativeInput.getText().toString();
        // nextInt(20) gives 0 to 19, so the roll is 1 to 20.
        int iinitiative = new Random().nextInt(20)+1;
        int baseid = -1;
        int inititem = 0;
        try {
            // Both parses share one try: if either fails, nothing is added.
            baseid = Integer.parseInt(host.fragment.item.id);
            inititem = Integer.parseInt(sinitiative);
        } catch (Exception e) {
            return;
        }
        // baseid and the typed number each fill two argument slots, and the roll goes in the
        // sixth.
        InitiativeItem item = new InitiativeItem(baseid, host.fragment.item.name, inititem, inititem, 0, iinitiative, 0, 0, baseid, 0, 0, 1, 0);
        host.fragment.addToIniativeTracker(item);
    }
}
