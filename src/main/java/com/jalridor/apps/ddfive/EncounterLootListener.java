/*
 * Works out a loot amount from a typed number and a chosen spinner option, capping the typed
 * number by a fixed value tied to that option. It then has the activity's database helper generate
 * loot for that amount and opens the item list.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class EncounterLootListener implements View.OnClickListener {
    final EncounterActivity activity;
    final EditText text;
    final Spinner spinner;

    EncounterLootListener(EncounterActivity enc, EditText txt, Spinner spn) {
        activity = enc;
        text = txt;
        spinner = spn;
    }

    @Override
    public void onClick(View view) {

        // An empty field leaves this default in place, so only the option's cap applies.
        int amount = 100000;

        if (!text.getText().toString().equals("")) {
            // Anything but an integer in the field leaves the click without effect.
            try {
                amount = Integer.parseInt(text.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
        }

        String range = spinner.getSelectedItem().toString();

        // This starts equal to amount, so an option outside "1" to "20" caps nothing.
        int lownumber = amount;

        if (range.equals("1")) {
            lownumber = 300;
        } else if (range.equals("2")) {
            lownumber = 600;
        } else if (range.equals("3")) {
            lownumber = 900;
        } else if (range.equals("4")) {
            lownumber = 1200;
        } else if (range.equals("5")) {
            lownumber = 1600;
        } else if (range.equals("6")) {
            lownumber = 2000;
        } else if (range.equals("7")) {
            lownumber = 2600;
        } else if (range.equals("8")) {
            lownumber = 3400;
        } else if (range.equals("9")) {
            lownumber = 4500;
        } else if (range.equals("10")) {
            lownumber = 5800;
        } else if (range.equals("11")) {
            lownumber = 7500;
        } else if (range.equals("12")) {
            lownumber = 9800;
        } else if (range.equals("13")) {
            lownumber = 13000;
        } else if (range.equals("14")) {
            lownumber = 17000;
        } else if (range.equals("15")) {
            lownumber = 22000;
        } else if (range.equals("16")) {
            lownumber = 28000;
        } else if (range.equals("17")) {
            lownumber = 36000;
        } else if (range.equals("18")) {
            lownumber = 47000;
        } else if (range.equals("19")) {
            lownumber = 61000;
        } else if (range.equals("20")) {
            lownumber = 80000;
        }

        // The smaller value wins. Typing 5000 with option "3" gives min(900, 5000) = 900. Typing
        // 500 with option "3" keeps 500. An empty field with option "20" gives min(80000, 100000)
        // = 80000. A typed negative number also passes through unchanged.
        amount = Math.min(lownumber, amount);

        // getting loot based on amount

        activity.mySQLiteHelper.GenerateLoot(amount);

        //open item list
        Intent itemlistIntent = new Intent();
        itemlistIntent.setClass(activity, ItemListActivity.class);
        activity.startActivity(itemlistIntent);
    }
}
