/*
 * Activity behind the initiative tracker screen. onCreate loads the status effects, monster names
 * and lists from the database, picks the current list and builds one InitiativeAdapter on it, then
 * wires the three turn buttons. The add button, the options menu and their dialogs hand this
 * activity to small listener classes, which read and change its shared fields (adapter, current
 * list, round view, status effect spinner). The static maps and array are replaced on each
 * onCreate and are read while rows and dialogs are drawn. selectCurrentList must run before the
 * adapter is built, and the round view must be found before onResume writes to it.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.adapters.ImageSpinnerAdapter;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.InitiativeList;
import com.jalridor.apps.ddfive.modals.StatusEffectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Initiative tracker: the combatants of the current list in initiative order, whose turn it is and
 * the round counter. The current list id is kept in preferences under "initiativeListId" (default
 * 1, the Default list); turn and round are kept per list by the adapter and the turn listeners.
 */
public class InitiativeTracker extends AppCompatActivity {

    /**
     * Item ids for onCreateOptionsMenu, matched again in onOptionsItemSelected; each of the five
     * values is distinct.
     */
    static final int MENU_ADD_CHARACTERS = 1;
    static final int MENU_ROLL_ALL = 2;
    static final int MENU_NEW_LIST = 3;
    static final int MENU_LOAD_LIST = 4;
    static final int MENU_CLEAR_LIST = 5;

    // Filled from the database in onCreate; the adapter reads statuseffects while drawing rows.
    static Map<Integer, StatusEffectItem> statuseffects = new HashMap<>();
    /**
     * Starts empty so the field is never null; onCreate replaces it with the names the add dialog
     * offers as suggestions.
     */
    static String[] monsternames = new String[0];
    /**
     * Keyed by list id; selectCurrentList looks the current list up by its stored id.
     */
    static Map<Integer, InitiativeList> listnames = new HashMap<>();

    /**
     * Opened once in onCreate and passed on to the dialog listeners that write to the database.
     */
    MySQLiteHelper database;
    // One adapter under both names the listeners use.
    InitiativeAdapter initiativeAdapter;
    InitiativeAdapter adapter;
    // The status effect spinner of the open add dialog.
    Spinner statusEffectSpinner;
    // One list under both names the listeners use.
    InitiativeList currentList;
    InitiativeList encounter;
    // One round counter view under both names the listeners use.
    TextView roundNumberText;
    TextView roundNumberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView. Values other than "0" to "3" leave the
        // manifest theme in place.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.initiativetracker);
        setTitle(R.string.Initiative_tracker);

        // getSupportActionBar returns null when the theme has no action bar; the catch then skips
        // the title setup.
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        database = new MySQLiteHelper(this);
        // Loaded before the add dialog can be opened, because onButtonClicked builds its spinner
        // from this map.
        statuseffects = database.getAllStatusEffects();
        monsternames = database.loadMonsterNames();
        // Must run before the adapter is built below, since the adapter is given currentList.
        selectCurrentList();

        roundNumberText = (TextView) findViewById(R.id.roundNumber);
        // Both names point to the same view, so a listener updating either one changes the shown
        // round.
        roundNumberView = roundNumberText;

        initiativeAdapter = new InitiativeAdapter(this, currentList);
        adapter = initiativeAdapter;
        ListView listView = (ListView) findViewById(R.id.initiativeList);
        listView.setAdapter(initiativeAdapter);

