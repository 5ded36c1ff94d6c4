/*
 * Opens a dialog asking how much damage to deal to one initiative entry, with a numeric text field
 * as its content. The adapter, entry, hit-point label and database helper held here are read by
 * DamageConfirmListener when Damage is pressed. Cancel goes to DamageCancelListener.
 */
package com.jalridor.apps.ddfive;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

class DamageDialogListener implements View.OnClickListener {
    final InitiativeAdapter adapter;
    final InitiativeItem item;
    final TextView damageText;
    final MySQLiteHelper helper;

    DamageDialogListener(final InitiativeAdapter adapter, final InitiativeItem item, final TextView damageText, final MySQLiteHelper helper) {
        this.adapter = adapter;
        this.item = item;
        this.damageText = damageText;
        this.helper = helper;
    }

    @Override
    public void onClick(final View v) {
        // The field and the dialog both use the adapter's activity as their context.
        final EditText input = new EditText(this.adapter.activity);
        // The number input type asks for a numeric keyboard, and the confirm handler still catches
        // input that fails to parse.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this.adapter.activity)
                .setTitle(R.string.how_much)
                .setView(input)
                .setMessage(R.string.how_much_damage)
                .setPositiveButton(R.string.damage, new DamageConfirmListener(this, input))
                .setNeutralButton(R.string.cancel, new DamageCancelListener(this))
                .show();
    }
}
