/*
 * Shows and saves a character's skills as editable rows, each with a name, governing ability,
 * ability modifier, ranks, misc bonus, proficiency tick and computed total. onResume clears the
 * list and rebuilds it from player_skills, or from eighteen default skills when none are stored.
 * onStop deletes the stored skills and writes every row back, so each resume shows what the last
 * stop saved. Modifiers come from the ability scores in the shared character map. The row's
 * listeners and watchers recompute totals using proficiencyBonus.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class CharacterSkillsFragment extends Fragment {

    private LinearLayout expandableLayout;
    private ItemContent.Item character;
    private int characterId = -1;

    /**
     * The id used for loading and saving, parsed from the shared character's id; it stays -1 if
     * that id is not a number.
     */
    private int characterNumericId = -1;
    private LinearLayout rootView;
    private MySQLiteHelper dbHelper = null;

    /**
     * Set from the character's "proficiency" entry on each load and added to a row's total when
     * its box is ticked. It keeps its previous value (0 at start) if that entry is missing or not
     * a number.
     */
    int proficiencyBonus = 0;

    private void saveSkills(int characterID)
    {
        // Deletes all stored skills first and then inserts one record per row, so the database
        // matches the list after each save.
        dbHelper.DeleteSkillsFromCharacter(characterID);

        expandableLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout);

        int childcount = expandableLayout.getChildCount();

        for (int i = 0; i < childcount; i++) {
            LinearLayout row = (LinearLayout) expandableLayout.getChildAt(i);

            CheckBox checkBoxProficient = (CheckBox) row.findViewById(R.id.checkBoxProficient);

            EditText editName = (EditText) row.findViewById(R.id.EditName);
            editName.getText().toString();

            String name = "";

            // The proficiency flag is stored as a trailing digit of the name
            if (checkBoxProficient.isChecked())
            {
                // Example: a ticked "Stealth" row is saved as "Stealth1", which loadSkills turns
                // back into "Stealth" with the box ticked.
                name = editName.getText() + "1";
            }
            else
            {
                name = editName.getText() + "0";
            }

            TextView editTotal = (TextView) row.findViewById(R.id.TextTotal);
            Spinner editAbility = (Spinner) row.findViewById(R.id.SpinnerAbility);
            EditText editRanks = (EditText) row.findViewById(R.id.EditRanks);

            // The ability is saved as the spinner label, such as "Dex", which addSkillRowWithFocus
            // matches when the list is loaded again.
            String ability = editAbility.getSelectedItem().toString();
            EditText editMisc = (EditText) row.findViewById(R.id.EditMisc);
            String misc = editMisc.getText().toString();

            dbHelper.saveSkill(characterID, name, editTotal.getText().toString(), ability, editRanks.getText().toString(), misc);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // characterId is read here, but loading and saving use characterNumericId below.
        if (getArguments().containsKey("item_id")) {
            characterId = getArguments().getInt("item_id", -1);
            character = CharacterNavigationActivity.mCharacter;
            try {
                characterNumericId = Integer.parseInt(character.id);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Log.v("feats", "Loaded character " + character.name);
            dbHelper = new com.jalridor.apps.ddfive.content.MySQLiteHelper(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (LinearLayout) inflater.inflate(
                R.layout.skillsheet, container, false);

        Button addButton = (Button) rootView.findViewById(R.id.buttonAddSkill);
        addButton.setOnClickListener(new AddSkillClickListener(this));

        return rootView;
    }

    @Override
    public void onResume()
    {
        // Clearing before loading keeps a resumed fragment from showing each row twice, since
        // loadSkills only appends.
        expandableLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout);
        expandableLayout.removeAllViews();

        loadSkills(characterNumericId);

        super.onResume();
    }

    /**
     * When this fragment is stopped we should save the entered data.
     */
    @Override
    public void onStop()
    {
        saveData();
        super.onStop();
    }

    public void saveData()
    {
        int id = characterNumericId;
        saveSkills(id);

        Log.v("skill stats", "Saved!");
    }

    /**
     * Maps the spinner index to a score key in the order of the ability list: 0 Str, 1 Con, 2 Dex,
     * 3 Int, 4 Wis, 5 Cha, and any other index falls back to Str. It writes floor((score - 10) /
     * 2) into modifierText; a score of 15 gives 2.5, shown as 2, and 9 gives -0.5, shown as -1. A
     * missing, empty or unparsable score leaves the text unchanged.
     */
    final void updateAbilityModifier(int abilityIndex, TextView modifierText) {
        if (character != null)
        {
            String ability = "";

            if (abilityIndex == 1)
            {
                ability = "con_score";
            }
            else
            {
                ability = "str_score";
            }
            if (abilityIndex == 2)
            {
                ability = "dex_score";
            }
            if (abilityIndex == 3)
            {
                ability = "int_score";
            }
            if (abilityIndex == 4)
            {
                ability = "wis_score";
            }
            if (abilityIndex == 5)
            {
                ability = "cha_score";
            }

            if (character.allitems.containsKey(ability))
                try {
                    if (!character.allitems.get(ability).equals(""))
                    {
                        float abilityf = Integer.parseInt(character.allitems.get(ability));

                        float mod = (abilityf - 10.0f) / 2.0f;

                        modifierText.setText("" + ((int)(Math.floor(mod))));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
        }
    }

    private void addSkillRow(String name, String total, String ability, String ranks, String misc, boolean proficc)
    {
        addSkillRowWithFocus(name, total, ability, ranks, misc, proficc, false);
    }

    /**
     * Builds one row, wires its listeners, fills its fields and appends it at the end of the list;
     * requestNameFocus moves input focus to the new name field.
     */
    final void addSkillRowWithFocus(String name, String total, String ability, String ranks, String misc, boolean proficc, boolean requestNameFocus)
    {
        expandableLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout);

        LayoutInflater mInflater = getActivity().getLayoutInflater();
        View newRow = mInflater.inflate(R.layout.skill, expandableLayout, false);

        Button removeButton = (Button) newRow.findViewById(R.id.buttonremove);

        removeButton.setOnClickListener(new RemoveSkillClickListener(this));

        AutoCompleteTextView editName = (AutoCompleteTextView) newRow.findViewById(R.id.EditName);

        // The skill-name suggestions are queried from the helper again for every row built.
        String[] skillNames = dbHelper.loadSkillNames();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, skillNames);
        editName.setThreshold(1); //will start working from first character
        editName.setAdapter(adapter);
        editName.setText(name);
        TextView editTotal = (TextView) newRow.findViewById(R.id.TextTotal);
        Spinner editAbility = (Spinner) newRow.findViewById(R.id.SpinnerAbility);
        final TextView editAbilityMod = (TextView) newRow.findViewById(R.id.EditAbility);
        EditText editRanks = (EditText) newRow.findViewById(R.id.EditRanks);
        EditText editMisc = (EditText) newRow.findViewById(R.id.EditMisc);

        // The order of this list must match the indices used in updateAbilityModifier and the
        // setSelection calls below.
        List<String> levels = new ArrayList<String>();
        levels.add("Str");
        levels.add("Con");
        levels.add("Dex");
        levels.add("Int");
        levels.add("Wis");
        levels.add("Cha");

        Button buttonD20 = (Button) newRow.findViewById(R.id.buttonD20);

        // The dice button carries the name field as its tag, while the total view is given to its
        // listener directly.
        buttonD20.setTag(editName);
        buttonD20.setOnClickListener(new SkillDiceClickListener(this, editTotal));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, levels);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        editAbility.setAdapter(dataAdapter);

        editAbility.setOnItemSelectedListener(new SkillSelectionListener(this, editAbilityMod));

        editRanks.setText(ranks);
        editMisc.setText(misc);

        CheckBox checkBoxProficient = (CheckBox)newRow.findViewById(R.id.checkBoxProficient);
        checkBoxProficient.setChecked(proficc);
        // The checkbox carries the total view as its tag, so its listener can update this row's
        // total.
        checkBoxProficient.setTag(editTotal);
        checkBoxProficient.setOnClickListener(new SkillCheckBoxListener(this));

        // Only the exact labels "Str" to "Cha" select an ability; any other stored text leaves the
        // spinner at its first entry and the modifier text as the layout sets it.
        if (ability.equals("Str"))
        {
            editAbility.setSelection(0);
            updateAbilityModifier(0, editAbilityMod);
        }

        if (ability.equals("Con"))
        {
            editAbility.setSelection(1);
            updateAbilityModifier(1, editAbilityMod);
        }
        if (ability.equals("Dex"))
        {
            editAbility.setSelection(2);
            updateAbilityModifier(2, editAbilityMod);
        }
        if (ability.equals("Int"))
        {
            editAbility.setSelection(3);
            updateAbilityModifier(3, editAbilityMod);
        }
        if (ability.equals("Wis"))
        {
            editAbility.setSelection(4);
            updateAbilityModifier(4, editAbilityMod);
        }
        if (ability.equals("Cha"))
        {
            editAbility.setSelection(5);
            updateAbilityModifier(5, editAbilityMod);
        }

        // Total is ranks plus modifier plus misc, plus proficiencyBonus when ticked; for example,
        // ranks 2, modifier 3, misc 1 and a bonus of 2 give 8. If any part fails to parse, the
        // total is not written.
        try {
            int skillTotal = 0;

            int skillRanks = 0;
            skillRanks = Integer.parseInt(ranks);

            int skillMisc = 0;
            skillMisc = Integer.parseInt(misc);

            skillTotal = skillRanks + Integer.parseInt(editAbilityMod.getText().toString()) + skillMisc;

            if (proficc)
            {
                skillTotal += proficiencyBonus;
            }

            editTotal.setText("" + skillTotal);
        }
        catch (Exception exc)
        {
        }

        // Both watchers read the row's proficiency tick when they recompute.
        editRanks.addTextChangedListener(new SkillTotalTextWatcher(this, editAbilityMod, editMisc, checkBoxProficient, editTotal));

        editMisc.addTextChangedListener(new SkillSumTextWatcher(this, editAbilityMod, editRanks, checkBoxProficient, editTotal));

        if (requestNameFocus) {
            editName.requestFocus();
        }

        expandableLayout.addView(newRow);
    }

    /**
     * Loads rows ordered by stored name and decodes two packed fields per row. When the query
     * returns nothing, it builds the default skills instead.
     */
    private void loadSkills(int characterID)
    {
        try {
            proficiencyBonus = Integer.parseInt(character.allitems.get("proficiency"));
        }
        catch (Exception e)
        {
        }

        dbHelper.openDataBase();
        SQLiteDatabase database = dbHelper.getDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM player_skills WHERE character=" + characterID + " ORDER BY name", null);
        int nameColumn = cursor.getColumnIndex("name");
        int totalColumn = cursor.getColumnIndex("total");
        int abilityColumn = cursor.getColumnIndex("ability");
        int ranksColumn = cursor.getColumnIndex("ranks");

        int count = 0;

        if (cursor.moveToFirst()) {
            do {
                count++;

                String tempRank = cursor.getString(ranksColumn);
                // The ranks column may hold "ranks-sepa-misc"; for example, "3-sepa-1" gives ranks
                // "3" and misc "1", while "3" alone gives misc "0".
                String[] tempValue = tempRank.split("-sepa-");

                String misc = "0";

                if (tempValue.length > 1)
                    misc = tempValue[1];

                String rank = "0";

                try {
                    rank = tempValue[0];
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                String name = cursor.getString(nameColumn);

                boolean proficiency = false;

                // Only a final "1" or "0" is taken as the proficiency digit; a name ending in
                // anything else is kept whole and left unticked.
                if (name.endsWith("1"))
                {
                    proficiency = true;
                    name = name.substring(0, name.length() - 1);
                }
                else if (name.endsWith("0"))
                {
                    name = name.substring(0, name.length() - 1);
                }

                addSkillRow(name, cursor.getString(totalColumn), cursor.getString(abilityColumn), rank, misc, proficiency);
            } while (cursor.moveToNext());
            cursor.close();
        }

        dbHelper.close();

        // Default rows are built only when no skills are stored, and they reach the database at
        // the next stop.
        if (count == 0)
        {
            // Add default skills
            float strScore = 0;
            float dexScore = 0;
            float conScore = 0;
            float intScore = 0;
            float wisScore = 0;
            float chaScore = 0;

            int strModifier = 0;
            int dexModifier = 0;
            int conModifier = 0;
            int intModifier = 0;
            int wisModifier = 0;
            int chaModifier = 0;

            // The whole block runs only if "str_score" exists; an exception at any step skips the
            // remaining scores and leaves their modifiers at 0.
            if (character.allitems.containsKey("str_score"))
            try {
                if (!character.allitems.get("str_score").equals(""))
                {
                    strScore = Integer.parseInt(character.allitems.get("str_score"));
                    // Same floor((score - 10) / 2) rule as updateAbilityModifier; a score of 8
                    // gives -1.
                    strModifier = (int)Math.floor(((float)strScore - 10.0f) / 2.0f);
                }

                if (!character.allitems.get("dex_score").equals(""))
                {
                    dexScore = Integer.parseInt(character.allitems.get("dex_score"));
                    dexModifier = (int)Math.floor(((float)dexScore - 10.0f) / 2.0f);
                }

                if (!character.allitems.get("con_score").equals(""))
                {
                    conScore = Integer.parseInt(character.allitems.get("con_score"));
                    conModifier = (int)Math.floor(((float)conScore - 10.0f) / 2.0f);
                }

                if (!character.allitems.get("int_score").equals(""))
                {
                    intScore = Integer.parseInt(character.allitems.get("int_score"));
                    intModifier = (int)Math.floor(((float)intScore - 10.0f) / 2.0f);
                }

                if (!character.allitems.get("wis_score").equals(""))
                {
                    wisScore = Integer.parseInt(character.allitems.get("wis_score"));
                    wisModifier = (int)Math.floor(((float)wisScore - 10.0f) / 2.0f);
                }

                if (!character.allitems.get("cha_score").equals(""))
                {
                    chaScore = Integer.parseInt(character.allitems.get("cha_score"));
                    chaModifier = (int)Math.floor(((float)chaScore - 10.0f) / 2.0f);
                }
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }

            // Each default starts with 0 ranks, 0 misc and no proficiency, and its total is
            // recomputed from the ability modifier when the row is built.
            addSkillRow("Acrobatics", "" + dexModifier, "Dex", "0", "0", false);
            addSkillRow("Animal Handling", "" + wisModifier, "Wis", "0", "0", false);
            addSkillRow("Arcana", "" + intModifier, "Int", "0", "0", false);
            addSkillRow("Athletics", "" + strModifier, "Str", "0", "0", false);
            addSkillRow("Deception", "" + chaModifier, "Cha", "0", "0", false);
            addSkillRow("History", "" + intModifier, "Int", "0", "0", false);
            addSkillRow("Insight", "" + wisModifier, "Wis", "0", "0", false);
            addSkillRow("Intimidation", "" + chaModifier, "Cha", "0", "0", false);
            addSkillRow("Investigation", "" + intModifier, "Int", "0", "0", false);
            addSkillRow("Medicine", "" + wisModifier, "Wis", "0", "0", false);
            addSkillRow("Nature", "" + intModifier, "Int", "0", "0", false);
            addSkillRow("Perception", "" + wisModifier, "Wis", "0", "0", false);
            addSkillRow("Performance", "" + chaModifier, "Cha", "0", "0", false);
            addSkillRow("Persuasion", "" + chaModifier, "Cha", "0", "0", false);
            addSkillRow("Religion", "" + intModifier, "Int", "0", "0", false);
            addSkillRow("Sleight of Hand", "" + dexModifier, "Dex", "0", "0", false);
            addSkillRow("Stealth", "" + dexModifier, "Dex", "0", "0", false);
            addSkillRow("Survival", "" + wisModifier, "Wis", "0", "0", false);

            Toast.makeText(getActivity(), getString(R.string.addedSkills), Toast.LENGTH_LONG).show();
        }
    }
}
