/*
 * Robolectric tests that reach the homebrew editor the way a user does, from the start screen
 * through the DM screen to the custom entries screen. They save entries with the editor's save
 * button, then check them through the toast, the database helper or the shared static
 * ItemContent.ITEMS list. Opening a list screen or calling LoadCustomEntries refills
 * ItemContent.ITEMS, so each check reads it right after the step that filled it. Spinners are set
 * through select, which idles the main looper so selection handlers have run before the next field
 * is touched.
 */
package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/** Homebrew entries, from the DM tools' homebrew screen. */
@RunWith(RobolectricTestRunner.class)
public class HomebrewTest {

    @Test
    public void addsAnEntryOfEveryTypeAndListsIt() {
        // Each entry in this test is added to the same custom entries screen, which also opens the
        // list afterwards.
        CustomEntryScreenActivity custom = openCustomEntries();
        HomebrewScreenActivity homebrew = AppStart.open(custom, R.id.btnAdd, HomebrewScreenActivity.class);
        Spinner category = homebrew.findViewById(R.id.spinnerCategory);
        List<String> names = new ArrayList<>();
        // Goes through every category the spinner offers, so adding a category to the spinner
        // automatically adds a case here.
        for (int i = 0; i < category.getCount(); i++) {
            category.setSelection(i, false);
            // Idling runs the category's posted selection handling before the name and text are
            // filled in, so the form matches the chosen category.
            shadowOf(Looper.getMainLooper()).idle();
            String name = "Homebrew " + category.getItemAtPosition(i);
            homebrew.nameInput.setText(name);
            homebrew.findViewById(R.id.action_bold).performClick();
            homebrew.editor.setHtml("<b>" + name + "</b>");
            homebrew.findViewById(R.id.buttonSave).performClick();
            // The toast repeats the category label, so choosing "spell" expects "spell added to
            // the database.".
            assertEquals(category.getItemAtPosition(i) + " added to the database.", ShadowToast.getTextOfLatestToast());
            // An empty name field shows the form was reset after each save, ready for the next
            // category.
            assertEquals("", homebrew.nameInput.getText().toString());
            names.add(name);
        }
        AppStart.open(custom, R.id.btnEdit, ItemListActivity.class);
        List<String> listed = new ArrayList<>();
        for (ItemContent.Item item : ItemContent.ITEMS) {
            listed.add(item.name);
            // Only the spell's stored text is checked; it must equal the HTML set on the editor,
            // "<b>Homebrew spell</b>".
            if (item.name.equals("Homebrew spell")) assertEquals("<b>Homebrew spell</b>", item.fulltext);
        }
        // containsAll lets built-in or earlier entries sit in the same list without failing the
        // check.
        assertTrue(listed.containsAll(names));
        // and in its category's search
        Activity spells = AppStart.open(AppStart.start(), R.id.buttonSpells, com.jalridor.apps.ddfive.search.SearchSpellScreenActivity.class);
        ((EditText) spells.findViewById(R.id.editName)).setText("Homebrew spell");
        AppStart.open(spells, R.id.btnSpells, ItemListActivity.class);
        // Index 0 is checked because the name filter typed above should put the homebrew spell
        // first.
        assertEquals("Homebrew spell", ItemContent.ITEMS.get(0).name);
    }

    @Test
    public void spellSectionShowsOnlyForSpells() {
        HomebrewScreenActivity homebrew = AppStart.open(openCustomEntries(), R.id.btnAdd, HomebrewScreenActivity.class);
        select(homebrew, R.id.spinnerCategory, "spell");
        assertEquals(android.view.View.VISIBLE, homebrew.spellSection.getVisibility());
        // Choosing "spell" also loads the spell template into the editor.
        assertEquals(homebrew.spellTemplate, homebrew.editor.getHtml());
        select(homebrew, R.id.spinnerCategory, "monster");
        // Switching to "monster" hides the spell section and shows the monster one in its place.
        assertEquals(android.view.View.GONE, homebrew.spellSection.getVisibility());
        assertEquals(android.view.View.VISIBLE, homebrew.monsterSection.getVisibility());
    }

