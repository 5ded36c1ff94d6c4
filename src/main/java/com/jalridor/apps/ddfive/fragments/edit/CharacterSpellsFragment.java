package com.jalridor.apps.ddfive.fragments.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.SpellItem;

import java.util.Iterator;
import java.util.List;

/**
 * Fragment to handle spelllist viewing/editing
 */
public class CharacterSpellsFragment extends Fragment {
    /**
     * Stays -1 when the character id does not parse as an integer. It keys both the saved spell
     * rows and the per-character wizard view preference.
     */
    int characterId = -1;
    private ItemContent.Item character;
    MySQLiteHelper database = null;
    /**
     * 1 shows the per-spell amount field and lets it cap casting; 0 hides it. Rows and title rows
     * read this while they are built.
     */
    int wizardMode;
    LinearLayout spellList;
    ScrollView rootView;
    //Dialog
    String[] spellNames = null;
    /**
     * Together with spellNames, these are parallel arrays filled by one search in
     * AddSpellClickListener. Index i in each describes the same spell, and spellChecked is passed
     * to the picker dialog as its check state.
     */
    String[] spellDetails = null;
    boolean[] spellChecked = null;
    int[] spellIds = null;
    private EditText spellsPerDayInput;
    private EditText saveDcInput;
    private EditText attackBonusInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receive the current character
        character = CharacterNavigationActivity.mCharacter;
        // A non-numeric id is only logged, so characterId keeps -1.
        try {
             characterId = Integer.parseInt(character.id);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.v("spells", "Loaded character " + character.name);

        database = new MySQLiteHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the spell sheet layout
        rootView = (ScrollView) inflater.inflate(R.layout.spellsheet, container, false);
        spellsPerDayInput = rootView.findViewById(R.id.editSpellsPerDay);
        saveDcInput = rootView.findViewById(R.id.editSpellSaveDC);
        attackBonusInput = rootView.findViewById(R.id.editSpellAttackBonus);
        // Toggler for wizard view
        Switch wizardView = rootView.findViewById(R.id.wizardSwitch);
        // Must be read before any row is built, because addSpellRow and addLevelSeparator hide the
        // amount column based on it.
        wizardMode = mPrefs.getIntPref(getContext(), "wizardViewChar" + characterId, 0);
        if (wizardMode == 1) {
             wizardView.setChecked(true);
        }
        wizardView.setOnCheckedChangeListener(new WizardViewSwitchListener(this));

        // Parse spells per day entries
        if (character != null) {
            // Stored as one comma-joined string of 20 values. Indices 0 to 9 fill
            // daylevel0..daylevel9 and 10 to 19 fill slotlevel0..slotlevel9.
            if (character.allitems.containsKey("spellsperday")) {
                String spellsperday_f = character.allitems.get("spellsperday");
                spellsPerDayInput.setText(spellsperday_f);
                // Split on comma
                String[] spellsperday = spellsperday_f.split(",", -1);
                Resources res = getResources();
                String packageName = getActivity().getPackageName();
                Log.v("spells length", "" + spellsperday.length);
                // Any other count leaves all twenty fields as laid out.
                if (spellsperday.length == 20) {
                    for (int i = 0; i < 10; i++) {
                        // Field ids are looked up by name at runtime, so the layout must define
                        // daylevel0..daylevel9 and slotlevel0..slotlevel9.
                        int resId = res.getIdentifier("daylevel" + i, "id", packageName);
                        EditText f = rootView.findViewById(resId);
                        f.setText(spellsperday[i]);
                    }
                    for (int i = 0; i < 10; i++) {
                        int resId = res.getIdentifier("slotlevel" + i, "id", packageName);
                        EditText f = rootView.findViewById(resId);
                        f.setText(spellsperday[i + 10]);
                    }
                }
            }
            if (character.allitems.containsKey("spell_save_dc")) {
                saveDcInput.setText(character.allitems.get("spell_save_dc"));
            }
            if (character.allitems.containsKey("spell_attack_bonus")) {
                attackBonusInput.setText(character.allitems.get("spell_attack_bonus"));
            }
        }
        // Show the spells saved for this character
        List<SpellItem> savedSpells = database.loadSpellsForBattle(characterId, true);
        SpellItem tempSpell;
        Iterator<SpellItem> iterator = savedSpells.iterator();
        while (iterator.hasNext()) {
            tempSpell = iterator.next();
            // The spell id is passed both as the short description text and as the edit id.
            addSpellRow(tempSpell.getSpellname(), String.valueOf(tempSpell.getId()),
                        String.valueOf(tempSpell.getId()), tempSpell.getChecked(),
                        tempSpell.getUsed(), String.valueOf(tempSpell.getLevel()), true);
        }
        // LEVELS
        // Get levels(names and numbers) from database, add it to the spinner
        String[] levels = database.loadLevelNames();
        Spinner spinner1 = rootView.findViewById(R.id.SpinnerLevel);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, levels);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        // Get levels as numbers
        String[] levels2 = database.loadLevels2();
        // assign it to the new spinner
        Spinner spinner2 = rootView.findViewById(R.id.SpinnerLevelNumber);

