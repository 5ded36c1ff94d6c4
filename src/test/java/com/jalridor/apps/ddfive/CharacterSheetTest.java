/*
 * Robolectric tests that drive the character sheet from the start screen. Each test starts the app
 * with AppStart and stores one fighter. It then opens that fighter from the character list, edits
 * the main fields, tabs, class levels, feats, equipment, skills, spells or items, and checks both
 * the screen and the player_* tables after the sheet saves. Other tests cover the JSON export and
 * share, the PDF print, deletion with the sync server, settings, the wearable data sent on HP
 * changes and the pop-out service. BattleModeTest uses the static helpers too, and sheetController
 * holds the controller from the latest openCharacter call.
 */
package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.creation.CharacterCreation;
import com.jalridor.apps.ddfive.standin.SyncServer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The character sheet, run from the start screen's character list. */
@RunWith(RobolectricTestRunner.class)
public class CharacterSheetTest {
    static final String NAME = "Aria";

    StartScreenActivity start;
    int charId;

    @Before
    public void setUp() {
        start = AppStart.start();
        // Every test starts from a fresh app and database with this one character; the table
        // queries below filter on its id.
        charId = createCharacter(start, NAME);
    }

    /** Stores a level-1 fighter the way the creation wizard does: class row first, then the character. */
    static int createCharacter(Context ctx, String name) {
        MySQLiteHelper db = new MySQLiteHelper(ctx);
        db.saveClass(-1, "Fighter", "2", "1", "10");
        // The save scores go in as a map keyed by column name. BattleModeTest expects these same
        // six numbers back on its save rolls.
        Map<String, String> saves = new HashMap<>();
        saves.put("str_save_score", "5");
        saves.put("dex_save_score", "1");
        saves.put("con_save_score", "4");
        saves.put("int_save_score", "0");
        saves.put("wis_save_score", "-1");
        saves.put("cha_save_score", "2");
        // The helper returns the new row's id as a long; the cast to int keeps it usable as the
        // query parameter in rows().
        return (int) db.AddOrUpdateCharacter(-1, name, "Sam", "1", "human", "lawful good", "Acolyte", "12", "12",
                "16", "1", "11", "16", "12", "14", "10", "8", "13", "0", "", "", "", "", "",
                "0", "0", "0", "10", "0", "0", "", "", "", "2", "30", "1", "1", "", "", "", "",
                "Common", "20", "6ft", "180", "", "0", saves);
    }

    /** Runs the main looper (moving its clock) until the condition holds; background threads post to it. */
    static void waitFor(BooleanSupplier done) {
        // Gives up after 1000 rounds of 50 ms looper time plus a 10 ms real sleep. If the
        // condition never held, the final assertion fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads time to post their results to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Fixed settling time for work with no condition to wait on: ten rounds of 100 ms looper time
     * and a 30 ms real sleep.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** The last character screen opened, to drive its lifecycle. */
    static ActivityController<CharacterNavigationActivity> sheetController;

    /** Start screen → Characters → the named character, waited for until its sheet is shown. */
    static CharacterNavigationActivity openCharacter(StartScreenActivity start, String name) {
        // Robolectric only records started intents. The list screen is built by hand from the
        // intent the Characters button fired.
        start.findViewById(R.id.buttonCharacters).performClick();
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        settle();
        // Searches the shared ItemContent.ITEMS list the list screen filled. The last match wins,
        // and a missing name fails the assertion below.
        int pos = -1;
        for (int i = 0; i < ItemContent.ITEMS.size(); i++) {
            if (name.equals(ItemContent.ITEMS.get(i).name)) pos = i;
        }
        assertTrue(pos >= 0);
        // The position also serves as the item id in the simulated click.
        list.listView.performItemClick(null, pos, pos);
        sheetController = Robolectric.buildActivity(CharacterNavigationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        CharacterNavigationActivity sheet = sheetController.get();
        // The sheet loads asynchronously. It counts as ready once the info fragment is resumed and
        // the progress loader is gone.
        waitFor(() -> sheet.infoFragment != null && sheet.infoFragment.isResumed()
                && sheet.findViewById(R.id.progress_loader).getVisibility() == View.GONE);
        settle();
        return sheet;
    }

    /**
     * Switching the bottom-navigation item saves the page being left and loads the next; settle
     * lets both finish.
     */
    static void tab(CharacterNavigationActivity sheet, int item) {
        ((BottomNavigationView) sheet.findViewById(R.id.navigation)).setSelectedItemId(item);
        settle();
    }

    static EditText field(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    /** Leaves a field the way focus moving on does. */
    static void leave(EditText f) {
        // Calls the field's focus listener with hasFocus false, which is where the sheet reacts to
        // a finished edit. A field without such a listener throws here.
        f.getOnFocusChangeListener().onFocusChange(f, false);
    }

    static AlertDialog alert() {
        // The latest alert dialog shown anywhere in the test; the caller must have opened one
        // first.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Settling after the click lets the work the button starts finish before the next check.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    /**
     * Binds the character id as the only query parameter and returns column 0 of each row as
     * strings. The helper is closed again afterwards.
     */
    static List<String> rows(Context ctx, String sql, int charId) {
        MySQLiteHelper db = new MySQLiteHelper(ctx);
        db.openDataBase();
        Cursor c = db.getDatabase().rawQuery(sql, new String[]{String.valueOf(charId)});
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        db.close();
        return out;
    }

    /**
     * Fails unless the last started intent targets the expected class, then builds that activity
     * from it and settles.
     */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return a;
    }

    @Test
    public void mainSheetEditsAreKeptAfterReopening() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        assertEquals(NAME, field(sheet, R.id.editCharactername).getText().toString());

        EditText str = field(sheet, R.id.editSTRscore);
        str.setText("18");
        // The modifier is recomputed when focus leaves the field: (18 - 10) / 2 gives +4.
        leave(str);
        assertEquals("+4", field(sheet, R.id.editSTRmod).getText().toString());

        // DEX save ticked: its stored value 1 gains the proficiency bonus 2.
        ((CheckBox) sheet.findViewById(R.id.checkDEXsave)).performClick();
        assertEquals("3", field(sheet, R.id.editDEXmodSave).getText().toString());

        SeekBar hp = sheet.findViewById(R.id.seekBarHP);
        // The slider's maximum is the stored max HP 12.
        assertEquals(12, hp.getMax());
        hp.setProgress(7);
        assertEquals("7", field(sheet, R.id.editCURRENTHPscore).getText().toString());
        field(sheet, R.id.editACscore).setText("17");
        field(sheet, R.id.editSpeed).setText("35");
        field(sheet, R.id.editnotes).setText("Owes the innkeeper");

        // Back saves and finishes the sheet. The reopened sheet below reads every value back from
        // the database.
        sheet.onBackPressed();
        assertTrue(sheet.isFinishing());

        CharacterNavigationActivity again = openCharacter(start, NAME);
        assertEquals("18", field(again, R.id.editSTRscore).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkDEXsave)).isChecked());
        assertEquals("3", field(again, R.id.editDEXmodSave).getText().toString());
        assertEquals("7", field(again, R.id.editCURRENTHPscore).getText().toString());
        assertEquals("17", field(again, R.id.editACscore).getText().toString());
        assertEquals("35", field(again, R.id.editSpeed).getText().toString());
        assertEquals("Owes the innkeeper", field(again, R.id.editnotes).getText().toString());
    }

