/*
 * Builds and saves a character's list of powers as rows grouped under header rows. onCreate reads
 * the character id from the "item_id" argument and takes the shared character from
 * CharacterNavigationActivity. onCreateView fills the power-points field, loads stored powers from
 * player_powers into the list, and sets up two level spinners and an add button. Rows are added by
 * addPowerRow, either appended while loading or inserted under a matching header later. onStop
 * writes the power points back into the character map and rewrites every row to the database.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

public class CharacterPowersFragment extends Fragment {

    private LinearLayout expandableLayout;
    private ItemContent.Item character;
    private EditText powerPointsInput;
    /**
     * Kept as a string and parsed with Integer.parseInt on each load and save; the default "-1"
     * stays when no "item_id" argument is given.
     */
    private String characterId = "-1";
    private LinearLayout rootView;

    MySQLiteHelper dbHelper = null;

    /**
     * Backing arrays for the picker dialog; showSpellPicker hands spellNames and spellChecked to
     * the dialog, so they must be filled before it is called.
     */
    String[] spellNames = null;
    String[] spellValues = null;
    boolean[] spellChecked = null;
    int[] spellAmounts = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The database helper is only created when the argument is present, and loadPowers in
        // onCreateView uses it.
        if (getArguments().containsKey("item_id")) {
            characterId = getArguments().getString("item_id");
            character = CharacterNavigationActivity.mCharacter;
            Log.v("powers", "Loaded character " + character.name);
            dbHelper = new com.jalridor.apps.ddfive.content.MySQLiteHelper(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (LinearLayout) inflater.inflate(
                R.layout.powersheet, container, false);

        powerPointsInput = (EditText) rootView.findViewById(R.id.editPowerPoints);

        if (character != null)
            if (character.allitems.containsKey("powerpoints"))
                powerPointsInput.setText(character.allitems.get("powerpoints"));

        // Must run after rootView is inflated, because loading adds rows into its expandable
        // layout.
        loadPowers(Integer.parseInt(characterId));

        String[] level = dbHelper.loadPsiLevels();

        final Spinner spinner = (Spinner) rootView.findViewById(R.id.SpinnerLevel);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, level);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        String[] level_names = dbHelper.loadLevels2();

        final Spinner level_spinner = (Spinner) rootView.findViewById(R.id.SpinnerLevelNumber);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, level_names);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level_spinner.setAdapter(adapter2);

        EditText searchEditText = (EditText) rootView.findViewById(R.id.editNameSpell);
        Button addButton = (Button) rootView.findViewById(R.id.buttonAddSpell);

        // Both spinners and the search text go to the add button's listener, which reads them when
        // the button is clicked.
        addButton.setOnClickListener(new PowerSearchClickListener(this, searchEditText, spinner, level_spinner));

        return rootView;
    }

    /**
     * When this fragment is stopped we should save the entered data.
     */
    @Override
    public void onStop()
    {
        // Saving on every stop persists edits when the user leaves the screen, without a separate
        // save action.
        saveData();
        super.onStop();
    }

    private void saveData()
    {
        if (powerPointsInput != null && character != null)
        {
            character.allitems.remove("powerpoints");
            character.allitems.put("powerpoints", powerPointsInput.getText().toString());
        }

        int id = Integer.parseInt(characterId);

        savePowers(id);

        Log.v("powers stats", "Saved!");
    }

    private void savePowers(int characterID)
    {
        // Deletes every stored power for the character first, then inserts one record per row, so
        // the database ends up matching the list; a row removed from the view is gone after the
        // next save.
        dbHelper.DeletePowersFromCharacter(characterID);

        expandableLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout);

        int childcount = expandableLayout.getChildCount();

        for (int i = 0; i < childcount; i++) {
            LinearLayout row = (LinearLayout) expandableLayout.getChildAt(i);

            // Header rows share the container with power rows and are skipped by their id; each
            // other child must hold the amount, name and id views of the spell layout.
            if (row.getId() != R.id.separator) {
                EditText editAmount = (EditText) row.findViewById(R.id.editTextAmount);
                TextView editName = (TextView) row.findViewById(R.id.testName);
                TextView editId = (TextView) row.findViewById(R.id.editID);
                // The row's level (a digit, or "-2" for custom powers) travels on the id view's
                // tag, set in addPowerRow.
                String editSpellLevel = (String) editId.getTag();
                dbHelper.savePower(characterID, editName.getText().toString(), editId.getText().toString(), editAmount.getText().toString(), editSpellLevel);
            }
        }
    }

    /**
     * With expand true the row goes to the end of the list, which loadPowers relies on after
     * adding each group's header. With expand false the row is placed directly under the header
     * for its level, adding that header at the end if none exists. A spellLevel of "-2" selects
     * the "Custom powers" header; any other value selects "Powers level " plus the value.
     */
    final void addPowerRow(String name, String id, int amount, String spellLevel, boolean expand)
    {
        expandableLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout);

        LayoutInflater mInflater = getActivity().getLayoutInflater();

        View newRow = mInflater.inflate(R.layout.spell, expandableLayout, false);

        Button removeButton = (Button) newRow.findViewById(R.id.buttonremove);

        removeButton.setOnClickListener(new RemovePowerClickListener(this));

        EditText editAmount = (EditText) newRow.findViewById(R.id.editTextAmount);
        editAmount.setText("" + amount);
        TextView editName = (TextView) newRow.findViewById(R.id.testName);
        editName.setText(name);
        TextView editId = (TextView) newRow.findViewById(R.id.editID);
        editId.setText(id);
        editId.setTag(spellLevel);

        Button buttonOpen = (Button) newRow.findViewById(R.id.buttonOpen);
        // The open button carries the id view as its tag, so its listener can read this row's
        // power id.
        buttonOpen.setTag(editId);
        buttonOpen.setOnClickListener(new PowerPopupClickListener(this));

        // Custom powers are stored with id "-1" and have no entry to open; INVISIBLE hides the
        // button but keeps its space in the row.
        if (id.equals("-1"))
            buttonOpen.setVisibility(View.INVISIBLE);

        if (expand)
            expandableLayout.addView(newRow);
        else
        {
            int childcount = expandableLayout.getChildCount();

            for (int i = 0; i < childcount; i++)
            {
                LinearLayout row = (LinearLayout) expandableLayout.getChildAt(i);

                if (row.getId() == R.id.separator)
                {
                    TextView rowName = (TextView) row.findViewById(R.id.editName);
                    String test = "Powers level " + spellLevel;

                    // Example: spellLevel "3" matches a header reading "Powers level 3" and the
                    // row is inserted at i + 1, just below it, so when several rows share a level
                    // the newest comes first.
                    if (rowName.getText().toString().equals("Custom powers") && spellLevel.equals("-2"))
                    {
                        expandableLayout.addView(newRow, i + 1);
                        return;
                    }
                    else if (rowName.getText().toString().equals(test)) {
                        expandableLayout.addView(newRow, i + 1);
                        return;
                    }
                }
            }

            // No matching separator yet: add one, then the row below it
            if (spellLevel.equals("-2"))
            {
                addSeparator("Custom powers");
                expandableLayout.addView(newRow);
            }
            else {
                addSeparator("Powers level " + spellLevel);
                expandableLayout.addView(newRow);
            }
        }
    }

    private void addSeparator(String text)
    {
        expandableLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout);

        LayoutInflater mInflater = getActivity().getLayoutInflater();

        View newSeparator = mInflater.inflate(R.layout.separator, expandableLayout, false);

        TextView editName = (TextView) newSeparator.findViewById(R.id.editName);
        editName.setText(text);
        expandableLayout.addView(newSeparator);
    }

    /**
     * Reads stored powers in two passes. The first pass puts custom powers (spellid -1) under one
     * "Custom powers" header. The second pass runs for each level 0 to 9 and takes the powers
     * joined to the power table whose level text contains a space followed by that digit. A header
     * is only added when its query returns rows.
     */
    private void loadPowers(int characterID)
    {
        dbHelper.openDataBase();
        SQLiteDatabase database = dbHelper.getDatabase();
        Cursor cursor = database.rawQuery("SELECT *  FROM player_powers WHERE character=" + characterID + " AND spellid=-1", null);
        int nameColumn = cursor.getColumnIndex("name");
        int idColumn = cursor.getColumnIndex("spellid");

        int amount = 0;

        if(cursor.moveToFirst()) {
            addSeparator("Custom powers");
            do {
                amount = 0;

                String tempName = cursor.getString(nameColumn);

                // The stored name packs extra fields as "name-sepa-amount-sepa-level"; for
                // example, "Blast-sepa-2-sepa-1" gives name "Blast", amount 2 and level "1".
                String[] tempValue = tempName.split("-sepa-");

                if (tempValue.length > 1)
                {
                    // An amount of "true" counts as 1; any other text is parsed as a number, and
                    // an unparsable value leaves amount at 0.
                    if (tempValue[1].equals("true") || tempValue.equals("1"))
                    {
                        amount = 1;
                    }
                    else
                    {
                        try {
                            amount = Integer.parseInt(tempValue[1]);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // Custom rows get level "-2" so that saving them and inserting them again keeps
                // them under the custom header.
                addPowerRow(tempValue[0], cursor.getString(idColumn), amount, "-2", true);
            } while (cursor.moveToNext());
            cursor.close();
        }

        for (int j = 0; j < 10; j++) {
            // The LIKE pattern matches the digit anywhere after a space in power.level, so one
            // power can appear under more than one level.
            cursor = database.rawQuery("SELECT player_powers.name as spellname, power.level as level, spellid  FROM player_powers,power WHERE character=" + characterID + " AND power.id=player_powers.spellid AND level LIKE '% " + j + "%'", null);
            nameColumn = cursor.getColumnIndex("spellname");
            idColumn = cursor.getColumnIndex("spellid");

            if (cursor.moveToFirst()) {
                addSeparator("Powers level " + j);

                do {
                    amount = 0;

                    String tempName = cursor.getString(nameColumn);

                    String[] tempValue = tempName.split("-sepa-");

                    if (tempValue.length > 1)
                    {
                        if (tempValue[1].equals("true") || tempValue.equals("1"))
                        {
                            amount = 1;
                        }
                        else
                        {
                            try {
                                amount = Integer.parseInt(tempValue[1]);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Entries without a stored level are always shown
                    boolean found = tempValue.length <= 2;

                    if (tempValue.length > 2)
                    {
                        // A stored level narrows where the row shows: it must equal j, or be "-1"
                        // to show under every level the query matched.
                        if (tempValue[2].equals("" + j) || tempValue[2].equals("-1"))
                        {
                            found = true;
                        }
                    }

                    if (found)
                        addPowerRow(tempValue[0], cursor.getString(idColumn), amount, "" + j, true);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }

        dbHelper.close();
    }

    final void showSpellPicker() {

        AlertDialog alertDialog;
        AlertDialog.Builder builder = null;
        builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.pickspell));

        // Ticking items goes through PowersMultiChoiceListener, and OK hands the selection to
        // AddSelectedPowersListener.
        builder.setMultiChoiceItems(spellNames, spellChecked,
                new PowersMultiChoiceListener(this));

        builder.setPositiveButton("OK", new AddSelectedPowersListener(this));

        builder.setNeutralButton("Select all", new PowersNoOpDialogListener(this));

        alertDialog = builder.create();

        alertDialog.show();

        // getButton only returns the neutral button after show(). Replacing its click listener
        // there stops the dialog from closing on "Select all", which it would do with the listener
        // passed to setNeutralButton alone.
        Button theButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        theButton.setOnClickListener(new SelectAllPowersClickListener(this, alertDialog));
    }
}