        ArrayAdapter<String> modecharacterAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, levels2);
        modecharacterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(modecharacterAdapter);
        // add listener to the add button and retrieve the spells
        EditText searchTextEntry = rootView.findViewById(R.id.editNameSpell);
        Button addSpell = (Button) rootView.findViewById(R.id.buttonAddSpell);
        // The listener reads both spinner selections at click time, not now.
        addSpell.setOnClickListener(new AddSpellClickListener(this, searchTextEntry, spinner1, spinner2));

        Button resetSpells = (Button) rootView.findViewById(R.id.buttonResetSpells);
        resetSpells.setOnClickListener(new ResetSpellUsageListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        // Refresh the view with up-to-date data
        spellList = rootView.findViewById(R.id.expandablelayout);
        // Removes every row and separator and rebuilds them from the database, so on-screen edits
        // survive only if saveData ran in onStop.
        spellList.removeAllViews();
        List<SpellItem> savedSpells = database.loadSpellsForBattle(characterId, true);
        SpellItem tempSpell;
        Iterator<SpellItem> iterator = savedSpells.iterator();
        while (iterator.hasNext()) {
            tempSpell = iterator.next();
            addSpellRow(tempSpell.getSpellname(), String.valueOf(tempSpell.getId()),
                        String.valueOf(tempSpell.getId()), tempSpell.getChecked(),
                        tempSpell.getUsed(), "" + tempSpell.getLevel(), true);
        }
        super.onResume();
    }
    @Override
    public void onStop() {
        // Writes the character map and the spell table before the view can be rebuilt.
        saveData(getActivity());
        super.onStop();
    }

    /**
     * Save the current states of the spellsheet to the database and character.
     *
     * @param activity The activity this is called from for accessing resources.
     */
    public void saveData(Activity activity) {
        if (character != null) {
            // Same order as the load in onCreateView: ten day values, then ten slot values.
            String[] spellsperday = new String[20];
            Resources res = activity.getResources();
            String packageName = activity.getPackageName();
            if (spellsperday.length == 20) {
                for (int i = 0; i < 10; i++) {
                    int resId = res.getIdentifier("daylevel" + i, "id", packageName);
                    EditText f = rootView.findViewById(resId);
                    spellsperday[i] = f.getText().toString();
                }
                for (int i = 0; i < 10; i++) {
                    int resId = res.getIdentifier("slotlevel" + i, "id", packageName);
                    EditText f = rootView.findViewById(resId);
                    spellsperday[i + 10] = f.getText().toString();
                }
            }
            // Replaced as one joined string. A blank field becomes an empty entry between commas,
            // which the split on load keeps.
            character.allitems.remove("spellsperday");
            Log.v("spellsperday", TextUtils.join(",", spellsperday));
            character.allitems.put("spellsperday", TextUtils.join(",", spellsperday));
        }
        if (saveDcInput != null && character != null) {
            character.allitems.remove("spell_save_dc");
            character.allitems.put("spell_save_dc", saveDcInput.getText().toString());
        }
        if (attackBonusInput != null && character != null) {
            character.allitems.remove("spell_attack_bonus");
            character.allitems.put("spell_attack_bonus", attackBonusInput.getText().toString());
        }
        // saving spells
        saveSpellsToDb(characterId);
        Log.v("spells stats", "Saved!");
    }

    /**
     * Add a new row with spellname and values from the database to the list of spells.
     *
     * @param spellname The inputted name or the spell's name from the Database on a prompt
     * @param shortDesc Text shown in the short description field
     * @param editId Id of the spell, "-1" hides the open button
     * @param everpared Amount shown in the amount field (only visible in wizard view)
     * @param used Number of times the spell has been cast today
     * @param level Level this spell resides on, set to -2 for custom spell
     * @param fromDb Whether the spell was loaded from the database
     */
    final void addSpellRow(String spellname, String shortDesc,String editId,int everpared,int used,
                           String level, boolean fromDb) {
        spellList = rootView.findViewById(R.id.expandablelayout);
        // Add the line
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View itemLayout = layoutInflater.inflate(R.layout.spell,
                spellList, false);

        Button removeIt = (Button) itemLayout.findViewById(R.id.buttonremove);
        removeIt.setOnClickListener(new RemoveSpellClickListener(this));

        Button castIt = (Button) itemLayout.findViewById(R.id.buttonCast);
        castIt.setOnClickListener(new CastSpellClickListener(this));

        EditText editAmount = itemLayout.findViewById(R.id.editTextAmount);
        editAmount.setText("" + everpared);

        EditText editUsed = itemLayout.findViewById(R.id.editTextUsed);
        editUsed.setText("" + used);
        // Cantrips (level "0") have no usage count, so the used field is hidden. The title row
        // hides its column the same way.
        if (level.equals("0")) {
            editUsed.setVisibility(View.GONE);
        }

        // CastSpellClickListener treats a hidden amount as no casting limit.
        if (wizardMode == 0) {
            editAmount.setVisibility(View.GONE);
        }
        TextView editName = itemLayout.findViewById(R.id.testName);
        editName.setText(spellname);
        TextView editShortDescription = itemLayout.findViewById(R.id.shortDesc);
        editShortDescription.setText(shortDesc);
        // idTextView holds the spell ID, and its tag holds the level the spell is on (e.g. cantrips)
        TextView idTextView = itemLayout.findViewById(R.id.editID);
        idTextView.setText(editId);
        // The level goes in the tag so saveSpellsToDb can store it with the row.
        idTextView.setTag(level);
        Button openSpell = (Button) itemLayout.findViewById(R.id.buttonOpen);
        // OpenSpellPopupListener reads the spell id from this tagged view.
        openSpell.setTag(idTextView);
        openSpell.setOnClickListener(new OpenSpellPopupListener(this));
        // Don't show the open button for custom spells
        if (editId.equals("-1")) {
            openSpell.setVisibility(View.INVISIBLE);
        }

        // Now, add it where it belongs, check the separators
        int positionCounter = spellList.getChildCount();
        for (int i = 0; i < positionCounter; i++) {
            View childView = spellList.getChildAt(i);
            // separators have an ID, and data inside
            if (childView.getId() == R.id.separator) {
                TextView septextView = childView.findViewById(R.id.editName);
                // Headers are matched by exact text, so these titles must stay identical to those
                // set in the fallback below.
                String toCompareWith = "Spells level " + level;
                // custom special level
                if (septextView.getText().toString().equals("Custom spells") && level.equals("-2")) {
                    // i + 2 skips the separator and its title row. Example: separator at 4, title
                    // row at 5, spell inserted at 6.
                    spellList.addView(itemLayout, i + 2);
                    return;
                }
                // cantrip level
                if (septextView.getText().toString().equals("Cantrips") && level.equals("0")) {
                    spellList.addView(itemLayout, i + 2);
                    return;
                }
                if (septextView.getText().toString().equals(toCompareWith)) {
                    spellList.addView(itemLayout, i + 2);
                    return;
                }
            }
        }
        // custom special level
        if (level.equals("-2")) {
            // add separator and then spell
            String levelTitle;
            levelTitle = "Custom spells";
            addLevelSeparator(levelTitle);
            spellList.addView(itemLayout); // due to separator added to maintain the +2 rule for the original spell
        } else if (level.equals("0")) {
            //cantrip level
            String levelTitle;
            levelTitle = "Cantrips";
            addLevelSeparator(levelTitle);
            spellList.addView(itemLayout);
        } else {
            // Any other level value gets its own "Spells level N" group at the end of the list.
            String levelTitle;
            levelTitle = "Spells level " + level;
            addLevelSeparator(levelTitle);
            spellList.addView(itemLayout);
        }
    }

    /**
     * Adds a separator header for the given level to the view.
     *
     * @param levelTitle name of header that will be shown
     */
    private void addLevelSeparator(String levelTitle) {
        // Appends a separator with the title, then a column title row. The placement in
        // addSpellRow relies on exactly these two views preceding a group's first spell.
        spellList = rootView.findViewById(R.id.expandablelayout);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View itemLayout = layoutInflater.inflate(R.layout.spelltitle, spellList, false);
        // Cantrip groups hide the used column header to match their rows.
        if (levelTitle.equals("Cantrips")) {
            TextView editUsed = itemLayout.findViewById(R.id.editTextUsed);
            editUsed.setVisibility(View.GONE);
        }
        if (wizardMode == 0) {
            TextView editAmount = itemLayout.findViewById(R.id.editTextAmount);
            editAmount.setVisibility(View.GONE);
        }
        // Add separator
        LayoutInflater layoutInflater2 = getActivity().getLayoutInflater();
        View itemLayout2 = layoutInflater2.inflate(R.layout.separator, spellList, false);
        TextView slotlevel = itemLayout2.findViewById(R.id.slotlevel);
        slotlevel.setVisibility(View.GONE);
        TextView seplevelText = itemLayout2.findViewById(R.id.editName);
        seplevelText.setText(levelTitle);
        spellList.addView(itemLayout2);
        spellList.addView(itemLayout);
    }

    /**
     * Saves the current spells being shown to the database for persistence by parsing their current values.
     *
     * @param characterId of the currently loaded character
     */
    private void saveSpellsToDb(int characterId) {
        // first clean up
        database.DeleteSpellsFromCharacter(characterId);
        // only retrieve the data from the fields (as the spell is already in the db anyway)
        spellList = rootView.findViewById(R.id.expandablelayout);
        // The delete above runs first, so a row removed from the screen is also gone from the
        // database after this pass.
        int positionCounter = spellList.getChildCount();
        for (int i = 0; i < positionCounter; i++) {
            View childView = spellList.getChildAt(i);
            // separators have an ID, and data inside
            if (childView.getId() == R.id.separator || childView.getId() == R.id.separator2) {
                continue;
            }
            // Each non-separator child is read as a spell row and must contain the amount, used,
            // name and id fields.
            EditText amountEdit = (EditText) childView.findViewById(R.id.editTextAmount);
            EditText usedEdit = (EditText) childView.findViewById(R.id.editTextUsed);
            TextView nameText = (TextView) childView.findViewById(R.id.testName);
            TextView idText = (TextView) childView.findViewById(R.id.editID);
            // The level set in addSpellRow: -2 for custom spells, 0 for cantrips.
            String levelID = (String) idText.getTag(); // if needed for identification

            // now save it in the database
            database.saveSpell(characterId,nameText.getText().toString(),idText.getText().toString(),
                    amountEdit.getText().toString(),usedEdit.getText().toString(), levelID);
        }
    }

    /**
     * Create and show a dialog with multichoice spinner if there are several options for the spell being searched.
     */
    final void showSpellPicker() {
        // spellNames and spellChecked must come from the last search before this is called.
        AlertDialog dialog;
        // The neutral listener given here is replaced after show(), because the button only exists
        // once the dialog is shown. Setting the button's own listener keeps the dialog open after
        // Select all.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.pickspell))
                .setMultiChoiceItems(spellNames, spellChecked, new SpellsMultiChoiceListener(this))
                .setPositiveButton("OK", new SpellsAddClickListener(this))
                .setNeutralButton("Select all", new PlaceholderSelectAllListener(this));
        // Create the alert dialog
        dialog = builder.create();
        // Show the alert dialog
        dialog.show();
        // Set on click listener for alert dialog buttons
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SelectAllSpellsListener(this, dialog));
    }

    /**
     * Shows a prompt to add a custom spell when no matching spells have been found in the database.
     *
     * @param spellName Name of the spell that was searched for
     * @param spellLevel Level the search was conducted on
     */
    final void showCustomSpellPrompt(final String spellName, final String spellLevel) {
        // spellLevel is the selected level name from the first spinner, not the level number.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Could not find any spell with that name.")
                .setMessage("Would you like to add it as custom spell?").setPositiveButton("Yes", new SpellAddClickListener(this,
                        spellLevel, spellName)).setNegativeButton("No", new SpellsDismissClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