    @Test
    public void editsABuiltInEntryAsOverwriteOrNew() {
        StartScreenActivity start = AppStart.start();
        ItemListActivity list = AppStart.open(AppStart.open(start, R.id.buttonSpells, com.jalridor.apps.ddfive.search.SearchSpellScreenActivity.class), R.id.btnSpells, ItemListActivity.class);
        // The first spell of the search result is kept so its name and id can be compared after
        // editing.
        ItemContent.Item spell = ItemContent.ITEMS.get(0);
        list.listView.performItemClick(list.listView.getAdapter().getView(0, null, list.listView), 0, 0);
        ItemDetailActivity detail = AppStart.open(list, 0, ItemDetailActivity.class);
        HomebrewScreenActivity homebrew = AppStart.open(detail, R.id.detailEdit, HomebrewScreenActivity.class);
        MySQLiteHelper db = homebrew.database;
        assertEquals(spell.name, homebrew.nameInput.getText().toString());
        // With "" also passed as the default, this passes whether TOEDIT is missing or holds an
        // empty string.
        assertEquals("", mPrefs.getStringPref(homebrew, "TOEDIT", ""));

        homebrew.editor.setHtml("Overwritten text");
        homebrew.findViewById(R.id.buttonSave).performClick();
        // The positive answer to the overwrite question stores the new text under the built-in
        // spell's id.
        overwriteDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The overwrite is read back from the "spell" table with the built-in id.
        assertEquals("Overwritten text", db.LoadCustomEntry("spell", spell.id).fulltext);

        homebrew.findViewById(R.id.buttonSave).performClick();
        // The negative answer is expected to close the screen rather than overwrite.
        overwriteDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(homebrew.isFinishing());
        db.LoadCustomEntries();
        // After the custom entries are reloaded, the first one still carries the built-in spell's
        // name.
        assertEquals(spell.name, ItemContent.ITEMS.get(0).name);
    }

    @Test
    public void editsACustomEntryFromItsDetailKeepingItsFields() {
        CustomEntryScreenActivity custom = openCustomEntries();
        HomebrewScreenActivity homebrew = AppStart.open(custom, R.id.btnAdd, HomebrewScreenActivity.class);
        select(homebrew, R.id.spinnerCategory, "spell");
        select(homebrew, R.id.spinnerSchool, "Evocation");
        homebrew.nameInput.setText("Frost Lance");
        homebrew.firstDetailInput.setText("Wizard 2");
        homebrew.findViewById(R.id.buttonSave).performClick();

        HomebrewScreenActivity edit = AppStart.open(openCustomEntry(custom, "Frost Lance"), R.id.detailEdit, HomebrewScreenActivity.class);
        edit.editor.setHtml("Bitter cold.");
        edit.findViewById(R.id.buttonSave).performClick();
        // The row id is looked up by name, because the entry was created through the form and its
        // id was never returned.
        ItemContent.Item saved = edit.database.LoadCustomEntry("spell", userRowId(edit.database, "Frost Lance"));
        assertEquals("Bitter cold.", saved.fulltext);
        // Both fields saved from the form survive a text-only edit: "Wizard 2" and "Evocation"
        // join to "Wizard 2 Evocation".
        assertEquals("Wizard 2 Evocation", saved.allitems.get("level") + " " + saved.allitems.get("school"));
    }

    @Test
    public void aCustomHouseRuleIsEditedInTheRuleDialog() {
        CustomEntryScreenActivity custom = openCustomEntries();
        // addRule returns the new row's id, which is used to read the rule back after the edit.
        String id = custom.dbHelper.addRule("My rule", "Rule text");
        openCustomEntry(custom, "My rule").findViewById(R.id.detailEdit).performClick();
        // For a house rule, tapping edit opens a dialog with its own rich editor instead of the
        // homebrew screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RichEditor) dialog.findViewById(R.id.editnotes)).setHtml("New rule text");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("New rule text", custom.dbHelper.LoadCustomEntry("rules", id).fulltext);
    }

