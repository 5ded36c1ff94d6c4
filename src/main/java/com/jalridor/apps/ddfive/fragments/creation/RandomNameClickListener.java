/*
 * Fills the name field with a random name when clicked. The generator's race index comes from the
 * race name that RaceSelectionListener stored on the fragment, and the sex is picked at random as
 * 0 or 1.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.widget.EditText;

import java.util.Random;

class RandomNameClickListener implements View.OnClickListener {
    // Reference to the parent fragment
    final RaceCreationFragment raceFragment;

    // Reference to the name input field
    final EditText nameField;

    RandomNameClickListener(RaceCreationFragment raceFragment, EditText nameField){
        this.raceFragment = raceFragment;
        this.nameField = nameField;
    }

    @Override
    public void onClick(View view){
        // nextInt(2) yields 0 or 1 with equal odds, and the result is passed straight to
        // GetRandomName as the sex argument.
        int sex = new Random().nextInt(1 + 1);
        String name = "";

        // Race names must equal these strings exactly, case included. Each match maps to a fixed
        // generator index from 0 to 6.
        if (raceFragment.name.equals("Humans")) {
            name = raceFragment.nameGenerator.GetRandomName(0, sex);
        }
        else
        if (raceFragment.name.equals("Elf")) {
            name = raceFragment.nameGenerator.GetRandomName(1, sex);
        }
        else
        if (raceFragment.name.equals("Half-Elves")) {
            name = raceFragment.nameGenerator.GetRandomName(2, sex);
        }
        else
        if (raceFragment.name.equals("Half-Orcs")) {
            name = raceFragment.nameGenerator.GetRandomName(3, sex);
        }
        else
        if (raceFragment.name.equals("Dwarf")) {
            name = raceFragment.nameGenerator.GetRandomName(4, sex);
        }
        else
        if (raceFragment.name.equals("Halfling, Lightfoot")) {
            name = raceFragment.nameGenerator.GetRandomName(5, sex);
        }
        else
        if (raceFragment.name.equals("Gnomes, Rock Gnomes")) {
            name = raceFragment.nameGenerator.GetRandomName(6, sex);
        }
        else {
            // Any race text not listed above uses index 0, the same as "Humans".
            name = raceFragment.nameGenerator.GetRandomName(0, sex);
        }
        // The generated name replaces whatever the user had typed in the field.
        nameField.setText(name);
    }

}
