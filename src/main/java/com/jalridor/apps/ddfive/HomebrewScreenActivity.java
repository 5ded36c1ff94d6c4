/*
 * Sets up the homebrew entry form: it applies the saved theme, binds the rich editor, the three
 * detail inputs and the per-category sections, and fills ten spinners from MySQLiteHelper lookups.
 * When the TOEDIT preference names an entry, that entry is loaded and copied into the form before
 * either preference is cleared. Several fields are pairs of names for one object, set together in
 * onCreate. The category spinner, the save button, the formatting buttons and the link dialog each
 * get their own listener, which is handed this activity.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.Arrays;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Homebrew editor: adds a custom spell, monster, item or other entry, or edits the entry passed
 * through the TOEDIT and TOEDITTYPE preferences. The category spinner shows the form sections
 * of that category (HomebrewSpinnerListener) and the save button stores the entry through
 * MySQLiteHelper.AddEntry (HomebrewSaveClickListener).
 */
public class HomebrewScreenActivity extends AppCompatActivity {
    /**
     * Set to the same RichEditor as richEditor in onCreate, so either name reaches one view.
     */
    RichEditor editor;
    RichEditor richEditor;
    /**
     * dbHelper and database hold one MySQLiteHelper instance, created once in onCreate.
     */
    MySQLiteHelper dbHelper;
    MySQLiteHelper database;
    /**
     * Each EditText field below is paired with the next one and both point at the same view.
     */
    EditText nameInput;
    EditText nameText;
    EditText firstDetailInput;
    EditText infoText;
    EditText secondDetailInput;
    EditText noteText;
    EditText thirdDetailInput;
    EditText spellPowerText;
    /**
     * Form sections for each category, looked up once in onCreate.
     */
    View spellSection, spellPowerSection, spellDetailSection, itemSection, monsterSection, equipmentSection, featSection, classSection;
    boolean initialSelectionDone = false;
    /**
     * Stays null unless TOEDIT names an entry that LoadCustomEntry finds; select reads it, so
     * select may only run after that check.
     */
    ItemContent.Item currentItem = null;