        findViewById(R.id.buttonAddInitiative).setOnClickListener(new InitiativeTrackerClickListener(this));
        findViewById(R.id.buttonPreviousTurn).setOnClickListener(new InitiativePreviousTurnListener(this));
        // Each turn listener holds this activity and works on its adapter and round view.
        findViewById(R.id.buttonNextTurn).setOnClickListener(new InitiativeNextTurnListener(this));
    }

    /**
     * Takes the lists from the database and the current one by its stored id.
     */
    private void selectCurrentList() {
        listnames = database.getInitiativeLists();
        // Without a stored id, 1 is used, so a fresh install opens list 1.
        currentList = listnames.get(mPrefs.getIntPref(this, "initiativeListId", 1));
        encounter = currentList;
    }

    /**
     * Also called directly by the listeners after they change the list or its rows: reloads the
     * stored list in initiative order with its round and title.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectCurrentList();
        // The adapter gets the list object just reread, then sorts and redraws the rows.
        initiativeAdapter.LoadListName(currentList);
        initiativeAdapter.sortAll();
        initiativeAdapter.notifyDataSetChanged();
        // Round numbers are stored per list under the list id followed by "roundNumber". For
        // example, list 3 uses "3roundNumber", and a list with no stored round shows 0.
        roundNumberText.setText(String.valueOf(mPrefs.getIntPref(this, currentList.getId() + "roundNumber", 0)));
        try {
            ActionBar actionBar = getSupportActionBar();
            // List 1 keeps the screen's own title; every other list shows its name.
            if (currentList.getId() != 1) {
                actionBar.setTitle(currentList.getName());
            } else {
                actionBar.setTitle(R.string.Initiative_tracker);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The add button: a dialog for one combatant, a monster picked by name or any other name.
     */
    public void onButtonClicked() {
        // Not cancelable, so the dialog closes only through its cancel or submit buttons.
        final Dialog dialog = new Dialog(this, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.initiativedialog);
        dialog.setCancelable(false);

        AutoCompleteTextView actv = (AutoCompleteTextView) dialog.findViewById(R.id.editTextName);
        actv.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_dropdown_item, monsternames));
        // Picking a monster tags this button with its id and shows it; the tag links the new row.
        Button fillButton = (Button) dialog.findViewById(R.id.ButtonOpenMonster);
        fillButton.setOnClickListener(new InitiativeMonsterClickListener(this));
        actv.setOnItemClickListener(new MonsterSelectListener(this, actv, fillButton, dialog));
        dialog.findViewById(R.id.buttonRoll).setOnClickListener(new RollInitiativeListener(this, dialog));

        // Row 0 "Nothing" (id 0) is no status effect; the others are the effects by id.
        ArrayList<String> stringNames = new ArrayList<>();
        // Three parallel lists: index i of each gives the name, icon pair and id of spinner row i.
        ArrayList<Integer[]> stringImages = new ArrayList<>();
        ArrayList<Integer> stringIds = new ArrayList<>();
        stringNames.add("Nothing");
        // The "Nothing" row has no icon, given as the pair {0, 0}.
        stringImages.add(new Integer[]{0, 0});
        stringIds.add(0);
        // A HashMap has no set order, so the effect rows after "Nothing" are not sorted by id or
        // title.
        for (Map.Entry<Integer, StatusEffectItem> entry : statuseffects.entrySet()) {
            stringNames.add(entry.getValue().getTitle());
            stringImages.add(entry.getValue().getRightIcon());
            stringIds.add(entry.getValue().getId());
        }
        // Kept in a field so the listeners can read the chosen status effect when the combatant is
        // added.
        statusEffectSpinner = (Spinner) dialog.findViewById(R.id.statusEffect);
        statusEffectSpinner.setAdapter(new ImageSpinnerAdapter(this, stringNames, stringImages, stringIds));
        statusEffectSpinner.setOnItemSelectedListener(new AddRoundsVisibilityListener(this, dialog));

        // fillButton is passed on so the submit listener can read the monster id tag set when a
        // monster was picked.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new AddInitiativeListener(this, dialog, fillButton));
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new TrackerDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Picks saved characters to add; each gets its own initiative roll.
     */
    private void showAddCharacters() {
        // [0] names, [1] ids, [2] selection, [3] hp, [4] initiative bonus, [5] current hp, [6] ac
        Object[] characters = database.LoadCharacters("");
        // Index 0 holds the names and index 2 the selection flags shown in the picker.
        String[] names = (String[]) characters[0];
        // The builder's multi-choice list writes each tick back into this same array, which
        // InitiativeAddListener also holds, so it sees the final selection. InitiativeAddListener
        // takes the arrays in the order hp, current hp, initiative bonus, ac, ids, which is not
        // the index order.
        boolean[] selected = (boolean[]) characters[2];
        new AlertDialog.Builder(this)
                .setTitle(R.string.dm_add_characters)
                .setMultiChoiceItems(names, selected, new InitiativeMultiChoiceListener(this))
                .setPositiveButton(R.string.ok, new InitiativeAddListener(this, names, selected,
                        (int[]) characters[3], (int[]) characters[5], (int[]) characters[4],
                        (int[]) characters[6], (int[]) characters[1], database))
                .setNegativeButton(R.string.cancel, new InitiativeTrackerCancelListener(this))
                .show();
    }

    private void showLoadList() {
        final Dialog dialog = new Dialog(this, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.initiative_list_dialog);
        dialog.setCancelable(true);
        // Built from the map's values, so the spinner order follows the HashMap and not the list
        // ids.
        ArrayList<InitiativeList> lists = new ArrayList<>(listnames.values());
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerInitiativeLists);
        ArrayAdapter<InitiativeList> listAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lists);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(listAdapter);
        // Preselects the entry whose id matches the current list; with unique ids at most one
        // entry matches.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getId() == currentList.getId()) {
                spinner.setSelection(i);
            }
        }
        // On submit, InitiativeListSelectListener receives the spinner to read the chosen list.
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new InitiativeListSelectListener(this, spinner, dialog));
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new InitiativeTrackerDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No order value is given, so the items appear in the order they are added.
        menu.add(Menu.NONE, MENU_ADD_CHARACTERS, Menu.NONE, R.string.dm_add_characters);
        menu.add(Menu.NONE, MENU_ROLL_ALL, Menu.NONE, R.string.dm_roll_all);
        menu.add(Menu.NONE, MENU_NEW_LIST, Menu.NONE, R.string.dm_new_list);
        menu.add(Menu.NONE, MENU_LOAD_LIST, Menu.NONE, R.string.dm_load_list);
        menu.add(Menu.NONE, MENU_CLEAR_LIST, Menu.NONE, R.string.dm_clear_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case MENU_ADD_CHARACTERS:
                showAddCharacters();
                return true;
            case MENU_ROLL_ALL:
                // Rolling every combatant again needs a confirmation; only the positive button
                // runs InitiativeRollAllListener.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dm_roll_all)
                        .setMessage(R.string.dm_roll_all_question)
                        .setPositiveButton(R.string.ok, new InitiativeRollAllListener(this))
                        .setNegativeButton(R.string.cancel, new InitiativeTrackerCancelListener(this))
                        .show();
                return true;
            case MENU_NEW_LIST:
                // The listener reads the new list's name from this field when OK is pressed.
                EditText input = new EditText(this);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dm_new_list)
                        .setMessage(R.string.dm_new_list_name)
                        .setView(input)
                        .setPositiveButton(R.string.ok, new NewInitiativeListListener(this, input, database))
                        .setNegativeButton(R.string.cancel, new InitiativeNoOpDialogListener(this))
                        .show();
                return true;
            case MENU_LOAD_LIST:
                showLoadList();
                return true;
            case MENU_CLEAR_LIST:
                // The list is cleared only after confirmation, through InitiativeClearListener
                // with the database.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dm_clear_list)
                        .setMessage(R.string.dm_clear_list_question)
                        .setPositiveButton(R.string.ok, new InitiativeClearListener(this, database))
                        .setNegativeButton(R.string.cancel, new InitiativeNoOpDialogListener(this))
                        .show();
                return true;
        }
        // Any id not handled above goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