    @Test
    public void switchingTabsSavesTheSheetFirst() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        field(sheet, R.id.editACscore).setText("18");
        // Leaving the info tab stores the sheet before the spells tab loads, so the database
        // already holds AC 18.
        tab(sheet, R.id.navigation_spells);
        assertEquals("18", new MySQLiteHelper(start).LoadCharacterById("" + charId).allitems.get("ac"));
        tab(sheet, R.id.navigation_info);
        assertEquals("18", field(sheet, R.id.editACscore).getText().toString());
    }

    @Test
    public void avatarIsPickedFromTheBundledPictures() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.findViewById(R.id.imbtnAvatar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.gridview);
        // The third bundled picture is remembered to compare with the stored avatar after saving.
        String chosen = grid.getAdapter().getItem(2).toString();
        grid.performItemClick(null, 2, 2);
        // Choosing a grid picture closes the picker at once.
        assertFalse(picker.isShowing());

        // The gallery choice asks the system for a picture.
        sheet.findViewById(R.id.imbtnAvatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPickImage).performClick();
        // Only the gallery request is checked; no result is fed back, so the grid choice stays the
        // avatar.
        Intent pick = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        sheet.onBackPressed();
        assertEquals(chosen, new MySQLiteHelper(start).LoadCharacterById("" + charId).allitems.get("avatar"));
    }

    @Test
    public void classLevelIsAddedWithTheLevelUpDialogAndRemoved() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.findViewById(R.id.buttonClassLevel).performClick();
        CharacterClassActivity classes = follow(sheet, CharacterClassActivity.class);
        ViewGroup levels = classes.findViewById(R.id.expandablelayout);
        // The character starts with its single fighter level.
        assertEquals(1, levels.getChildCount());

        // The loop adds a Fighter level twice. The first is deleted again and the second stays, so
        // two class rows are stored in the end.
        for (int i = 0; i < 2; i++) {
            field(classes, R.id.editClass).setText("Fighter");
            classes.findViewById(R.id.buttonAddSpell).performClick();
            // Confirming the add opens the level-up dialog, which reports the new level 2.
            press(alert(), DialogInterface.BUTTON_POSITIVE);
            Dialog levelUp = ShadowDialog.getLatestDialog();
            assertEquals("2", ((TextView) levelUp.findViewById(R.id.leveltext)).getText().toString());
            // Cancelling the level-up dialog still leaves the added row in place.
            levelUp.findViewById(R.id.ButtonCancel).performClick();
            assertEquals(2, levels.getChildCount());
            if (i == 0) {
                // Child 1 is the newest level, the only one DeleteClassLevelClickListener lets go;
                // its confirmation is pressed next.
                levels.getChildAt(1).findViewById(R.id.buttonremove).performClick();
                press(alert(), DialogInterface.BUTTON_POSITIVE);
                assertEquals(1, levels.getChildCount());
            }
        }
        // Up saves the levels: the original row plus the one added in the second round.
        classes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(2, rows(start, "SELECT name FROM player_classes WHERE character=?", charId).size());
    }

    @Test
    public void featsAreAddedAndRemoved() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.findViewById(R.id.buttonFeats).performClick();
        CharacterFeatsActivity feats = follow(sheet, CharacterFeatsActivity.class);
        ViewGroup list = feats.findViewById(R.id.expandablelayout);
        // Each name typed into the suggestion field and added makes one row, in typing order.
        for (String feat : new String[]{"Alert", "Tough"}) {
            ((AutoCompleteTextView) feats.findViewById(R.id.autoCompleteTextView1)).setText(feat);
            feats.findViewById(R.id.buttonAddFeat).performClick();
        }
        assertEquals(2, list.getChildCount());
        // The first row holds the first feat added, and its description mentions initiative.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.textViewDesc)).getText().toString().contains("initiative"));
        // Removing asks first; confirming leaves only the Tough row, which Up then stores.
        list.getChildAt(0).findViewById(R.id.buttonremove).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getChildCount());

        feats.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(List.of("Tough"), rows(start, "SELECT name FROM player_feats WHERE character=?", charId));
    }

    @Test
    public void weaponsAndArmourAreFilledFromSuggestionsAndRemoved() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_attacks);
        // Adds one empty weapon row and one empty armour row.
        sheet.findViewById(R.id.buttonAddWeapon).performClick();
        sheet.findViewById(R.id.buttonAddArmour).performClick();
        ViewGroup weapons = sheet.findViewById(R.id.expandablelayout);
        AutoCompleteTextView weapon = weapons.getChildAt(0).findViewById(R.id.nameweapon);
        // Typing shows the matching names; picking one fills the row from the equipment list.
        weapon.setText("Dagg");
        settle();
        // The adapter holds the suggestion names; Dagger's index is what a dropdown click would
        // pass.
        @SuppressWarnings("unchecked")
        int pick = ((android.widget.ArrayAdapter<String>) weapon.getAdapter()).getPosition("Dagger");
        // Passing false to setText skips filtering. The item listener is then called by hand, as
        // choosing from the dropdown would.
        weapon.setText("Dagger", false);
        weapon.getOnItemClickListener().onItemClick(null, null, pick, pick);
        // The pick fills damage and type from the equipment data: the dagger gives 1d4 and
        // piercing.
        assertEquals("1d4", ((EditText) weapons.getChildAt(0).findViewById(R.id.Editdamage)).getText().toString());
        assertEquals("piercing", ((EditText) weapons.getChildAt(0).findViewById(R.id.weapontype)).getText().toString());
        ViewGroup armour = sheet.findViewById(R.id.expandablelayout2);
        ((EditText) armour.getChildAt(0).findViewById(R.id.name)).setText("Leather");

        // Leaving the tab stores both rows; coming back reloads them with their ids.
        tab(sheet, R.id.navigation_skills);
        // Ordering by equiptype puts the weapon row before the armour row.
        assertEquals(List.of("Dagger", "Leather"),
                rows(start, "SELECT name FROM player_equip WHERE character=? ORDER BY equiptype", charId));
        tab(sheet, R.id.navigation_attacks);
        weapons = sheet.findViewById(R.id.expandablelayout);
        // The reloaded row carries its stored id, so its remove button deletes it at once, with no
        // dialog; the next tab switch shows only the armour left.
        weapons.getChildAt(0).findViewById(R.id.buttonremove).performClick();
        assertEquals(0, weapons.getChildCount());
        tab(sheet, R.id.navigation_skills);
        assertEquals(List.of("Leather"), rows(start, "SELECT name FROM player_equip WHERE character=?", charId));
    }

    @Test
    public void skillsAreAddedAndRemoved() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_skills);
        ViewGroup skills = sheet.findViewById(R.id.expandablelayout);
        // The skills tab starts with a non-empty set of default rows.
        int defaults = skills.getChildCount();
        assertTrue(defaults > 0);
        String first = ((EditText) skills.getChildAt(0).findViewById(R.id.EditName)).getText().toString();
        // The first default skill is removed after confirming, and a new skill is added at the
        // end.
        skills.getChildAt(0).findViewById(R.id.buttonremove).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        sheet.findViewById(R.id.buttonAddSkill).performClick();
        View added = skills.getChildAt(skills.getChildCount() - 1);
        ((EditText) added.findViewById(R.id.EditName)).setText("Cooking");
        ((CheckBox) added.findViewById(R.id.checkBoxProficient)).performClick();

        tab(sheet, R.id.navigation_items);
        List<String> stored = rows(start, "SELECT name FROM player_skills WHERE character=?", charId);
        // One removed and one added keeps the stored count equal to the defaults.
        assertEquals(defaults, stored.size());
        // Stored names end in the proficiency flag: "Cooking" ticked becomes "Cooking1". The
        // removed skill must be absent with either flag.
        assertTrue(stored.contains("Cooking1"));
        assertFalse(stored.contains(first + "0") || stored.contains(first + "1"));
    }

    @Test
    public void spellsAreAddedFromSearchCastAndResetDaily() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_spells);
        ((Spinner) sheet.findViewById(R.id.SpinnerLevel)).setSelection(1);        // Wizard
        ((Spinner) sheet.findViewById(R.id.SpinnerLevelNumber)).setSelection(1);  // 1
        // The search text must match more than one spell of the chosen list and level.
        field(sheet, R.id.editNameSpell).setText("Ar");
        sheet.findViewById(R.id.buttonAddSpell).performClick();
        AlertDialog picker = alert();
        ListView choices = picker.getListView();
        int found = choices.getCount();
        assertTrue(found > 1);
        // Neutral is select-all: it keeps the picker open with every entry ticked, and positive
        // then adds them all.
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(picker.isShowing());
        assertEquals(found, choices.getCheckedItemCount());
        press(picker, DialogInterface.BUTTON_POSITIVE);

        ViewGroup list = sheet.findViewById(R.id.expandablelayout);
        // Only children with a cast button count as spell rows.
        List<View> spells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.buttonCast) != null) spells.add(list.getChildAt(i));
        }
        assertEquals(found, spells.size());
        String castName = ((TextView) spells.get(0).findViewById(R.id.testName)).getText().toString();
        EditText used = spells.get(0).findViewById(R.id.editTextUsed);
        // Two casts make the used count 2, and the daily reset sets it back to 0.
        spells.get(0).findViewById(R.id.buttonCast).performClick();
        spells.get(0).findViewById(R.id.buttonCast).performClick();
        assertEquals("2", used.getText().toString());
        sheet.findViewById(R.id.buttonResetSpells).performClick();
        assertEquals("0", used.getText().toString());
        spells.get(0).findViewById(R.id.buttonCast).performClick();
        // The first spell is cast once more before the second is removed with a confirmation.
        spells.get(1).findViewById(R.id.buttonremove).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);

        tab(sheet, R.id.navigation_items);
        List<String> stored = rows(start, "SELECT name FROM player_spells WHERE character=?", charId);
        assertEquals(found - 1, stored.size());
        // Stored entries join the name and three values with "-sepa-". The spell cast once after
        // the reset must be stored exactly as checked here.
        assertTrue(stored.contains(castName + "-sepa-0-sepa-1-sepa-1"));
    }

    @Test
    public void itemsShowTheCarriedWeight() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_items);
        // The items tab uses the same ids for its search field and add button as the spells tab.
        field(sheet, R.id.editNameSpell).setText("Potion");
        sheet.findViewById(R.id.buttonAddSpell).performClick();
        AlertDialog picker = alert();
        // Ticks the first match for "Potion" before confirming.
        picker.getListView().performItemClick(null, 0, 0);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        field(sheet, R.id.editCustomItem).setText("Rope");
        sheet.findViewById(R.id.buttonAddCustomItem).performClick();

        ViewGroup items = sheet.findViewById(R.id.expandablelayout);
        assertEquals(2, items.getChildCount());
        View rope = items.getChildAt(1);
        ((EditText) rope.findViewById(R.id.editWeight)).setText("10 lb.");
        ((EditText) rope.findViewById(R.id.editNumber)).setText("2");
        ((EditText) items.getChildAt(0).findViewById(R.id.editWeight)).setText("1 lb.");
        // Carried weight is quantity times the number in the weight text: 2 × 10 for the rope plus
        // 1 lb. for the potion gives 21.0 lb.
        assertEquals("21.0 lb.", ((TextView) sheet.findViewById(R.id.txtViewWeight)).getText().toString());

        // Leaving the tab stores both items.
        tab(sheet, R.id.navigation_info);
        assertEquals(List.of("Potion of Mending", "Rope"),
                rows(start, "SELECT name FROM player_items WHERE character=? ORDER BY name", charId));
    }

    @Test
    public void characterIsExportedAsJsonAndShared() throws Exception {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        // First tap asks for the storage permission; after it is granted, the second tap exports.
        sheet.onOptionsItemSelected(new RoboMenuItem(R.id.export));
        // The request code asserted here is the one passed back to the result callback below.
        assertEquals(112, shadowOf(sheet).getLastRequestedPermission().requestCode);
        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        sheet.onOptionsItemSelected(new RoboMenuItem(R.id.export));

        // The export is shared through a chooser that wraps an ACTION_SEND carrying the file as
        // its stream.
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's file provider, which serves the file from DnD5 under the
        // files directory.
        assertEquals("com.jalridor.provider", uri.getAuthority());
        // The export name is "Character_" plus the character name plus ".char5".
        File file = new File(new File(sheet.getFilesDir(), "DnD5"), "Character_" + NAME + ".char5");
        assertTrue(uri.getPath().endsWith(file.getName()));
        // A receiving app opens the URI and gets the file's bytes.
        byte[] sent = sheet.getContentResolver().openInputStream(uri).readAllBytes();
        assertArrayEquals(Files.readAllBytes(file.toPath()), sent);
        assertTrue(new JSONObject(new String(sent, StandardCharsets.UTF_8)).toString().contains(NAME));
    }

    @Test
    public void characterIsExportedToThePdfFormAndPrinted() throws Exception {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        // With the permission granted up front, a single print tap writes the PDF.
        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.onOptionsItemSelected(new RoboMenuItem(R.id.print));

        // Print writes the sheet to DnD5/<name>.pdf under the files directory.
        File pdf = new File(new File(sheet.getFilesDir(), "DnD5"), NAME + ".pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        // Flattened: the values are page text and no form field is left.
        assertTrue(reader.getAcroFields().getAllFields().isEmpty());
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(page.contains(NAME));
        assertTrue(page.contains("human"));
        assertTrue(page.contains("Sam"));
    }

    @Test
    public void characterIsDeletedLocallyAndOnTheSyncService() throws Exception {
        // Starts a local sync server for one account. Its URL reaches the app through a system
        // property, which the finally block clears again.
        SyncServer server = SyncServer.start("sam", "secret", 0);
        System.setProperty(SyncServer.PROPERTY, server.url());
        try {
            // The server already holds this character, so its removal can be seen afterwards.
            server.characters.put("" + charId, "{\"id\":\"" + charId + "\"}");
            // These preferences switch syncing on and store the account the app signs in with.
            mPrefs.setIntPref(start, "first_sync", 1);
            mPrefs.setStringPref(start, "sync_user", "sam");
            mPrefs.setStringPref(start, "sync_pass", "secret");
            CharacterNavigationActivity sheet = openCharacter(start, NAME);
            sheet.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
            press(alert(), DialogInterface.BUTTON_POSITIVE);
            // Deletion finishes off the main thread; waitFor keeps the looper running until the
            // sheet finishes.
            waitFor(sheet::isFinishing);

            // LoadCharacterById gives null once the row is gone.
            assertNull(new MySQLiteHelper(start).LoadCharacterById("" + charId));
            assertFalse(server.characters.containsKey("" + charId));
        } finally {
            System.clearProperty(SyncServer.PROPERTY);
            server.stop();
        }
    }

    @Test
    public void failedSignInOnDeleteStopsAskingToSync() throws Exception {
        // No account is stored, so the sign-in fails: the local delete stays and syncing is switched off.
        SyncServer server = SyncServer.start("sam", "secret", 0);
        System.setProperty(SyncServer.PROPERTY, server.url());
        try {
            // Syncing is on, but no account preference is set.
            mPrefs.setIntPref(start, "first_sync", 1);
            CharacterNavigationActivity sheet = openCharacter(start, NAME);
            sheet.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
            press(alert(), DialogInterface.BUTTON_POSITIVE);
            waitFor(sheet::isFinishing);
            assertNull(new MySQLiteHelper(start).LoadCharacterById("" + charId));
            // The failed sign-in sets first_sync to 0. The default 1 given to getIntPref would
            // fail the check if the preference were removed instead.
            assertEquals(0, mPrefs.getIntPref(start, "first_sync", 1));
        } finally {
            System.clearProperty(SyncServer.PROPERTY);
            server.stop();
        }
    }

    @Test
    public void settingsChangeTheThemeAndThePopOut() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.onOptionsItemSelected(new RoboMenuItem(R.id.changeTheme));
        SettingsActivity settings = follow(sheet, SettingsActivity.class);
        ListPreference theme = (ListPreference) settings.findPreference("pref_theme");
        // What the list dialog does with the chosen entry.
        if (theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "1")) theme.setValue("1");
        // The change listener must accept "1" before it is stored, as the list dialog does; the
        // summary then reads Dark.
        assertEquals("Dark", theme.getSummary().toString());
        ((CheckBoxPreference) settings.findPreference("showpopout")).setChecked(true);
        // The pop-out is switched on, then settings and the sheet are closed so the next opening
        // reads both preferences.
        settings.finish();
        sheet.onBackPressed();

        // The pop-out needs overlays, which the user allows.
        ShadowSettings.setCanDrawOverlays(true);
        CharacterNavigationActivity again = openCharacter(start, NAME);
        // The reopened sheet takes the dark theme from the stored preference.
        assertEquals(Integer.valueOf(R.style.AppDarkTheme), shadowOf(again).callGetThemeResId());
        again.onBackPressed();
        // The pause after back is what starts the pop-out service for this character.
        sheetController.pause();
        Intent popout = null;
        // The pop-out is started as a service, so it is found among started services by its class
        // name.
        for (Intent started : shadowOf(again.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals(PopoutActivity.class.getName())) popout = started;
        }
        assertNotNull(popout);
        assertEquals("" + charId, popout.getStringExtra("character_id"));
    }

    @Test
    public void hpIsSentToTheWearable() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        // Clears the recorded data requests, so only those caused by this HP change are checked.
        Wearable.putDataRequests.clear();
        ((SeekBar) sheet.findViewById(R.id.seekBarHP)).setProgress(5);
        settle();
        assertFalse(Wearable.putDataRequests.isEmpty());
        // The latest request holds parallel arrays of names and HP values; this character's index
        // in one finds its HP in the other.
        PutDataRequest put = Wearable.putDataRequests.get(Wearable.putDataRequests.size() - 1);
        assertEquals("/charactersync", put.getPath());
        String[] names = put.getDataMap().getStringArray("charnames");
        String[] hps = put.getDataMap().getStringArray("charhps");
        int me = java.util.Arrays.asList(names).indexOf(NAME);
        assertTrue(me >= 0);
        assertEquals("5", hps[me]);
    }

    @Test
    public void abilityModifiersShowWhenTheSheetOpensAndTheHpStays() {
        // The HP 7 set here has to survive back and reopening.
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        ((SeekBar) sheet.findViewById(R.id.seekBarHP)).setProgress(7);
        sheet.onBackPressed();
        CharacterNavigationActivity again = openCharacter(start, NAME);
        // The modifiers come from the stored scores 16, 14 and 8 as soon as the sheet opens,
        // without any edit.
        assertEquals("+3", field(again, R.id.editSTRmod).getText().toString());
        assertEquals("+2", field(again, R.id.editCONmod).getText().toString());
        assertEquals("-1", field(again, R.id.editWISmod).getText().toString());
        assertEquals("Current HP: 7", ((TextView) again.findViewById(R.id.currentHPtext)).getText().toString());
        // The reopened sheet sends the kept HP 7, and this character is the only entry in the
        // array.
        PutDataRequest put = Wearable.putDataRequests.get(Wearable.putDataRequests.size() - 1);
        assertEquals("[7]", java.util.Arrays.toString(put.getDataMap().getStringArray("charhps")));
    }

    @Test
    public void newCharacterFromTheWizardOpensWithItsFullHp() {
        start.findViewById(R.id.buttonCharacters).performClick();
        ItemListActivity list = follow(start, ItemListActivity.class);
        list.findViewById(R.id.addbtn).performClick();
        CharacterCreation wizard = follow(list, CharacterCreation.class);
        ((Spinner) wizard.findViewById(R.id.SpinnerCharacterRaces)).setSelection(2);
        // Picks the third race, moves on and picks the third class; the choice only needs to give
        // a positive max HP.
        wizard.findViewById(R.id.nexButton).performClick();
        ((Spinner) wizard.findViewById(R.id.SpinnerCharacterClasses)).setSelection(2);
        settle();
        // Exit asks to confirm. Confirming saves the new character and opens its sheet.
        wizard.findViewById(R.id.exitButton).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        CharacterNavigationActivity sheet = follow(wizard, CharacterNavigationActivity.class);
        String max = field(sheet, R.id.editHPscore).getText().toString();
        assertTrue(Integer.parseInt(max) > 0);
        // Current HP starts equal to max HP and is stored that way once the sheet is left.
        assertEquals(max, field(sheet, R.id.editCURRENTHPscore).getText().toString());
        sheet.onBackPressed();
        assertEquals(max, new MySQLiteHelper(start).LoadCharacterById(CharacterNavigationActivity.mCharacter.id)
                .allitems.get("currenthp"));
    }

    @Test
    public void skillTotalFollowsAProficiencyTickedLater() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_skills);
        ViewGroup skills = sheet.findViewById(R.id.expandablelayout);
        // Finds the Stealth row by its name field; if no such row existed, the lines below would
        // throw.
        View stealth = null;
        for (int i = 0; i < skills.getChildCount(); i++) {
            View row = skills.getChildAt(i);
            if (((EditText) row.findViewById(R.id.EditName)).getText().toString().equals("Stealth")) stealth = row;
        }
        TextView total = stealth.findViewById(R.id.TextTotal);
        ((CheckBox) stealth.findViewById(R.id.checkBoxProficient)).performClick();
        // Ticking proficiency gives a total of 3, and two ranks raise it to 5, so the total
        // follows each later change.
        assertEquals("3", total.getText().toString());
        ((EditText) stealth.findViewById(R.id.EditRanks)).setText("2");
        assertEquals("5", total.getText().toString());
    }

    @Test
    public void newWeaponAndArmourStaySingleAfterLeavingAndReopening() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_attacks);
        sheet.findViewById(R.id.buttonAddWeapon).performClick();
        sheet.findViewById(R.id.buttonAddArmour).performClick();
        // field finds the first view with each id, which here are the new weapon and armour rows.
        field(sheet, R.id.nameweapon).setText("Rapier");
        field(sheet, R.id.name).setText("Scale mail");
        // Two rounds of back, destroy and reopen must not store the new rows a second time.
        for (int i = 0; i < 2; i++) {
            // Back saves the sheet, and the pause that follows it saves again.
            sheet.onBackPressed();
            sheetController.pause().stop().destroy();
            sheet = openCharacter(start, NAME);
            tab(sheet, R.id.navigation_attacks);
        }
        // Exactly one weapon and one armour row survive both rounds, and the tab shows one weapon
        // row.
        assertEquals(List.of("Rapier", "Scale mail"),
                rows(start, "SELECT name FROM player_equip WHERE character=? ORDER BY equiptype", charId));
        assertEquals(1, ((ViewGroup) sheet.findViewById(R.id.expandablelayout)).getChildCount());
    }

    @Test
    public void jsonExportHasTheEditsJustMade() throws Exception {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        // The fields are edited and exported with no tab change or back in between.
        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        field(sheet, R.id.editPlayername).setText("Robin");
        field(sheet, R.id.editSTRscore).setText("17");
        field(sheet, R.id.editGP).setText("250");
        sheet.onOptionsItemSelected(new RoboMenuItem(R.id.export));
        File file = new File(new File(sheet.getFilesDir(), "DnD5"), "Character_" + NAME + ".char5");
        // The JSON keys match the stored item keys, such as playername, str_score and GP.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("Robin", json.getString("playername"));
        assertEquals("17", json.getString("str_score"));
        assertEquals("250", json.getString("GP"));
    }

    @Test
    public void sheetIsPrintedFromEveryPage() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pdf = new File(new File(sheet.getFilesDir(), "DnD5"), NAME + ".pdf");
        // Printing runs from every page other than info. The file is deleted each time, so
        // exists() proves a fresh write.
        for (int page : new int[]{R.id.navigation_attacks, R.id.navigation_skills, R.id.navigation_spells,
                R.id.navigation_items}) {
            tab(sheet, page);
            pdf.delete();
            sheet.onOptionsItemSelected(new RoboMenuItem(R.id.print));
            assertTrue(pdf.exists());
        }
    }

    @Test
    public void pdfListsTheFeatNames() throws Exception {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.findViewById(R.id.buttonFeats).performClick();
        CharacterFeatsActivity feats = follow(sheet, CharacterFeatsActivity.class);
        ((AutoCompleteTextView) feats.findViewById(R.id.autoCompleteTextView1)).setText("Tough");
        feats.findViewById(R.id.buttonAddFeat).performClick();
        // Up stores the feat before printing from the sheet.
        feats.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(sheet.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.onOptionsItemSelected(new RoboMenuItem(R.id.print));
        PdfReader reader = new PdfReader(new File(new File(sheet.getFilesDir(), "DnD5"), NAME + ".pdf").getPath());
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        // The feat name is followed by a colon on the first page.
        assertTrue(page.contains("Tough:"));
    }

    @Test
    public void notNowInThePopOutDialogOpensTheSheetOnce() {
        // The pop-out is wanted but overlays are not allowed, so opening the character shows a
        // dialog first.
        mPrefs.setBooleanPref(start, "showpopout", true);
        ShadowSettings.setCanDrawOverlays(false);
        start.findViewById(R.id.buttonCharacters).performClick();
        ItemListActivity list = follow(start, ItemListActivity.class);
        int pos = 0;
        while (!NAME.equals(ItemContent.ITEMS.get(pos).name)) pos++;
        list.listView.performItemClick(null, pos, pos);
        // Not now opens the sheet; the second check makes sure it is started only once.
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonFeedCancel).performClick();
        assertEquals(CharacterNavigationActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void armourFieldsAreLabelledByWhatTheyHold() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        tab(sheet, R.id.navigation_attacks);
        sheet.findViewById(R.id.buttonAddArmour).performClick();
        AutoCompleteTextView armour = sheet.findViewById(R.id.name);
        @SuppressWarnings("unchecked")
        int pick = ((android.widget.ArrayAdapter<String>) armour.getAdapter()).getPosition("Scale mail");
        // Picks Scale mail by its index in the armour suggestions, as a dropdown click would.
        armour.getOnItemClickListener().onItemClick(null, null, pick, pick);
        // Armour rows reuse the weapon field ids: the damage field holds max DEX 2, and the hints
        // name what each field holds.
        assertEquals("2", field(sheet, R.id.Editdamage).getText().toString());
        assertEquals("Max DEX", field(sheet, R.id.Editdamage).getHint().toString());
        assertEquals("Spell fail", field(sheet, R.id.Editcritical).getHint().toString());
    }

    /** Both views are on screen; says whether they overlap. */
    static boolean overlap(View a, View b) {
        android.graphics.Rect ra = new android.graphics.Rect(), rb = new android.graphics.Rect();
        // getGlobalVisibleRect returns false for a view off screen, which fails the assertion
        // rather than reporting no overlap.
        assertTrue(a.getGlobalVisibleRect(ra) && b.getGlobalVisibleRect(rb));
        return android.graphics.Rect.intersects(ra, rb);
    }

    /**
     * A fixed phone-size screen keeps the layout positions the same on each run.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void battleButtonLeavesPerceptionClearAndDarkSelectedTabReads() {
        // Theme "1" is the value that the settings test shows as Dark.
        mPrefs.setStringPref(start, "pref_theme", "1");
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        View battle = sheet.findViewById(R.id.addbtn);
        assertFalse(overlap(battle, sheet.findViewById(R.id.btnRollPerception)));

        tab(sheet, R.id.navigation_skills);
        ViewGroup skills = sheet.findViewById(R.id.expandablelayout);
        View perception = null;
        for (int i = 0; i < skills.getChildCount(); i++) {
            View row = skills.getChildAt(i);
            if ("Perception".equals(((EditText) row.findViewById(R.id.EditName)).getText().toString())) perception = row;
        }
        View scroll = (View) skills.getParent();
        // Scrolls the skills list so the Perception row's bottom meets the bottom of the visible
        // area.
        scroll.scrollTo(0, perception.getBottom() - scroll.getHeight());
        assertFalse(overlap(battle, perception.findViewById(R.id.buttonD20)));

        BottomNavigationView tabs = sheet.findViewById(R.id.navigation);
        // Takes the checked-state icon tint and the bar's fill colour; a contrast ratio above 3 is
        // the readability check.
        int selected = tabs.getItemIconTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0);
        int background = ((com.google.android.material.shape.MaterialShapeDrawable) tabs.getBackground())
                .getFillColor().getDefaultColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(selected, background) > 3);
    }

    @Test
    public void classLevelAddedAfterTurningTheScreenIsSavedByUp() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.findViewById(R.id.buttonClassLevel).performClick();
        // recreate() turns the screen before any edit; the level added afterwards must still be
        // stored by Up.
        ActivityController<CharacterClassActivity> turned = Robolectric.buildActivity(CharacterClassActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().recreate();
        settle();
        CharacterClassActivity classes = turned.get();
        field(classes, R.id.editClass).setText("Fighter");
        classes.findViewById(R.id.buttonAddSpell).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // Cancelling the level-up dialog leaves the added row for Up to store.
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonCancel).performClick();
        classes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(classes.isFinishing());
        assertEquals(2, rows(start, "SELECT name FROM player_classes WHERE character=?", charId).size());
    }

    @Test
    public void featAddedAfterTurningTheScreenIsSavedByUp() {
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.findViewById(R.id.buttonFeats).performClick();
        // recreate() turns the screen before the feat is added; Up must still store it.
        ActivityController<CharacterFeatsActivity> turned = Robolectric.buildActivity(CharacterFeatsActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().recreate();
        settle();
        CharacterFeatsActivity feats = turned.get();
        ((AutoCompleteTextView) feats.findViewById(R.id.autoCompleteTextView1)).setText("Tough");
        feats.findViewById(R.id.buttonAddFeat).performClick();
        feats.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(feats.isFinishing());
        assertEquals(List.of("Tough"), rows(start, "SELECT name FROM player_feats WHERE character=?", charId));
    }

    /** Turns the pop-out on, leaves the sheet with back and returns the pop-out start it asks for. */
    static Intent leaveForThePopOut(StartScreenActivity start) {
        mPrefs.setBooleanPref(start, "showpopout", true);
        ShadowSettings.setCanDrawOverlays(true);
        CharacterNavigationActivity sheet = openCharacter(start, NAME);
        sheet.onBackPressed();
        // The pop-out start is requested by the pause that follows back.
        sheetController.pause();
        Intent popout = null;
        for (Intent started : shadowOf(sheet.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals(PopoutActivity.class.getName())) popout = started;
        }
        assertNotNull(popout);
        return popout;
    }

    @Test
    public void popOutRestartedWithoutAnIntentStops() {
        leaveForThePopOut(start);
        // A sticky service is restarted by the system with no intent.
        PopoutActivity popout = Robolectric.buildService(PopoutActivity.class).create().get();
        // Without an intent there is no character to show, so the service stops itself.
        popout.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(popout).isStoppedBySelf());
    }

    @Test
    public void popOutArrivingAfterTheSheetIsOpenedAgainStaysHidden() {
        Intent request = leaveForThePopOut(start);
        // The sheet is open again before the service starts; the service then stops itself and
        // hides the avatar.
        openCharacter(start, NAME);
        PopoutActivity popout = Robolectric.buildService(PopoutActivity.class, request).create().startCommand(0, 1).get();
        assertTrue(shadowOf(popout).isStoppedBySelf());
        assertEquals(View.GONE, popout.headerView.findViewById(R.id.character_open).getVisibility());
    }

    @Test
    public void popOutShowsThePlaceholderWhenTheAvatarFileIsGone() {
        // Points the stored avatar at a file in imageDir that was never written.
        File gone = new File(start.getDir("imageDir", Context.MODE_PRIVATE), charId + ".jpg");
        MySQLiteHelper db = new MySQLiteHelper(start);
        db.openDataBase();
        db.getDatabase().execSQL("UPDATE player_characters SET avatar=? WHERE id=?",
                new Object[]{gone.getAbsolutePath(), charId});
        db.close();
        Intent request = leaveForThePopOut(start);
        PopoutActivity popout = Robolectric.buildService(PopoutActivity.class, request).create().startCommand(0, 1).get();
        android.widget.ImageView avatar = popout.headerView.findViewById(R.id.character_open);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        // The placeholder image has a positive width, unlike an empty drawable.
        assertTrue(avatar.getDrawable().getIntrinsicWidth() > 0);
    }
}
