package com.jalridor.apps.ddfive;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

/**
 * Listener for the button in the initiative list to indicate that the user wants to heal.
 * The listener shows a small modal dialog box for the user to heal the enemy/character.
 */
class HealButtonClickListener implements View.OnClickListener {

    /**
     * Holds the item, row view and helper that HealDialogClickListener reads when the heal is
     * confirmed.
     */
    final InitiativeAdapter adapter;

    final MySQLiteHelper dbHelper;

    final TextView textView;

    final InitiativeItem item;

    HealButtonClickListener(final InitiativeAdapter adapter,
                            final InitiativeItem item, TextView textView, MySQLiteHelper helper) {
        this.adapter = adapter;
        this.item = item;
        this.textView = textView;
        this.dbHelper = helper;
    }

    @Override
    public void onClick(View v) {
        final EditText input = new EditText(adapter.activity);
        // An unsigned number keyboard, so a minus sign cannot be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Cancel is wired to the neutral button, not the negative button.
        new AlertDialog.Builder(adapter.activity)
                .setTitle(R.string.how_much)
                .setView(input)
                .setMessage(R.string.how_much_health)
                .setPositiveButton(R.string.heal, new HealDialogClickListener(this, input))
                .setNeutralButton(R.string.cancel, new HealDialogCancelListener(this))
                .show();
    }
}
