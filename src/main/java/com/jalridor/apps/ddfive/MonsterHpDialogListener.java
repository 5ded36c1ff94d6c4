package com.jalridor.apps.ddfive;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Adds the monster shown on a detail page to the initiative tracker: asks for its hit points, then
 * InitiativeRollDialogClickListener rolls its initiative and hands it to the fragment.
 */
class MonsterHpDialogListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    MonsterHpDialogListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final EditText input = new EditText(fragment.getActivity());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(fragment.item.name)
                .setMessage(R.string.dm_monster_hp)
                .setView(input)
                .setPositiveButton(R.string.ok, new InitiativeRollDialogClickListener(this, input))
                .setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this))
                .show();
    }
}
