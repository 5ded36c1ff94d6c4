/*
 * Robolectric tests that drive the initiative tracker from the DM screen and check it mostly
 * through the rows shown in its list. Each row is read as "name total current/max"; the total is
 * the typed initiative plus the bonus, so Orc with 12 and +1 shows "Orc 13 15/15". The fixture
 * builds a fresh DM screen before each test, and openTracker always starts a new tracker from its
 * button, so a reopened tracker proves what was saved, such as rows, round numbers and the current
 * list. Characters are written straight into the character database and then added through the
 * tracker's menu. The rows are taken from the ListView's laid-out children, so only rows that fit
 * the configured screen size can be checked.
 */
package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The initiative tracker, opened from the DM screen as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InitiativeTrackerTest {

    /** A monster of the reference seed whose stat table gives DEX 14 (+2). */
    private static final String MONSTER = "Goblin";

    /**
     * Set before each test; every tracker in a test is opened from this screen.
     */
    private DMScreenActivity dm;

    @Before
    public void openDmScreen() {
        // The DM screen is built from the intent the start screen's button started, as a user
        // would reach it.
        StartScreenActivity start = AppStart.start();
        start.findViewById(R.id.buttonDM).performClick();
        dm = Robolectric.buildActivity(DMScreenActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addsMonsterCharacterAndCustomEntrySortedByInitiative() {
        InitiativeTracker tracker = openTracker();

        tracker.findViewById(R.id.buttonAddInitiative).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = dialog.findViewById(R.id.editTextName);
        name.setText(MONSTER);
        // Choosing the first suggestion is done by calling the item listener for position 0 with
        // null parent and view; the monster's DEX bonus should then fill the modifier.
        name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("+2", text(dialog.findViewById(R.id.editTextINImod)));
        dialog.findViewById(R.id.buttonRoll).performClick();
        // The roll fills the raw d20 value without the bonus, so it stays between 1 and 20.
        int roll = Integer.parseInt(text(dialog.findViewById(R.id.editTextINI)));
        assertTrue(roll >= 1 && roll <= 20);
        type(dialog, R.id.editTextHP, "19");
        type(dialog, R.id.maxHP, "19");
        // The monster row then shows roll + 2 with 19/19 HP, as built in the expected list below.
        dialog.findViewById(R.id.ButtonSubmit).performClick();

        addCharacter("Mira", 30, 24, 3, 16);
        shadowOf(tracker).clickMenuItem(InitiativeTracker.MENU_ADD_CHARACTERS);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the first character in the pick list before confirming.
        pick.getListView().performItemClick(null, 0, 0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Bandit: 25 + 1 = 26, with 11/11 HP.
        addCombatant(tracker, "Bandit", 25, 1, 11);

        List<String> expected = new ArrayList<>(Arrays.asList("Bandit 26 11/11", MONSTER + " " + (roll + 2) + " 19/19"));
        for (String row : rows(tracker)) {
            if (row.startsWith("Mira ")) {
                int total = Integer.parseInt(row.split(" ")[1]);
                // Mira's bonus is 3, so a d20 roll gives a total from 4 to 23; her row keeps her
                // stored current and maximum HP, 24/30.
                assertTrue(total >= 4 && total <= 23);
                assertTrue(row.endsWith(" 24/30"));
                expected.add(row);
            }
        }
        // Three rows: the monster, the character and the custom entry.
        assertEquals(3, rows(tracker).size());
        assertEquals(sortedByInitiative(expected), rows(tracker));
        // A new tracker shows the same order, so the rows and their totals were saved.
        assertEquals(sortedByInitiative(expected), rows(openTracker()));
    }

    @Test
    public void rollsAllAndCountsTurnsRoundsAndStatusEffects() {
        InitiativeTracker tracker = openTracker();
        addCombatant(tracker, "Knight", 18, 0, 20);
        addPoisonedCultist(tracker, "2");
        // Without a bonus the Cultist's total stays 10, below the Knight's 18.
        assertEquals(Arrays.asList("Knight 18 20/20", "Cultist 10 9/9"), rows(tracker));
        // The status area shows only for a combatant with an active effect.
        assertEquals(View.VISIBLE, row(tracker, 1).findViewById(R.id.statuslayout).getVisibility());

        // Round 1: Knight, Cultist; the Cultist's poison counts down when its turn ends.
        next(tracker);
        // The first step highlights the Cultist's row in green; the round counter is not yet 1.
        assertEquals(Color.parseColor("#06C27D"), background(row(tracker, 1)));
        next(tracker);
        // The second step wraps back to the top row and starts round 1; the Cultist's poison has
        // dropped from 2 to 1.
        assertEquals("1", text(tracker.findViewById(R.id.roundNumber)));
        assertEquals(Color.parseColor("#06C27D"), background(row(tracker, 0)));
        assertTrue(text(row(tracker, 1).findViewById(R.id.rounds)).contains(" 1 "));
        next(tracker);
        next(tracker);
        assertEquals("2", text(tracker.findViewById(R.id.roundNumber)));
        // Two more steps reach round 2 and run the poison down to 0, which hides the status area.
        assertEquals(View.GONE, row(tracker, 1).findViewById(R.id.statuslayout).getVisibility());
        tracker.findViewById(R.id.buttonPreviousTurn).performClick();
        // Stepping back across the top row takes the round counter back to 1.
        assertEquals("1", text(tracker.findViewById(R.id.roundNumber)));

        shadowOf(tracker).clickMenuItem(InitiativeTracker.MENU_ROLL_ALL);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<String> rolled = rows(tracker);
        // After rolling, the rows must already be in descending order of total.
        assertEquals(sortedByInitiative(rolled), rolled);
        for (String row : rolled) {
            int total = Integer.parseInt(row.split(" ")[1]);
            // Both bonuses are 0, so each rolled total is a bare d20 from 1 to 20.
            assertTrue(row, total >= 1 && total <= 20);
        }
        InitiativeTracker reopened = openTracker();
        assertEquals(rolled, rows(reopened));
        // Rolling everyone again leaves the round counter as it was.
        assertEquals("1", text(reopened.findViewById(R.id.roundNumber)));
    }

    @Test
    public void damagesHealsEditsRemovesAndOpensSheets() {
        InitiativeTracker tracker = openTracker();
        addCombatant(tracker, "Orc", 12, 1, 15);
        addCombatant(tracker, "Wolf", 8, 2, 11);

        hit(tracker, 0, R.id.buttonDamage, "15");
        // Damage of 15 on 15 HP leaves 0/15.
        assertEquals("Orc 13 0/15", rows(tracker).get(0));
        next(tracker);
        // A row at 0 HP turns light red once the turn has moved on.
        assertEquals(tracker.getResources().getColor(R.color.lighterred), background(row(tracker, 0)));
        // Healing 4 from 0 gives 4/15.
        hit(tracker, 0, R.id.buttonHeal, "4");
        assertEquals("Orc 13 4/15", rows(tracker).get(0));

        row(tracker, 1).findViewById(R.id.buttonEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.editTextName, "Dire Wolf");
        type(edit, R.id.editTextINI, "17");
        edit.findViewById(R.id.ButtonSubmit).performClick();
        // The new initiative 17 plus the kept +2 bonus gives 19, which moves Dire Wolf above Orc.
        assertEquals(Arrays.asList("Dire Wolf 19 11/11", "Orc 13 4/15"), rows(tracker));

        row(tracker, 1).findViewById(R.id.buttonremove).performClick();
        // Removing the Orc is saved: a new tracker lists only Dire Wolf.
        assertEquals(Arrays.asList("Dire Wolf 19 11/11"), rows(openTracker()));

        // A monster row opens the monster's page, a character row the character sheet.
        tracker.findViewById(R.id.buttonAddInitiative).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = dialog.findViewById(R.id.editTextName);
        name.setText(MONSTER);
        name.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Initiative 1 plus the Goblin's +2 gives 3, so the monster lands on row 1 under Dire
        // Wolf's 19.
        type(dialog, R.id.editTextINI, "1");
        type(dialog, R.id.maxHP, "19");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        View monsterRow = row(tracker, 1);
        assertEquals(View.VISIBLE, monsterRow.findViewById(R.id.buttonOpen).getVisibility());
        monsterRow.findViewById(R.id.buttonOpen).performClick();
        // The monster's page opens as a dialog titled with its name.
        assertEquals(MONSTER, text(ShadowDialog.getLatestDialog().findViewById(R.id.titleText)));

        addCharacter("Mira", 30, 24, 3, 16);
        shadowOf(tracker).clickMenuItem(InitiativeTracker.MENU_ADD_CHARACTERS);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        pick.getListView().performItemClick(null, 0, 0);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Mira's total is random, so the three rows are searched for her by name.
        for (int i = 0; i < 3; i++) {
            if (text(row(tracker, i).findViewById(R.id.textViewName)).equals("Mira")) {
                row(tracker, i).findViewById(R.id.bttnchar).performClick();
            }
        }
        Intent sheet = shadowOf(tracker).getNextStartedActivity();
        assertEquals(CharacterNavigationActivity.class.getName(), sheet.getComponent().getClassName());
        // The character sheet is started with item_id 0 for the character added above.
        assertEquals(0, sheet.getIntExtra("item_id", -1));
    }

    @Test
    public void makesSwitchesAndClearsListsAndReopensWhereItWas() {
        InitiativeTracker tracker = openTracker();
        // A fresh tracker offers only the default list.
        assertEquals(Arrays.asList("Default"), listNames(tracker));
        addCombatant(tracker, "Orc", 12, 0, 15);

        shadowOf(tracker).clickMenuItem(InitiativeTracker.MENU_NEW_LIST);
        AlertDialog newList = (AlertDialog) ShadowDialog.getLatestDialog();
        find(newList.getWindow().getDecorView(), EditText.class).setText("Cave");
        newList.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A new list becomes the current one at once: the title shows its name and it starts
        // empty.
        assertEquals("Cave", tracker.getSupportActionBar().getTitle().toString());
        assertEquals(0, rows(tracker).size());
        next(tracker);
        addCombatant(tracker, "Rat", 5, 0, 2);
        // Stepping once on the empty list still starts round 1 there.
        assertEquals("1", text(tracker.findViewById(R.id.roundNumber)));

        InitiativeTracker reopened = openTracker();
        assertEquals("Cave", reopened.getSupportActionBar().getTitle().toString());
        // The tracker reopens on the list that was last in use, with its own rows and round.
        assertEquals(Arrays.asList("Rat 5 2/2"), rows(reopened));
        assertEquals("1", text(reopened.findViewById(R.id.roundNumber)));

        loadList(reopened, "Default");
        assertEquals(Arrays.asList("Orc 12 15/15"), rows(reopened));
        // Each list keeps its own round: the default list is still at round 0.
        assertEquals("0", text(reopened.findViewById(R.id.roundNumber)));
        shadowOf(reopened).clickMenuItem(InitiativeTracker.MENU_CLEAR_LIST);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rows(reopened).size());
        // Clearing the default list empties it, and the empty list is saved.
        assertEquals(0, rows(openTracker()).size());

        loadList(reopened, "Cave");
        shadowOf(reopened).clickMenuItem(InitiativeTracker.MENU_CLEAR_LIST);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The tracker goes back to the default list: its title, and where the next row goes.
        assertNotEquals("Cave", reopened.getSupportActionBar().getTitle().toString());
        next(reopened);
        assertEquals("1", text(reopened.findViewById(R.id.roundNumber)));
        addCombatant(reopened, "Bat", 3, 0, 4);
        InitiativeTracker last = openTracker();
        // After the clear only the default list is offered, and the Bat went into it.
        assertEquals(Arrays.asList("Default"), listNames(last));
        assertNotEquals("Cave", last.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Bat 3 4/4"), rows(last));
    }

    private InitiativeTracker openTracker() {
        dm.findViewById(R.id.btnInitiative).performClick();
        Intent intent = shadowOf(dm).getNextStartedActivity();
        // The tracker is built from the intent the DM screen started; idling lets its list lay out
        // before rows are read.
        InitiativeTracker tracker = Robolectric.buildActivity(InitiativeTracker.class, intent).setup().get();
        idle();
        return tracker;
    }

    /**
     * The same value is typed as current and maximum HP, so the row shows hp/hp.
     */
    private void addCombatant(InitiativeTracker tracker, String name, int initiative, int bonus, int hp) {
        tracker.findViewById(R.id.buttonAddInitiative).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.editTextName, name);
        type(dialog, R.id.editTextINI, String.valueOf(initiative));
        type(dialog, R.id.editTextINImod, String.valueOf(bonus));
        type(dialog, R.id.editTextHP, String.valueOf(hp));
        type(dialog, R.id.maxHP, String.valueOf(hp));
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        idle();
    }

    /** Taps the row's HP, then heal or damage, and confirms the amount. */
    private void hit(InitiativeTracker tracker, int position, int button, String amount) {
        row(tracker, position).findViewById(R.id.textViewHP).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The amount box is found by searching the dialog's view tree for its first EditText.
        find(ask.getWindow().getDecorView(), EditText.class).setText(amount);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void next(InitiativeTracker tracker) {
        tracker.findViewById(R.id.buttonNextTurn).performClick();
        idle();
    }

    /**
     * Selects the list whose name matches exactly; with no match the dialog's current choice is
     * loaded.
     */
    private void loadList(InitiativeTracker tracker, String name) {
        shadowOf(tracker).clickMenuItem(InitiativeTracker.MENU_LOAD_LIST);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner lists = dialog.findViewById(R.id.spinnerInitiativeLists);
        for (int i = 0; i < lists.getCount(); i++) {
            if (lists.getItemAtPosition(i).toString().equals(name)) {
                lists.setSelection(i);
            }
        }
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        idle();
    }

    /**
     * Reads every list name offered, then cancels so no list is loaded.
     */
    private List<String> listNames(InitiativeTracker tracker) {
        shadowOf(tracker).clickMenuItem(InitiativeTracker.MENU_LOAD_LIST);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner lists = dialog.findViewById(R.id.spinnerInitiativeLists);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lists.getCount(); i++) {
            names.add(lists.getItemAtPosition(i).toString());
        }
        dialog.findViewById(R.id.ButtonFeedCancel).performClick();
        return names;
    }

    /** A saved character, as the character screens store it. */
    private void addCharacter(String name, int hp, int currentHp, int initiative, int ac) {
        String path = dm.getDatabasePath("dnd35.sandg").getAbsolutePath();
        // Opened read-write without the create flag, so the character database must already exist
        // on disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("hp", hp);
        values.put("currenthp", currentHp);
        values.put("initiative", initiative);
        values.put("ac", ac);
        // Only these columns are filled; the others are left to the table's defaults.
        db.insert("player_characters", null, values);
        db.close();
    }

    /** The rows on screen as "name initiative hp". */
    private static List<String> rows(InitiativeTracker tracker) {
        // Idling first lays out the latest adapter changes so the children match the data.
        idle();
        ListView list = tracker.findViewById(R.id.initiativeList);
        List<String> rows = new ArrayList<>();
        // Only the laid-out children are read, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row.findViewById(R.id.textViewName)) + " " + text(row.findViewById(R.id.textViewINI))
                    + " " + text(row.findViewById(R.id.textViewHP)));
        }
        return rows;
    }

    private static View row(InitiativeTracker tracker, int position) {
        idle();
        return ((ListView) tracker.findViewById(R.id.initiativeList)).getChildAt(position);
    }

    private static List<String> sortedByInitiative(List<String> rows) {
        List<String> sorted = new ArrayList<>(rows);
        // The total is the second-to-last token, so names with spaces parse too: "Dire Wolf 19
        // 11/11" gives 19; higher totals sort first, and equal totals keep their order.
        sorted.sort((a, b) -> Integer.parseInt(b.split(" ")[b.split(" ").length - 2])
                - Integer.parseInt(a.split(" ")[a.split(" ").length - 2]));
        return sorted;
    }

    private static int background(View row) {
        // The row background must be a plain color; any other drawable makes the cast throw.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /** Adds a Cultist (initiative 10, 9/9 HP) who is Poisoned for the given rounds. */
    private static void addPoisonedCultist(InitiativeTracker tracker, String rounds) {
        tracker.findViewById(R.id.buttonAddInitiative).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.editTextName, "Cultist");
        type(dialog, R.id.editTextINI, "10");
        type(dialog, R.id.maxHP, "9");
        type(dialog, R.id.editTextHP, "9");
        Spinner status = dialog.findViewById(R.id.statusEffect);
        for (int i = 0; i < status.getCount(); i++) {
            // The spinner items are compared as given, so the effect's label must be exactly
            // "Poisoned".
            if ("Poisoned".equals(status.getItemAtPosition(i))) {
                status.setSelection(i);
            }
        }
        type(dialog, R.id.roundsEdit, rounds);
        dialog.findViewById(R.id.ButtonSubmit).performClick();
    }

    private static void type(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Searches depth first, checking the node before its children, and returns the first view of
     * the type, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs everything posted to the main looper, so clicks and list updates have finished
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyDamageOrHealAmountChangesNothing() {
        InitiativeTracker tracker = openTracker();
        addCombatant(tracker, "Orc", 12, 1, 15);
        hit(tracker, 0, R.id.buttonDamage, "4");
        hit(tracker, 0, R.id.buttonDamage, "");
        // 15 - 4 leaves 11, and an empty damage amount leaves it at 11.
        assertEquals("Orc 13 11/15", rows(tracker).get(0));
        hit(tracker, 0, R.id.buttonHeal, "");
        // An empty heal amount also leaves the HP unchanged.
        assertEquals("Orc 13 11/15", rows(tracker).get(0));
    }

    @Test
    public void damageAboveCurrentHpStopsAtZero() {
        InitiativeTracker tracker = openTracker();
        addCombatant(tracker, "Orc", 12, 1, 15);
        hit(tracker, 0, R.id.buttonDamage, "10");
        hit(tracker, 0, R.id.buttonDamage, "10");
        // 15 - 10 = 5, then 5 - 10 stops at 0 instead of -5.
        assertEquals("Orc 13 0/15", rows(tracker).get(0));
        // The clamped 0 is what gets saved.
        assertEquals(Arrays.asList("Orc 13 0/15"), rows(openTracker()));
    }

    @Test
    public void editWithUnreadableExperienceKeepsTheStoredArmorClass() {
        InitiativeTracker tracker = openTracker();
        addCombatant(tracker, "Orc", 12, 1, 15);
        row(tracker, 0).findViewById(R.id.buttonEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.editArmorClass, "14");
        edit.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("14", text(row(tracker, 0).findViewById(R.id.textViewArmor)));

        row(tracker, 0).findViewById(R.id.buttonEdit).performClick();
        edit = ShadowDialog.getLatestDialog();
        // 99999999999 is past the largest int, 2147483647, so it cannot be read as an int.
        type(edit, R.id.editExp, "99999999999");
        edit.findViewById(R.id.ButtonSubmit).performClick();
        // The armor class saved by the earlier edit, 14, survives the failed edit.
        assertEquals("14", text(row(openTracker(), 0).findViewById(R.id.textViewArmor)));
    }

    @Test
    public void steppingBackGivesTheStatusRoundBackAndKeepsTheRoundWithinIt() {
        InitiativeTracker tracker = openTracker();
        addCombatant(tracker, "Knight", 18, 0, 20);
        addPoisonedCultist(tracker, "3");

        // The Cultist's turn ends (3 to 2 rounds); stepping back to it gives the round back.
        next(tracker);
        next(tracker);
        // Two steps end the Cultist's turn and bring the Knight round: poison 3 becomes 2.
        assertTrue(text(row(tracker, 1).findViewById(R.id.rounds)).contains(" 2 "));
        tracker.findViewById(R.id.buttonPreviousTurn).performClick();
        idle();
        // Stepping back to the Cultist gives back the spent round, 3 again.
        assertTrue(text(row(tracker, 1).findViewById(R.id.rounds)).contains(" 3 "));

        // Round 1, Knight to Cultist and back: no round boundary is crossed.
        next(tracker);
        next(tracker);
        assertEquals("1", text(tracker.findViewById(R.id.roundNumber)));
        tracker.findViewById(R.id.buttonPreviousTurn).performClick();
        idle();
        assertEquals("1", text(tracker.findViewById(R.id.roundNumber)));
    }
}
