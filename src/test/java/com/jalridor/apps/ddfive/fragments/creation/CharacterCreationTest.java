/*
 * Exercises the character creation wizard through its real entry path. The start screen's
 * Characters button yields a list intent, the list's add button yields the wizard intent, and the
 * wizard is built from that. Tests pick spinner entries by their shown text and move through pages
 * with the next and previous buttons. They then read the stored character back through
 * exportCharacter and the static ItemContent.ITEMS list. Each UI step is followed by idle, which
 * runs the main looper in short timed steps so delayed page and dialog work completes before the
 * next check.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalridor.apps.ddfive.AppStart;
import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.StartScreenActivity;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The character creation wizard, reached from the start screen's Characters button and the list's add button. */
@RunWith(RobolectricTestRunner.class)
public class CharacterCreationTest {

    /** Job 1: race, name, class, point buy and picker, background, alignment, equipment, then Finish. */
    @Test
    public void createsCharacterThroughAllFivePages() throws Exception {
        CharacterCreation wizard = openWizard();

        select(wizard, R.id.SpinnerCharacterRaces, "hill dwarf");
        wizard.findViewById(R.id.btnRandomName).performClick();
        String name = ((EditText) wizard.findViewById(R.id.editNewCharactername)).getText().toString();
        // A random name is two words with a single space between them.
        assertTrue(name, name.matches("\\S+ \\S+"));
        next(wizard);

        select(wizard, R.id.SpinnerCharacterClasses, "Fighter");
        next(wizard);

        // Point buy: STR 8 -> 10 costs 2 of the 27 points; the picker sets CON to 15, which costs 17.
        wizard.findViewById(R.id.STRplusIcon).performClick();
        wizard.findViewById(R.id.STRplusIcon).performClick();
        // Each plus tap raises STR by one, from 8 to 10.
        assertEquals("10", text(wizard, R.id.editSTRscore));
        assertEquals("25", text(wizard, R.id.spendablePoints));
        // Tapping the CON field opens a number picker dialog rather than editing in place.
        wizard.findViewById(R.id.editCONscore).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberpicker)).setValue(15);
        picker.findViewById(R.id.ButtonFeedComplete).performClick();
        idle();
        // 25 points were left before and 16 after, so raising CON from 8 to 15 used 9.
        assertEquals("16", text(wizard, R.id.spendablePoints));
        // The dwarf's +2 CON from race_bonus is shown and added to the total.
        assertEquals("2", text(wizard, R.id.editCONmod));
        assertEquals("17", text(wizard, R.id.totalCON));
        next(wizard);

        select(wizard, R.id.SpinnerCharacterAllignment, "lawful good");
        select(wizard, R.id.SpinnerCharacterBackground, "Acolyte");
        next(wizard);

        select(wizard, R.id.spinner1, "Chain mail");
        select(wizard, R.id.spinner2, "Longsword");
        select(wizard, R.id.spinner4, "Explorer's Pack");
        wizard.findViewById(R.id.finButton).performClick();
        idle();

        Intent opened = shadowOf(wizard).getNextStartedActivity();
        assertEquals(CharacterNavigationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(wizard.isFinishing());
        ItemContent.Item created = ItemContent.ITEMS.get(opened.getIntExtra("item_id", -1));

        JSONObject saved = new MySQLiteHelper(wizard).exportCharacter(Integer.parseInt(created.id));
        assertEquals(name, saved.getString("name"));
        assertEquals("hill dwarf", saved.getString("race"));
        assertEquals("lawful good", saved.getString("alignment"));
        assertEquals("Acolyte", saved.getString("background"));
        assertEquals("25", saved.getString("speed"));
        assertEquals("10", saved.getString("str_score"));
        // The saved con_score is the total, the picked 15 plus the race's 2.
        assertEquals("17", saved.getString("con_score"));
        assertEquals("16", saved.getString("ac"));
        JSONObject classRow = saved.getJSONArray("player_classes").getJSONObject(0);
        assertEquals("Fighter", classRow.getString("name"));
        assertEquals(classId("Fighter"), classRow.getString("classid"));
        assertEquals("10", classRow.getString("hp"));
        // Armour and weapon are equipped while the pack is only carried, so player_equip has two
        // rows and player_items has three.
        assertEquals("[Chain mail, Longsword]", names(saved.getJSONArray("player_equip")));
        assertEquals("[Chain mail, Longsword, Explorer's Pack]", names(saved.getJSONArray("player_items")));

        // The character opens on its sheet; the skills tab writes its rows when the sheet is left.
        ActivityController<CharacterNavigationActivity> sheet =
                Robolectric.buildActivity(CharacterNavigationActivity.class, opened).setup();
        idle();
        assertEquals(name, CharacterNavigationActivity.mCharacter.name);
        BottomNavigationView navigation = sheet.get().findViewById(R.id.navigation);
        Menu tabs = navigation.getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            // The skills tab is found by its title prefix, so its position in the menu does not
            // matter.
            if (tabs.getItem(i).getTitle().toString().startsWith("Skill")) {
                navigation.setSelectedItemId(tabs.getItem(i).getItemId());
            }
        }
        idle();
        // The export is read again only after Back, because leaving the sheet is when the skill
        // rows are stored.
        sheet.get().onBackPressed();
        idle();
        saved = new MySQLiteHelper(wizard).exportCharacter(Integer.parseInt(created.id));
        assertTrue(saved.getJSONArray("player_skills").length() > 0);
    }

    /** Job 2: leaving midway with Save keeps race, class and scores (prefs are reset only after they are read). */
    @Test
    public void leavingWithSaveKeepsTheChoices() throws Exception {
        CharacterCreation wizard = openWizard();
        select(wizard, R.id.SpinnerCharacterRaces, "hill dwarf");
        next(wizard);
        select(wizard, R.id.SpinnerCharacterClasses, "Fighter");
        next(wizard);
        wizard.findViewById(R.id.STRplusIcon).performClick();

        // The wizard is left on the ability page after one STR tap; the positive button is Save.
        exitWith(wizard, DialogInterface.BUTTON_POSITIVE);

        Intent opened = shadowOf(wizard).getNextStartedActivity();
        assertNotNull(opened);
        ItemContent.Item created = ItemContent.ITEMS.get(opened.getIntExtra("item_id", -1));
        JSONObject saved = new MySQLiteHelper(wizard).exportCharacter(Integer.parseInt(created.id));
        assertEquals("hill dwarf", saved.getString("race"));
        // 9 is the base 8 plus the single tap, and CON 10 is the untouched 8 plus the dwarf's 2.
        assertEquals("9", saved.getString("str_score"));
        assertEquals("10", saved.getString("con_score"));
        JSONObject classRow = saved.getJSONArray("player_classes").getJSONObject(0);
        assertEquals("Fighter", classRow.getString("name"));
        assertEquals(classId("Fighter"), classRow.getString("classid"));
    }

    /** Job 2: leaving with Quit closes the wizard and stores no character. */
    @Test
    public void leavingWithQuitDiscardsTheCharacter() throws Exception {
        CharacterCreation wizard = openWizard();
        select(wizard, R.id.SpinnerCharacterRaces, "hill dwarf");
        next(wizard);
        select(wizard, R.id.SpinnerCharacterClasses, "Fighter");

        // The negative button is Quit.
        exitWith(wizard, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(wizard.isFinishing());
        assertEquals(null, shadowOf(wizard).getNextStartedActivity());
        // LoadCharacters refills the static ITEMS from the database, so an empty list means
        // nothing was stored.
        new MySQLiteHelper(wizard).LoadCharacters();
        assertEquals(0, ItemContent.ITEMS.size());
    }

    private static CharacterCreation openWizard() {
        return openWizardController().get();
    }

    /**
     * Returns the controller as well as reaching the wizard, so a test can recreate the activity
     * later.
     */
    private static ActivityController<CharacterCreation> openWizardController() {
        StartScreenActivity start = AppStart.start();
        start.findViewById(R.id.buttonCharacters).performClick();
        Intent list = shadowOf(start).getNextStartedActivity();
        ItemListActivity items = Robolectric.buildActivity(ItemListActivity.class, list).setup().get();
        idle();
        items.findViewById(R.id.addbtn).performClick();
        Intent create = shadowOf(items).getNextStartedActivity();
        assertEquals(CharacterCreation.class.getName(), create.getComponent().getClassName());
        ActivityController<CharacterCreation> wizard = Robolectric.buildActivity(CharacterCreation.class, create).setup();
        idle();
        return wizard;
    }

    /**
     * Taps the exit button and presses one button of the alert it opens: positive saves and opens
     * the character, negative discards it.
     */
    private static void exitWith(CharacterCreation wizard, int button) {
        wizard.findViewById(R.id.exitButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    private static void next(CharacterCreation wizard) {
        wizard.findViewById(R.id.nexButton).performClick();
        idle();
    }

    /**
     * Picks the first entry whose toString equals item, then idles so the selection listener's
     * work runs. It fails when no entry matches.
     */
    private static void select(Activity activity, int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail(item + " is not offered");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Wraps the row names in brackets with ", " between them, like List.toString, so expectations
     * read "[Chain mail, Longsword]".
     */
    private static String names(JSONArray rows) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            list.append(i == 0 ? "" : ", ").append(rows.getJSONObject(i).getString("name"));
        }
        return "[" + list + "]";
    }

    /** The id of the class row the class spinner offers under this name. */
    private static String classId(String name) {
        // Matches names by the toString of each LoadAllClassesArray entry. fail throws, so the
        // return null after it is never reached.
        MySQLiteHelper db = new MySQLiteHelper(org.robolectric.RuntimeEnvironment.getApplication());
        for (com.jalridor.apps.ddfive.modals.dbItem item : db.LoadAllClassesArray()) {
            if (item.toString().equals(name)) {
                return item.getId();
            }
        }
        fail(name + " has no class row");
        return null;
    }

    private static void idle() {
        // Five 50 ms steps advance the main looper's clock 250 ms in all, running tasks posted
        // with delays up to that.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A rogue gets leather armour and two daggers besides the pack he picks, and no second pack. */
    @Test
    public void rogueGetsOnlyThePackHePicks() throws Exception {
        CharacterCreation wizard = openWizard();
        select(wizard, R.id.SpinnerCharacterRaces, "human");
        next(wizard);
        select(wizard, R.id.SpinnerCharacterClasses, "Rogue");
        next(wizard);
        next(wizard);
        next(wizard);
        select(wizard, R.id.spinner1, "Rapier");
        select(wizard, R.id.spinner3, "Explorer's Pack");
        wizard.findViewById(R.id.finButton).performClick();
        idle();

        Intent opened = shadowOf(wizard).getNextStartedActivity();
        ItemContent.Item created = ItemContent.ITEMS.get(opened.getIntExtra("item_id", -1));
        JSONObject saved = new MySQLiteHelper(wizard).exportCharacter(Integer.parseInt(created.id));
        // The picked weapon and pack come first, then the class's fixed items, with Explorer's
        // Pack listed once.
        assertEquals("[Rapier, Explorer's Pack, Leather, Dagger, Thieves' tools]", names(saved.getJSONArray("player_items")));
    }

    /** Save in the exit dialog, and Back on the first page, need a race as well as a class. */
    @Test
    public void finishingNeedsARaceAsWellAsAClass() {
        CharacterCreation wizard = openWizard();
        // No race is chosen before moving on to the class page.
        next(wizard);
        select(wizard, R.id.SpinnerCharacterClasses, "Fighter");

        // Save is refused: no screen starts, and a toast asks for a class and race.
        exitWith(wizard, DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(wizard).getNextStartedActivity());
        assertEquals("Please select a class and/or race first!", ShadowToast.getTextOfLatestToast());

        wizard.findViewById(R.id.preButton).performClick();
        idle();
        // Back on the first page must neither finish the wizard nor store a character while the
        // race is unset.
        wizard.onBackPressed();
        idle();
        assertEquals(null, shadowOf(wizard).getNextStartedActivity());
        assertFalse(wizard.isFinishing());
        new MySQLiteHelper(wizard).LoadCharacters();
        assertEquals(0, ItemContent.ITEMS.size());
    }

    /** Each time the background page is built it draws a height of whole feet and 0 to 11 inches. */
    @Test
    public void drawnHeightsHaveUnderTwelveInches() {
        CharacterCreation wizard = openWizard();
        select(wizard, R.id.SpinnerCharacterRaces, "human");
        // Twelve rebuilds each draw a new height. The pattern accepts 0 to 9, 10 or 11 inches
        // after whole feet.
        for (int i = 0; i < 12; i++) {
            // Page index 3 is jumped to through the pager. Going back to page 0 each round makes
            // the page be built again on the next pass.
            wizard.pager.setCurrentItem(3);
            idle();
            String height = text(wizard, R.id.editHeight);
            assertTrue(height, height.matches("\\d+' ([0-9]|1[01])\""));
            wizard.pager.setCurrentItem(0);
            idle();
        }
    }

    /** The random name button gives names of both sexes; each sex has 8 first names. */
    @Test
    public void randomNamesComeInBothSexes() {
        CharacterCreation wizard = openWizard();
        select(wizard, R.id.SpinnerCharacterRaces, "human");
        Set<String> firstNames = new HashSet<>();
        // Sixty draws make more than eight distinct first names very likely. One sex's eight names
        // alone can never pass the check.
        for (int i = 0; i < 60; i++) {
            wizard.findViewById(R.id.btnRandomName).performClick();
            firstNames.add(text(wizard, R.id.editNewCharactername).split(" ")[0]);
        }
        assertTrue(firstNames.toString(), firstNames.size() > 8);
    }

    /** After the screen turns, a class picked on the class page still lists its features on the ability page. */
    @Test
    public void classFeaturesReachTheAbilityPageAfterRotation() {
        ActivityController<CharacterCreation> controller = openWizardController();
        CharacterCreation wizard = controller.get();
        select(wizard, R.id.SpinnerCharacterRaces, "hill dwarf");
        next(wizard);
        // Going forward two pages and back two before recreating means the class page has already
        // been built once.
        next(wizard);
        wizard.findViewById(R.id.preButton).performClick();
        idle();
        wizard.findViewById(R.id.preButton).performClick();
        idle();

        controller.recreate();
        idle();
        // recreate replaces the activity, so the wizard must be taken again from the controller.
        wizard = controller.get();
        next(wizard);
        select(wizard, R.id.SpinnerCharacterClasses, "Fighter");
        next(wizard);

        ViewGroup feats = wizard.findViewById(R.id.expandablelayout);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < feats.getChildCount(); i++) {
            // Each child of the expandable layout is one feature row, and its editName holds the
            // feature's title.
            shown.add(((TextView) feats.getChildAt(i).findViewById(R.id.editName)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("Combat Stance"));
    }
}
