/*
 * Edit button for one initiative row. It builds a non-cancelable dialog from initiativedialog and
 * fills its fields from the row's InitiativeItem. It then wires the autocomplete, roll, cancel,
 * status-effect and submit handlers, and each one receives this listener and the dialog. The
 * status spinner is stored on the shared adapter rather than held locally. The dialog is shown
 * only after every view and listener has been set.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddfive.adapters.ImageSpinnerAdapter;
import com.jalridor.apps.ddfive.modals.InitiativeItem;
import com.jalridor.apps.ddfive.modals.StatusEffectItem;

import java.util.ArrayList;
import java.util.Map;

class InitiativeEditClickListener implements View.OnClickListener{
    final InitiativeAdapter adapter;
    final InitiativeItem currentItem;
    final int position;
    InitiativeEditClickListener(InitiativeAdapter adapter, InitiativeItem item, int position){
        this.adapter = adapter;
        this.currentItem = item;
        this.position = position;
    }
    @Override
    public void onClick(final View v) {
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // it closes only through its own button handlers.
        final Dialog dialog = new Dialog(this.adapter.activity, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.initiativedialog);
        dialog.setCancelable(false);
        ((TextView)dialog.findViewById(R.id.titleText)).setText(R.string.edit_init);
        ((EditText)dialog.findViewById(R.id.editTextName)).setText(this.currentItem.getName());
        ((EditText)dialog.findViewById(R.id.editTextINI)).setText(String.valueOf(this.currentItem.getInitiative()));
        ((EditText)dialog.findViewById(R.id.editTextINImod)).setText(String.valueOf(this.currentItem.getI_bonus()));
        ((EditText)dialog.findViewById(R.id.editTextHP)).setText(String.valueOf(this.currentItem.getCurrentHp()));
        ((EditText)dialog.findViewById(R.id.maxHP)).setText(String.valueOf(this.currentItem.getMaxHp()));
        ((EditText)dialog.findViewById(R.id.editArmorClass)).setText(String.valueOf(this.currentItem.getArmor()));
        ((EditText)dialog.findViewById(R.id.roundsEdit)).setText(String.valueOf(this.currentItem.getEffect_rounds()));
        ((EditText)dialog.findViewById(R.id.editExp)).setText(String.valueOf(this.currentItem.getExp()));
        // Name suggestions come from InitiativeTracker.monsternames; the editTextName view filled
        // above is the same view used as the AutoCompleteTextView.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_dropdown_item, InitiativeTracker.monsternames);
        AutoCompleteTextView actv = (AutoCompleteTextView) dialog.findViewById(R.id.editTextName);
        actv.setAdapter(autoCompleteAdapter);
        final Button fillButton = (Button)dialog.findViewById(R.id.ButtonOpenMonster);
        // The fill button starts tagged -1 and is handed to MonsterNameItemClickListener together
        // with the text view and the dialog.
        fillButton.setTag(-1);
        actv.setOnItemClickListener(new MonsterNameItemClickListener(this, actv, fillButton, dialog));
        View rollButton = dialog.findViewById(R.id.buttonRoll);
        rollButton.setOnClickListener(new RollClickListener(this, dialog));
        View cancelButton = dialog.findViewById(R.id.ButtonFeedCancel);
        cancelButton.setOnClickListener(new CancelFeedClickListener(this, dialog));
        //spinner for status effects
        ArrayList<String> stringNames = new ArrayList<>();
        ArrayList<Integer[]> stringImages = new ArrayList<>();
        ArrayList<Integer> stringIds = new ArrayList<>();
        // The "Nothing" entry has id 0 and icon pair {0,0}, placing it at spinner position 0; an
        // item whose status id is 0 selects it.
        Integer[] idIcons = new Integer[]{0,0};
        //load nothing
        stringNames.add("Nothing");
        stringIds.add(0);
        stringImages.add(idIcons);
        //add the rest
        this.adapter.statusEffectSpinner = (Spinner) dialog.findViewById(R.id.statusEffect);
        // Status effects follow the map's iteration order, and the three lists stay parallel, so
        // index i of names, icons and ids describes one spinner entry.
        for (Map.Entry<Integer, StatusEffectItem> entry : InitiativeTracker.statuseffects.entrySet()) {
            StatusEffectItem nx = entry.getValue();
            stringNames.add(nx.getTitle());
            stringImages.add(nx.getRightIcon());
            stringIds.add(nx.getId());
        }
        ImageSpinnerAdapter adapterx = new ImageSpinnerAdapter(this.adapter.activity, stringNames, stringImages, stringIds);
        this.adapter.statusEffectSpinner.setAdapter(adapterx);
        this.adapter.statusEffectSpinner.setOnItemSelectedListener(new EditRoundsVisibilityListener(this, dialog));
        // Example: ids [0, 7, 4] and an item with status 4 give index 2; a status id missing from
        // the list gives -1.
        int indexOfStatus = stringIds.indexOf(this.currentItem.getStatus_id());
        this.adapter.statusEffectSpinner.setSelection(indexOfStatus);
        // The rounds layout and info text start hidden; EditRoundsVisibilityListener, set above,
        // is handed the dialog that holds these views.
        dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
        dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
        if(this.currentItem.getEffect_rounds() < 0 || this.currentItem.getStatus_id() == 0 ){
            dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
            dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
        dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
        //submit button
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new EditInitiativeSaveListener(this, dialog));
        dialog.show();
    }
}