    @Test
    public void exportedEntriesImportBackIntoTheirTables() throws Exception {
        CustomEntryScreenActivity custom = openCustomEntries();
        // Each entry goes straight into its table with only a name, text and the "User" marker, so
        // only the table can tell a rule from a story on import.
        custom.dbHelper.AddEntry("rules", "My rule", "", "", "", "", "", "", "", "", "", "", "", "", "Rule text", "User");
        custom.dbHelper.AddEntry("story", "My story", "", "", "", "", "", "", "", "", "", "", "", "", "Story text", "User");
        custom.findViewById(R.id.btnExport).performClick();
        // The export starts a chooser whose wrapped send intent carries the file in EXTRA_STREAM.
        Intent chooser = shadowOf(custom).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file opened as a file (FileProvider's roots are cached across tests).
        Uri exported = Uri.fromFile(new java.io.File(custom.getFilesDir(), "DnD5/" + shared.getLastPathSegment()));
        // Both entries are deleted so only the import can bring them back.
        custom.dbHelper.deleteEntryId(userRowId(custom.dbHelper, "My rule"), "rules");
        custom.dbHelper.deleteEntryId(userRowId(custom.dbHelper, "My story"), "story");

        StartScreenActivity start = AppStart.follow(new Intent(Intent.ACTION_VIEW, exported));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Import runs in the background: the loop polls up to 400 times at 25 ms (about 10
        // seconds), idling each time, until a toast starts with "Imported"; String.valueOf keeps a
        // missing toast from throwing.
        for (int i = 0; i < 400 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Imported"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        new MySQLiteHelper(start).LoadCustomEntries();
        List<String> types = new ArrayList<>();
        for (ItemContent.Item item : ItemContent.ITEMS) types.add(item.name + "/" + item.getItemType());
        // The item type shows each entry went back into its own table, e.g. "My rule/Rules".
        assertTrue(types.toString(), types.contains("My rule/Rules") && types.contains("My story/Story"));
    }

    @Test
    public void insertsALinkToAnotherEntry() {
        HomebrewScreenActivity homebrew = AppStart.open(openCustomEntries(), R.id.btnAdd, HomebrewScreenActivity.class);
        RichEditor editor = homebrew.editor;
        // Finishing the page load by hand lets the editor run its script calls, so the inserted
        // link can be read back.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        homebrew.findViewById(R.id.action_insert_link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.linktypespinner), "spell");
        ((EditText) dialog.findViewById(R.id.editlinktext)).setText("Fireball");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        String loaded = shadowOf(editor).getLastEvaluatedJavascript();
        assertTrue(loaded, loaded.startsWith("javascript:RE.insertLink('http://spell.com/Fireball', 'Fireball')"));
    }

    private static androidx.appcompat.app.AlertDialog overwriteDialog() {
        // The cast exposes the dialog's positive and negative buttons.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reloads the custom entries and returns the id of the first one with this exact name; it
     * fails with the name when there is none.
     */
    private static String userRowId(MySQLiteHelper db, String name) {
        db.LoadCustomEntries();
        for (ItemContent.Item item : ItemContent.ITEMS) {
            if (item.name.equals(name)) return item.id;
        }
        throw new AssertionError(name);
    }

    /** Opens the detail of the custom entry with this name from the custom entries list. */
    private static ItemDetailActivity openCustomEntry(CustomEntryScreenActivity custom, String name) {
        ItemListActivity list = AppStart.open(custom, R.id.btnEdit, ItemListActivity.class);
        int row = 0;
        while (!ItemContent.ITEMS.get(row).name.equals(name)) row++;
        // The row's view, position and id are all passed so the list's click handler sees a normal
        // tap.
        list.listView.performItemClick(list.listView.getAdapter().getView(row, null, list.listView), row, row);
        return AppStart.open(list, 0, ItemDetailActivity.class);
    }

    /**
     * The custom entries screen is reached only from the DM screen's homebrew button.
     */
    private static CustomEntryScreenActivity openCustomEntries() {
        StartScreenActivity start = AppStart.start();
        DMScreenActivity dm = AppStart.open(start, R.id.buttonDM, DMScreenActivity.class);
        return AppStart.open(dm, R.id.ButtonHomebrew, CustomEntryScreenActivity.class);
    }

    private static void select(Activity activity, int spinnerId, String value) {
        select((Spinner) activity.findViewById(spinnerId), value);
        // Idling lets the selection's handlers run, such as showing the section for the chosen
        // category.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares each item's toString with the value and selects the first match without animation;
     * fails when the value is not offered.
     */
    private static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i, false);
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    @Test
    public void eachListedCustomEntryKeepsOnlyItsOwnFields() {
        CustomEntryScreenActivity custom = openCustomEntries();
        // A spell with school and level fields is stored first, so its values could show up on the
        // next row if fields were shared between rows.
        custom.dbHelper.AddEntry("spell", "Frost Lance", "", "", "Evocation", "", "", "Wizard 2", "", "", "", "", "", "", "Bitter cold.", "User");
        custom.dbHelper.AddEntry("feat", "Cold Blood", "", "", "", "", "", "", "", "", "", "General", "", "", "Steady.", "User");
        AppStart.open(custom, R.id.btnEdit, ItemListActivity.class);
        ItemContent.Item feat = null;
        for (ItemContent.Item item : ItemContent.ITEMS) {
            if (item.name.equals("Cold Blood")) feat = item;
        }
        assertEquals("General", feat.allitems.get("type"));
        // Null here means the feat has no school or level key at all, not just an empty one.
        assertEquals(null, feat.allitems.get("school"));
        assertEquals(null, feat.allitems.get("level"));
    }

    @Test
    public void chosenCategoryKeepsItsSectionWhenTheScreenIsRecreated() {
        CustomEntryScreenActivity custom = openCustomEntries();
        custom.findViewById(R.id.btnAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Building the editor from the started intent through a controller makes recreate
        // available.
        ActivityController<HomebrewScreenActivity> controller = Robolectric.buildActivity(HomebrewScreenActivity.class, shadowOf(custom).getNextStartedActivity()).setup();
        select(controller.get(), R.id.spinnerCategory, "monster");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HomebrewScreenActivity homebrew = controller.get();
        // After recreation the monster section is shown again for the chosen category.
        assertEquals(android.view.View.VISIBLE, homebrew.monsterSection.getVisibility());
    }
}