    /**
     * Each template is an HTML skeleton with bold or italic labels and <br> breaks, left blank
     * after each label for the user to fill; blankTemplate is an empty body.
     */
    final String spellTemplate = "<b>Casting Time:</b> <br><b>Range:</b> <br><b>Components:</b> <br><b>Duration:</b> <br><br>Description";
    final String powerTemplate = "<b>Prerequisite:</b> <br><br>Description";
    final String itemTemplate = "<i>Wondrous item, rarity</i><br><br>Description";
    final String monsterTemplate = "<i>Size type, alignment</i><br><b>Armor Class</b> <br><b>Hit Points</b> <br><b>Speed</b> <br><br>STR DEX CON INT WIS CHA<br><br><b>Actions</b><br>";
    final String equipmentTemplate = "<b>Cost:</b> <br><b>Weight:</b> <br><br>Description";
    final String featTemplate = "<b>Prerequisite:</b> <br><br>Description";
    final String classTemplate = "<b>Hit Dice:</b> <br><b>Proficiencies:</b> <br><b>Equipment:</b> <br><br><b>Features</b><br>";
    final String raceTemplate = "<b>Ability Score Increase.</b> <br><b>Size.</b> <br><b>Speed.</b> <br><b>Languages.</b> <br>";
    final String domainTemplate = "<b>Domain Spells</b><br><br><b>Features</b><br>";
    final String skillTemplate = "<b>Ability:</b> <br><br>Description";
    final String blankTemplate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is read from "pref_theme" before the layout is inflated, as on the other screens.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);
        }
        // A pref_theme value other than 0 to 3 sets no theme, so the layout keeps the activity's
        // default theme.
        setContentView(R.layout.homebrewscreen);
        this.setTitle("Homebrew");
        // The action bar can be null under a theme without one; the up arrow it enables is handled
        // in onOptionsItemSelected.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = database = new MySQLiteHelper(this);
        editor = richEditor = (RichEditor) findViewById(R.id.editor);
        editor.setPadding(10, 10, 10, 10);
        // The detail inputs map to editLevel, editChallenge and editShortDescription, which get
        // the level, ch and short_description columns when an entry is edited.
        nameInput = nameText = (EditText) findViewById(R.id.editName);
        firstDetailInput = infoText = (EditText) findViewById(R.id.editLevel);
        secondDetailInput = noteText = (EditText) findViewById(R.id.editChallenge);
        thirdDetailInput = spellPowerText = (EditText) findViewById(R.id.editShortDescription);
        spellSection = findViewById(R.id.spellSection);
        spellPowerSection = findViewById(R.id.spellPowerSection);
        spellDetailSection = findViewById(R.id.spellDetailSection);
        itemSection = findViewById(R.id.itemSection);
        monsterSection = findViewById(R.id.monsterSection);
        equipmentSection = findViewById(R.id.equipmentSection);
        featSection = findViewById(R.id.featSection);
        classSection = findViewById(R.id.classSection);

        // The order of loadTableNamesCustom fixes the category positions, and the edit lookup
        // below depends on that same order.
        Spinner category = spinner(R.id.spinnerCategory, dbHelper.loadTableNamesCustom());
        Spinner itemCategory = spinner(R.id.spinnerItemCategory, dbHelper.loadItemCategories());
        Spinner itemSubcategory = spinner(R.id.spinnerItemSubcategory, dbHelper.loadItemSubcategories());
        Spinner school = spinner(R.id.spinnerSchool, dbHelper.loadSchools());
        Spinner subschool = spinner(R.id.spinnerSubschool, dbHelper.loadSubSchools());
        Spinner equipmentCategory = spinner(R.id.spinnerEquipmentCategory, dbHelper.loadEquipmentCategories());
        Spinner family = spinner(R.id.spinnerFamily, dbHelper.loadMonsterFamilies());
        Spinner monsterType = spinner(R.id.spinnerMonsterType, dbHelper.loadMonsterTypes());
        Spinner featType = spinner(R.id.spinnerFeatType, dbHelper.loadFeatTypes());
        Spinner classType = spinner(R.id.spinnerClassType, dbHelper.loadClassTypes());

        // An entry chosen for editing comes through the TOEDIT and TOEDITTYPE preferences; they are
        // cleared once read, so the next new entry starts blank.
        String toEdit = mPrefs.getStringPref(this, "TOEDIT", "");
        if (!toEdit.equals("")) {
            // The stored type is lowercased with spaces turned into underscores, so "Magic Items"
            // becomes "magic_items"; "Goods" ends as "goods" and is remapped to "equipment", and
            // "HouseRule" ends as "houserule" and is remapped to "rules".
            String table = mPrefs.getStringPref(this, "TOEDITTYPE", "").toLowerCase().replace(" ", "_");
            if (table.equals("goods")) table = "equipment";
            if (table.equals("houserule")) table = "rules";
            // If no entry is found the form stays blank, but both preferences are still cleared
            // below.
            currentItem = dbHelper.LoadCustomEntry(table, toEdit);
            if (currentItem != null) {
                nameInput.setText(currentItem.name);
                editor.setHtml(currentItem.fulltext);
                // indexOf gives -1 when the table is not a custom category, and the spinner then
                // keeps its first entry.
                int position = Arrays.asList(dbHelper.loadTableNamesCustom()).indexOf(table);
                if (position >= 0) category.setSelection(position);
                // The save writes every field of the category again, so they start from the entry.
                firstDetailInput.setText(currentItem.allitems.get("level"));
                secondDetailInput.setText(currentItem.allitems.get("ch"));
                thirdDetailInput.setText(currentItem.allitems.get("short_description"));
                // Keys repeat across spinners ("category" twice, "type" three times); each spinner
                // moves only if its own adapter holds that value, so a type such as one from the
                // monster list leaves the feat and class spinners unchanged.
                select(itemCategory, "category");
                select(itemSubcategory, "subcategory");
                select(school, "school");
                select(subschool, "subschool");
                select(equipmentCategory, "category");
                select(family, "family");
                select(monsterType, "type");
                select(featType, "type");
                select(classType, "type");
            }
            mPrefs.setStringPref(this, "TOEDIT", "");
            mPrefs.setStringPref(this, "TOEDITTYPE", "");
        }
        // Set only after any preset selection above, so the category chosen for an edited entry is
        // already in place.
        category.setOnItemSelectedListener(new HomebrewSpinnerListener(this));

        // The save listener gets the category spinner and all nine detail spinners, so it reads
        // their selections at click time.
        findViewById(R.id.buttonSave).setOnClickListener(new HomebrewSaveClickListener(this, category, itemCategory, itemSubcategory, school, subschool, equipmentCategory, family, monsterType, featType, classType));

        // Each formatting button gets its own listener that is handed this activity.
        findViewById(R.id.action_undo).setOnClickListener(new HomebrewUndoListener(this));
        findViewById(R.id.action_bold).setOnClickListener(new HomebrewBoldListener(this));
        findViewById(R.id.action_italic).setOnClickListener(new ItalicListener(this));
        findViewById(R.id.action_subscript).setOnClickListener(new SubscriptClickListener(this));
        findViewById(R.id.action_superscript).setOnClickListener(new SuperscriptClickListener(this));
        findViewById(R.id.action_strikethrough).setOnClickListener(new HomebrewStrikeThroughClickListener(this));
        findViewById(R.id.action_underline).setOnClickListener(new HomebrewUnderlineClickListener(this));
        findViewById(R.id.action_heading1).setOnClickListener(new HomebrewHeadingClickListener(this));
        findViewById(R.id.action_heading2).setOnClickListener(new HomebrewHeadingTwoListener(this));
        findViewById(R.id.action_heading3).setOnClickListener(new HomebrewHeadingThreeListener(this));
        findViewById(R.id.action_heading4).setOnClickListener(new HomebrewHeadingFourListener(this));
        findViewById(R.id.action_heading5).setOnClickListener(new HomebrewHeading5Listener(this));
        findViewById(R.id.action_heading6).setOnClickListener(new HomebrewHeading6Listener(this));
        findViewById(R.id.action_indent).setOnClickListener(new HomebrewIndentListener(this));
        findViewById(R.id.action_outdent).setOnClickListener(new HomebrewOutdentListener(this));
        findViewById(R.id.action_align_left).setOnClickListener(new HomebrewAlignLeftListener(this));
        findViewById(R.id.action_align_center).setOnClickListener(new HomebrewAlignCenterListener(this));
        findViewById(R.id.action_align_right).setOnClickListener(new HomebrewAlignRightListener(this));
        findViewById(R.id.action_blockquote).setOnClickListener(new HomebrewBlockquoteListener(this));
        findViewById(R.id.action_insert_link).setOnClickListener(new HomebrewLinkListener(this));
    }

    /**
     * Positions in the spinner follow the order of entries; an empty array gives a spinner with
     * nothing to select.
     */
    private Spinner spinner(int id, String[] entries) {
        Spinner spinner = (Spinner) findViewById(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    /** Selects the edited entry's value of the column key, when the spinner offers it. */
    private void select(Spinner spinner, String key) {
        // The cast is needed because getAdapter returns a SpinnerAdapter; getPosition compares
        // with equals and gives -1 for a null or absent value, which leaves the selection as it
        // was.
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(currentItem.allitems.get(key));
        if (position >= 0) spinner.setSelection(position);
    }

    /**
     * Link insertion dialog: "General link" takes a typed URL, the other types link to an entry by
     * its title (HomebrewLinkInsertClickListener).
     */
    public void showLinkDialog() {
        // A new dialog is built on each call; being cancelable, it also closes on back or a touch
        // outside.
        final Dialog dialog = new Dialog(this, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.addlinkdialog);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.titleText)).setText("Insert link");

        Spinner spinner = (Spinner) dialog.findViewById(R.id.linktypespinner);
        // "General link" comes first, so it is selected when the dialog opens and the link text
        // box starts shown; the visibility listener compares this exact text.
        String[] typeSpinner = new String[]{"General link", "item", "monster", "spell", "feat", "skill", "equipment", "class", "race", "npc", "location", "story"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeSpinner);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new HomebrewLinkVisibilityListener(this, spinner, (LinearLayout) dialog.findViewById(R.id.linkgroup)));

        // Cancel only dismisses, while submit gets the dialog and spinner so it can read the
        // chosen type and the typed values.
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new HomebrewDismissClickListener(this, dialog));
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new HomebrewLinkInsertClickListener(this, dialog, spinner));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; returning true marks the menu event as handled, and
        // other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
