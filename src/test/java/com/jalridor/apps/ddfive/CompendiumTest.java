/*
 * Robolectric tests that run the compendium's features end to end, clicking through screens the
 * way a user would. A click only records an Intent, so next() reads that Intent, builds the target
 * activity with its own controller and idles the main looper so posted work runs. The static
 * controllers map lets back() replay the return lifecycle, but only on screens that next() built.
 * Many checks read ItemContent.ITEMS, the static list the latest search filled, so they depend on
 * which search ran last. Background work such as the text search, the list filter and the image
 * search is awaited by polling with sleep() and idle() up to a fixed number of tries.
 */
package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.search.SearchSpellScreenActivity;
import com.jalridor.apps.ddfive.standin.ImageSearchServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The compendium's jobs, each run from the start screen through the app's own buttons, lists and
 * detail screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CompendiumTest {

    // ---------------------------------------------------------------------------------------------
    // Jobs

    @Test
    public void eachCategorySearchListsTheRowsMatchingItsFilter() {
        // One start screen serves every category below; open() clicks a category button and builds
        // the search screen that the click started.
        StartScreenActivity start = AppStart.start();

        Activity spells = open(start, R.id.buttonSpells);
        select(spells, R.id.spinnerSchool, "Evocation");
        // assertAll requires at least one result, checks that every loaded item's school column
        // equals Evocation ignoring case, and checks that the list shows exactly as many rows as
        // ItemContent.ITEMS holds.
        assertAll(search(spells, R.id.btnSpells), "school", "Evocation");

        Activity monsters = open(start, R.id.buttonMonsters);
        select(monsters, R.id.SpinnerType, "giant");
        assertAll(search(monsters, R.id.btnSearch), "type", "giant");

        Activity classes = open(start, R.id.buttonClasses);
        // Classes are searched by typed text instead of a spinner; "Fight" is expected to yield
        // only "Fighter", so part of a name is enough to match.
        type(classes, R.id.editName, "Fight");
        assertEquals(names("Fighter"), names(search(classes, R.id.btnSearch)));

        Activity races = open(start, R.id.buttonRaces);
        type(races, R.id.editRaceName, "elf");
        // With this data "elf" is expected to match only "wood elf", so the match does not cover
        // every name that contains the text.
        assertEquals(names("wood elf"), names(search(races, R.id.btnSearchRace)));

        Activity equipment = open(start, R.id.buttonEquipment);
        // The spinner offers lower-case "armor" while the column holds "Armor"; assertAll compares
        // ignoring case, so both spellings pass.
        select(equipment, R.id.spinnerCategoryEQ, "armor");
        assertAll(search(equipment, R.id.btnEquipment), "category", "Armor");

        Activity items = open(start, R.id.buttonItems);
        select(items, R.id.spinnerCategory, "wand");
        assertAll(search(items, R.id.btnSearch), "category", "Wand");

        Activity feats = open(start, R.id.buttonFeats);
        // Feats and monsters reuse the SpinnerType id; findViewById looks it up within each
        // activity, so the two do not clash.
        select(feats, R.id.SpinnerType, "Racial");
        assertAll(search(feats, R.id.btnSearch), "type", "Racial");

        Activity deities = open(start, R.id.buttonDeities);
        type(deities, R.id.editName, "Morr");
        assertEquals(names("Morrak"), names(search(deities, R.id.btnSearch)));
    }

    @Test
    public void openedEntryShowsItsTextAndItsLinksOpenPopupsAndRelatedLists() {
        // searchItems opens the item search, types the name and searches; openRow then taps row 0
        // and builds the ItemDetailActivity it starts.
        ItemListActivity list = searchItems(AppStart.start(), "Ember Darts");
        ItemDetailActivity detail = openRow(list, 0);

        assertEquals("Wand of Ember Darts", ((TextView) detail.findViewById(R.id.detailTitle)).getText().toString());
        WebView text = detail.findViewById(R.id.detailText);
        // getLastLoadData returns the HTML last handed to the WebView, so this checks that the
        // spell reference was rendered as an anchor.
        assertTrue(shadowOf(text).getLastLoadData().data.contains("cast <a href="));

        // A tap on the link in the text shows the linked spell in a popup.
        assertTrue(shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "http://spell.com/Ember%20Dart"));
        // shouldOverrideUrlLoading shows the popup synchronously, so it is already the latest
        // dialog; it is dismissed before the category link is tapped.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Ember Dart", title(popup));
        popup.dismiss();

        // The category under the title opens the list of all wands.
        tapSpan(detail.findViewById(R.id.detailLinks), "Wand");
        // Tapping the category both starts a new list and finishes the detail; next() takes the
        // started Intent, and the last assertion checks the finish.
        ItemListActivity wands = next(detail, ItemListActivity.class);
        // sorted() makes the check independent of row order; it sorts the list in place.
        assertEquals(names("Wand of Ember Darts", "Wand of Sparks"), sorted(names(wands)));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void typingInTheFilterNarrowsTheListAndClearingItRestoresIt() {
        Activity spells = open(AppStart.start(), R.id.buttonSpells);
        ItemListActivity list = search(spells, R.id.btnSpells);
        // The unfiltered row count is the baseline that clearing the filter must restore.
        int all = list.listView.getCount();

        type(list, R.id.filter, "wizard 3");
        // The filter is applied in the background, so waitForCount polls up to 1000 times with 10
        // ms sleeps (about ten seconds) before asserting.
        waitForCount(list, 2);
        assertEquals(names("Blazing Orb", "Grave Whisper"), sorted(names(list)));

        type(list, R.id.filter, "");
        waitForCount(list, all);

        // An entry deleted while the filter is on leaves the hidden entries in the list.
        type(list, R.id.filter, "wizard 3");
        waitForCount(list, 2);
        // The long press starts the action mode with row 0 of the filtered list selected; the
        // delete action then raises a confirmation dialog.
        longPress(list, 0);
        actionItem(list, R.id.action_del);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        type(list, R.id.filter, "");
        // After clearing the filter the count must be all - 1: only the deleted entry is gone, and
        // the entries the filter had hidden are back.
        waitForCount(list, all - 1);
    }

    @Test
    public void bookmarkedEntryIsListedUnderBookmarksUntilUnbookmarked() {
        StartScreenActivity start = AppStart.start();
        ItemListActivity list = searchItems(start, "Ember Darts");
        ItemDetailActivity detail = openRow(list, 0);
        Button bookmark = detail.findViewById(R.id.detailBookmark);

        // The same button toggles the bookmark; its label switches to the removebookmark string
        // once the entry is bookmarked.
        bookmark.performClick();
        assertEquals(detail.getString(R.string.removebookmark), bookmark.getText().toString());
        ItemListActivity bookmarks = open(start, R.id.buttonBookmarks);
        assertEquals("Bookmarks", bookmarks.getTitle().toString());
        // The bookmarks list begins with a heading row named after the category ("Item"), so the
        // bookmarked wand sits at position 1.
        assertEquals(names("Item", "Wand of Ember Darts"), names(bookmarks));

        // The star on the bookmarks list removes it again.
        CheckBox star = row(bookmarks, 1).findViewById(R.id.bookmark);
        // The star on the row mirrors the stored bookmark; after it is unticked, a newly opened
        // bookmarks list has no rows at all, not even the heading.
        assertTrue(star.isChecked());
        star.performClick();
        assertTrue(names(open(start, R.id.buttonBookmarks)).isEmpty());
    }

    @Test
    public void entriesBookmarkedFromTheDetailAndFromTheListAreBothKept() {
        StartScreenActivity start = AppStart.start();
        ItemListActivity feats = search(open(start, R.id.buttonFeats), R.id.btnSearch);
        // indexOf returns -1 when "Alert" is absent, which would make openRow fail instead of
        // tapping a wrong row.
        int alert = names(feats).indexOf("Alert");
        openRow(feats, alert).findViewById(R.id.detailBookmark).performClick();
        // back() replays pause, stop, restart and resume on the feats list, so the star now
        // reflects the bookmark made in the detail.
        back(feats);
        assertTrue(((CheckBox) row(feats, alert).findViewById(R.id.bookmark)).isChecked());
        row(feats, names(feats).indexOf("Tough")).findViewById(R.id.bookmark).performClick();
        // Both feats are listed under a single "Feat" heading, whichever screen bookmarked them.
        assertEquals(names("Feat", "Alert", "Tough"), names(open(start, R.id.buttonBookmarks)));
    }

    @Test
    public void longPressedRowsAreCopiedSharedAndDeleted() {
        Activity spells = open(AppStart.start(), R.id.buttonSpells);
        select(spells, R.id.spinnerSchool, "Evocation");
        ItemListActivity list = search(spells, R.id.btnSpells);
        List<String> evocation = names(list);
        // The long press opens the action mode with row 0 selected; the item click that follows,
        // made while that mode is open, adds row 1 to the selection.
        longPress(list, 0);
        list.listView.performItemClick(row(list, 1), 1, 1);
        assertEquals(2, list.listAdapter.selectedPositions.size());

        actionItem(list, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text puts the later selection first and ends each name with a newline; for
        // rows 0 and 1 this gives name1, newline, name0, newline.
        assertEquals(evocation.get(1) + "\n" + evocation.get(0) + "\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        actionItem(list, R.id.action_share);
        // Share starts a chooser; the ACTION_SEND it wraps is read from EXTRA_INTENT and must
        // carry a stream to the exported data.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        longPress(list, 0);
        longPress(list, 1);
        actionItem(list, R.id.action_del);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The expected survivors are the Evocation names without the first two; they are checked
        // in the list as it stands, after back() reloads it, and in a new search.
        List<String> left = new ArrayList<>(evocation.subList(2, evocation.size()));
        assertEquals(left, names(list));
        back(list);
        assertEquals(left, names(list));
        assertEquals(left, names(search(spells, R.id.btnSpells)));
    }

    @Test
    public void houseRulesAndStoriesAreWrittenAndEditedWithTheRichTextEditor() {
        StartScreenActivity start = AppStart.start();
        ItemListActivity rules = open(start, R.id.buttonRules);
        // The add button on the rules list opens the rich-text dialog; its titleText reads "Add
        // House Rule".
        rules.findViewById(R.id.addbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Add House Rule", title(dialog));
        write(dialog, "Flanking", "<b>Flanking</b> gives advantage.");
        // The index is read from a freshly opened list, because the list opened before the add
        // does not show the new rule.
        int flanking = names(open(start, R.id.buttonRules)).indexOf("Flanking");

        // Edited from its detail, with a link to an NPC put in through the link dialog; the link
        // then opens the NPC in a popup.
        ItemDetailActivity detail = openRow(open(start, R.id.buttonRules), flanking);
        // Edit on the detail reopens the same dialog, filled with the HTML that was saved.
        detail.findViewById(R.id.detailEdit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("<b>Flanking</b> gives advantage.", ((RichEditor) dialog.findViewById(R.id.editnotes)).getHtml());
        // insertLink leaves its link only as recorded JavaScript in the editor, so write() then
        // sets the HTML with the anchor in it.
        insertLink(dialog, "npc", "Old Marta");
        write(dialog, "Flanking", "<b>Flanking</b>: ask <a href=\"http://npc.com/Old%20Marta\">Old Marta</a>.");
        detail = openRow(open(start, R.id.buttonRules), flanking);
        WebView text = detail.findViewById(R.id.detailText);
        assertTrue(shadowOf(text).getLastLoadData().data.contains("ask <a href="));
        // The %20 in the URL is decoded, giving a popup titled "Old Marta".
        assertTrue(shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "http://npc.com/Old%20Marta"));
        assertEquals("Old Marta", title(ShadowDialog.getLatestDialog()));

        // Stories come from the DM screen; the one added is then edited from a long-press.
        Activity dm = open(start, R.id.buttonDM);
        // click() finds the DM screen view whose click listener is a DMScreenStoriesListener and
        // builds the list that it starts.
        ItemListActivity stories = click(dm, DMScreenStoriesListener.class);
        stories.findViewById(R.id.addbtn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        insertLink(dialog, "location", "Crossroads Inn");
        write(dialog, "Chapter one", "The heroes meet.");
        // Stories are read from a fresh list each time, since an open list does not show entries
        // added after it was built.
        stories = click(dm, DMScreenStoriesListener.class);
        int chapter = names(stories).indexOf("Chapter one");
        longPress(stories, chapter);
        actionItem(stories, R.id.action_edit);
        dialog = ShadowDialog.getLatestDialog();
        // Editing from the long-press action reuses the add dialog, and it keeps the "Add Campaign
        // Notes" title.
        assertEquals("Add Campaign Notes", title(dialog));
        write(dialog, "Chapter one", "The heroes meet at the inn.");
        // openRowText returns the detail's HTML without its html/body wrapper, so it can be
        // compared to the text that was saved.
        assertEquals("The heroes meet at the inn.", openRowText(click(dm, DMScreenStoriesListener.class), chapter));
        // A story saved through the same dialog must not appear among the house rules.
        assertFalse(names(open(start, R.id.buttonRules)).contains("Chapter one"));
    }

    @Test
    public void locationsAreAddedAndEditedFromTheirDetail() {
        Activity dm = open(AppStart.start(), R.id.buttonDM);
        ItemListActivity locations = click(dm, DMScreenLocationsListener.class);
        locations.findViewById(R.id.addbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editname)).setText("Misty Vale");
        ((EditText) dialog.findViewById(R.id.editnotes)).setText("Fog all year.");
        // The location dialog uses plain EditTexts for name and notes rather than the rich editor.
        dialog.findViewById(R.id.ButtonSubmit).performClick();

        // The test expects the newly added location at row 0 of a freshly opened list.
        ItemDetailActivity detail = openRow(click(dm, DMScreenLocationsListener.class), 0);
        detail.findViewById(R.id.detailEdit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Misty Vale", ((EditText) dialog.findViewById(R.id.editname)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editpopulation)).setText("300");
        dialog.findViewById(R.id.ButtonSubmit).performClick();

        String text = openRowText(click(dm, DMScreenLocationsListener.class), 0);
        // The detail HTML must show the population added on edit next to the original notes; the
        // text is passed as the failure message.
        assertTrue(text, text.contains("<b>Population:</b>300") && text.contains("Fog all year."));
    }

    @Test
    public void locationEditedFromALongPressKeepsItsRowWithTheNewName() {
        ItemListActivity locations = click(open(AppStart.start(), R.id.buttonDM), DMScreenLocationsListener.class);
        // The count taken before the edit shows later that the edit replaced the row instead of
        // adding one.
        int count = locations.listView.getCount();
        longPress(locations, 0);
        // As on a device, the spinner reports its selection only once the dialog is laid out.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is cleared in finally so that the other tests keep the default spinner
        // behaviour even if the action throws.
        try {
            actionItem(locations, R.id.action_edit);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editname)).setText("Misty Vale");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        // back() reloads the list; the new name must appear with the row count unchanged.
        back(locations);
        assertTrue(names(locations).contains("Misty Vale"));
        assertEquals(count, locations.listView.getCount());
    }

    @Test
    public void aSecondLongPressedLocationReplacesTheFirstSelection() {
        ItemListActivity locations = click(open(AppStart.start(), R.id.buttonDM), DMScreenLocationsListener.class);
        locations.findViewById(R.id.addbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editname)).setText("Misty Vale");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        longPress(locations, 0);
        longPress(locations, 1);
        // A second long press replaces the selection instead of adding to it, leaving only
        // position 1.
        assertEquals("[1]", locations.listAdapter.selectedPositions.toString());
    }

    @Test
    public void monsterIsAddedToTheInitiativeTrackerFromItsDetail() {
        Activity monsters = open(AppStart.start(), R.id.buttonMonsters);
        type(monsters, R.id.editName, "Goblin");
        ItemDetailActivity detail = openRow(search(monsters, R.id.btnSearch), 0);

        // The initiative button shows an androidx AlertDialog, not the platform one that
        // clickDialogButton expects, so it is handled here directly.
        detail.findViewById(R.id.detailInitiative).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The HP field is the first EditText found depth-first in the dialog's decor view.
        EditText hp = (EditText) findEditText(ask.getWindow().getDecorView());
        hp.setText("9");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save runs on the main looper, so the looper is idled before the database is read.
        idle();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(detail.getDatabasePath("dnd35.sandg").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT mhp, chp, is_monster, initiative_list_id FROM initiative_items WHERE name = 'Goblin'", null);
        assertTrue(c.moveToFirst());
        // Both max and current HP take the typed 9, the row is flagged as a monster, and it goes
        // to initiative list 1, so the expected string is "9 9 1 1".
        assertEquals("9 9 1 1", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3));
        c.close();
        db.close();

        detail.findViewById(R.id.detailTracker).performClick();
        // The tracker button starts the InitiativeTracker activity.
        assertEquals(InitiativeTracker.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entryIsSharedAndDeletedFromItsDetail() throws Exception {
        StartScreenActivity start = AppStart.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ItemDetailActivity detail = openRow(searchItems(start, "Ember Darts"), 0);

        detail.findViewById(R.id.detailShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text invites importing the Item, and the stream must hold exactly the bytes
        // written to DnD5/Export.dd5 in the files directory.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("import the Item"));
        // A receiving app opens the shared URI and gets the file's bytes.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(new File(detail.getFilesDir(), "DnD5/Export.dd5").toPath()),
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream).readAllBytes());

        detail.findViewById(R.id.detailDelete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete finishes the detail screen.
        assertTrue(detail.isFinishing());
        Activity items = open(start, R.id.buttonItems);
        type(items, R.id.editName, "Ember Darts");
        items.findViewById(R.id.btnSearch).performClick();
        // A new search for the same name starts no activity, and ITEMS comes back empty, so the
        // entry is gone from the data.
        assertNull(shadowOf(items).getNextStartedActivity());
        assertTrue(ItemContent.ITEMS.isEmpty());
    }

    @Test
    public void npcFoundByTextSearchIsDeletedFromItsDetail() throws Exception {
        StartScreenActivity start = AppStart.start();
        EditText search = start.findViewById(R.id.editSearch);
        search.setText("Marta");
        // The search key on the start screen starts the text search in the background; the loop
        // polls up to 400 times at 25 ms until an activity start is recorded.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 400 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        // This list is built without next(), so it is not in controllers and back() cannot be used
        // on it.
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ItemDetailActivity detail = openRow(list, 0);
        assertEquals("NPC", ItemContent.ITEMS.get(0).getItemType());
        detail.findViewById(R.id.detailDelete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        // The search is run again straight through MySQLiteHelper; an empty ITEMS afterwards shows
        // the NPC is no longer stored.
        new com.jalridor.apps.ddfive.content.MySQLiteHelper(start).SearchAll("Marta");
        assertTrue(ItemContent.ITEMS.isEmpty());
    }

    @Test
    public void listPrintsAsCardsAndTheTwoPaneListPrintsOneEntry() {
        ItemListActivity list = searchItems(AppStart.start(), "Wand");
        // Print on a list opens the print dialog with the card colour choice visible.
        shadowOf(list).clickMenuItem(R.id.print);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cardcolor).getVisibility());
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        WebView cards = list.listAdapter.webView;
        assertNotNull(cards);
        // Submitting creates the adapter's webView; onPageFinished stands for the page load
        // completing, after which the adapter must have dropped the webView.
        shadowOf(cards).getWebViewClient().onPageFinished(cards, "https://cardmaker.example/DDcards/cards.php");
        assertNull(list.listAdapter.webView);

        // The sw600dp qualifier builds ItemListActivity in its two-pane layout, where tapping a
        // row shows the detail in a fragment instead of starting an activity.
        RuntimeEnvironment.setQualifiers("sw600dp");
        ItemListActivity twoPane = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        twoPane.listView.performItemClick(row(twoPane, 0), 0, 0);
        idle();
        assertNull(shadowOf(twoPane).getNextStartedActivity());
        shadowOf(twoPane).clickMenuItem(R.id.printitem);
        dialog = ShadowDialog.getLatestDialog();
        // Looper time is advanced by one second so delayed posts from the dialog run before its
        // spinner is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spinner style = dialog.findViewById(R.id.SpinnerPrintStyle);
        // Position 1 is the "Document" style, which must hide the card colour choice.
        style.setSelection(1);
        assertEquals("Document", style.getSelectedItem().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cardcolor).getVisibility());
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        ItemDetailFragment fragment = (ItemDetailFragment) twoPane.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        WebView page = fragment.webView;
        // The fragment's page must contain the name of the first loaded item, the entry shown in
        // the detail pane.
        assertTrue(shadowOf(page).getLastLoadData().data.contains(ItemContent.ITEMS.get(0).name));
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertNull(fragment.webView);
    }

    @Test
    public void tappingTheTitleSearchesAnImageOfTheEntry() throws Exception {
        ImageSearchServer server = ImageSearchServer.start(0);
        // The property gives the app the server's URL; it is cleared and the server stopped in
        // finally so other tests do not reach it.
        System.setProperty(ImageSearchServer.PROPERTY, server.url());
        try {
            ItemDetailActivity detail = openRow(searchItems(AppStart.start(), "Ember Darts"), 0);
            detail.findViewById(R.id.detailTitle).performClick();
            Dialog popup = null;
            // The image popup arrives after a background request, so the loop polls up to 400
            // times at 25 ms for a dialog holding webView1.
            for (int i = 0; i < 400 && popup == null; i++) {
                sleep(25);
                idle();
                Dialog latest = ShadowDialog.getLatestDialog();
                if (latest != null && latest.findViewById(R.id.webView1) != null) {
                    popup = latest;
                }
            }
            assertNotNull(popup);
            // The query is the entry's name followed by " Dungeons and Dragons", and the popup
            // page must use the image URL the server returned.
            assertEquals("Wand of Ember Darts Dungeons and Dragons", server.queries.get(0));
            WebView image = popup.findViewById(R.id.webView1);
            assertTrue(shadowOf(image).getLastLoadData().data.contains(server.imageUrl()));
        } finally {
            System.clearProperty(ImageSearchServer.PROPERTY);
            server.stop();
        }
    }

    @Test
    public void summonTableListsTheMonstersOfItsLevel() {
        SearchSpellScreenActivity spells = open(AppStart.start(), R.id.buttonSpells);
        // clickView returns the same screen so next() can pick up the activity its click started.
        TableListActivity tables = next(clickView(spells, R.id.btnTables), TableListActivity.class);
        ItemListActivity summoned = next(clickView(tables, R.id.btnMonster1), ItemListActivity.class);
        // The first monster summon table lists only the Giant Rat.
        assertEquals(names("Giant Rat"), names(summoned));
    }

    @Test
    public void leavingACharacterShowsTheFloatingPopoutWhenTheSettingIsOn() {
        StartScreenActivity start = AppStart.start();
        // The character row is written straight into the database, and the popout setting and
        // overlay permission are switched on before the characters list opens.
        addCharacter(start, 1, "Aria");
        mPrefs.setBooleanPref(start, "showpopout", true);
        ShadowSettings.setCanDrawOverlays(true);

        ItemListActivity characters = open(start, R.id.buttonCharacters);
        characters.listView.performItemClick(row(characters, 0), 0, 0);
        Intent open = shadowOf(characters).getNextStartedActivity();
        ActivityController<CharacterNavigationActivity> controller = Robolectric.buildActivity(CharacterNavigationActivity.class, open).setup();
        // The character screen fills infoFragment later, so the loop polls up to 1000 times at 10
        // ms before leaving the screen.
        for (int i = 0; i < 1000 && controller.get().infoFragment == null; i++) {
            sleep(10);
            idle();
        }
        controller.get().onBackPressed();
        controller.pause();
        Intent service;
        // Started services are taken off the queue until the PopoutActivity one is found;
        // assertNotNull fails once the queue runs out.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(service);
        } while (service.getComponent() == null || !service.getComponent().getClassName().equals(PopoutActivity.class.getName()));

        // The service is built from its recorded Intent and given one start command, as the system
        // would deliver it.
        PopoutActivity popout = Robolectric.buildService(PopoutActivity.class, service).create().startCommand(0, 1).get();
        assertEquals(View.VISIBLE, popout.headerView.findViewById(R.id.character_open).getVisibility());
        WindowManager windows = (WindowManager) popout.getSystemService(Context.WINDOW_SERVICE);
        // The header view must be attached to the window manager, which is how the popout floats
        // over other apps.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(popout.headerView));
        popout.headerView.findViewById(R.id.close_btn).performClick();
        // The close button stops the service from inside.
        assertTrue(shadowOf(popout).isStoppedBySelf());
    }

    @Test
    public void otherAppsQueryTheProviderByName() {
        AppStart.start();
        Uri spells = Uri.parse("content://com.jalridor.apps.ddfive.provider/spell");
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(spells, null, "name LIKE ?", new String[]{"%Ember%"}, null);
        // "%Ember%" is expected to match exactly one spell, "Ember Dart".
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Ember Dart", c.getString(c.getColumnIndex("name")));
        c.close();

        // Any other selection is replaced by a name match, so it cannot widen the query.
        c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(spells, null, "1=1 OR name LIKE ?", new String[]{"Starfall"}, null);
        // With the argument "Starfall" the result has exactly one row, even though the selection
        // text has "1=1 OR" in front.
        assertEquals(1, c.getCount());
        c.close();
    }

    // ---------------------------------------------------------------------------------------------
    // Rules the jobs rest on

    @Test
    public void deletingAStoryLeavesTheCharacterWithTheSameIdAlone() {
        StartScreenActivity start = AppStart.start();
        Activity dm = open(start, R.id.buttonDM);
        ItemListActivity stories = click(dm, DMScreenStoriesListener.class);
        // The example story's id is reused as the character's id, so a delete matching only on id
        // would remove both.
        int story = names(stories).indexOf("Session 1 (example)");
        addCharacter(start, Integer.parseInt(ItemContent.ITEMS.get(story).id), "Aria");

        longPress(stories, story);
        actionItem(stories, R.id.action_del);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(names(click(dm, DMScreenStoriesListener.class)).contains("Session 1 (example)"));
        // The story is gone while the character with the same id is still listed.
        assertEquals(names("Aria"), names(open(start, R.id.buttonCharacters)));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static void idle() {
        // Runs every task already queued on the main looper, so posted work finishes before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controller of each screen next() built, to drive its lifecycle. */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The activity the last click started, built as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first lets posted work from the click record its start before the Intent is read.
        idle();
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the controller is stored
        // under the activity so back() can drive it later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Comes back to a screen as the back key does from the screen it opened. */
    private static void back(Activity screen) {
        // Replays the lifecycle of a screen being returned to from the screen it opened; a screen
        // missing from controllers has no controller here, and the call fails.
        controllers.get(screen).pause().stop().restart().resume();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int button) {
        // peekNextStartedActivity leaves the Intent queued, so next() can still take it after the
        // class is read from its component.
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull(intent);
        try {
            // T is whatever the caller's variable asks for; a mismatch shows up as a
            // ClassCastException at the call site.
            return (T) next(from, (Class<T>) Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity clickView(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    /** Clicks the view of the screen that has a listener of the given class. */
    private static ItemListActivity click(Activity activity, Class<?> listener) {
        // Searches the screen's whole view tree for the view that holds a listener of that class.
        View view = find(activity.getWindow().getDecorView(), listener);
        assertNotNull(listener.getSimpleName(), view);
        view.performClick();
        return next(activity, ItemListActivity.class);
    }

    private static View find(View view, Class<?> listener) {
        // The search is depth-first, visiting children in order, and the first match wins.
        if (listener.isInstance(shadowOf(view).getOnClickListener())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findEditText(View view) {
        // Depth-first like find(), returning the first EditText reached.
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ItemListActivity search(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return next(screen, ItemListActivity.class);
    }

    private static ItemListActivity searchItems(StartScreenActivity start, String name) {
        Activity items = open(start, R.id.buttonItems);
        type(items, R.id.editName, name);
        return search(items, R.id.btnSearch);
    }

    /**
     * setText fires the field's TextWatchers, which is how the list filter reacts to typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void select(Activity activity, int id, String value) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Values are compared exactly and case-sensitively with each entry's toString(); a
            // missing value fails the test instead of being skipped.
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    private static View row(ItemListActivity list, int position) {
        // Builds a fresh row view from the adapter without a convertView; it is not the view on
        // screen, but it has the same listeners.
        return list.listView.getAdapter().getView(position, null, list.listView);
    }

    private static ItemDetailActivity openRow(ItemListActivity list, int position) {
        // The position is also passed as the row id.
        list.listView.performItemClick(row(list, position), position, position);
        return next(list, ItemDetailActivity.class);
    }

    /** The HTML text the detail of a row shows. */
    private static String openRowText(ItemListActivity list, int position) {
        ItemDetailActivity detail = openRow(list, position);
        String data = shadowOf((WebView) detail.findViewById(R.id.detailText)).getLastLoadData().data;
        // Only the html/body wrapper is removed; everything between it is returned as loaded.
        return data.replace("<html><body>", "").replace("</body></html>", "");
    }

    private static void longPress(ItemListActivity list, int position) {
        // Calls the list's long-click listener directly with a built row view, instead of
        // simulating a touch.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row(list, position), position, position);
    }

    private static void actionItem(ItemListActivity list, int id) {
        // Sends a RoboMenuItem carrying only the id to the action mode callback, together with the
        // list's current actionMode, then idles so the action's work runs.
        list.actionModeCallback.onActionItemClicked(list.actionMode, new org.robolectric.fakes.RoboMenuItem(id));
        idle();
    }

    private static void clickDialogButton(int which) {
        // The latest dialog must be a platform AlertDialog; any other dialog type fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    private static String title(Dialog dialog) {
        // Dialogs here use a titleText view for their title rather than the window title.
        return ((TextView) dialog.findViewById(R.id.titleText)).getText().toString();
    }

    /** Puts a link to an entry into the editor of the rule/story dialog with its link dialog. */
    private static void insertLink(Dialog dialog, String type, String name) {
        RichEditor editor = dialog.findViewById(R.id.editnotes);
        // The editor page is reported as loaded before the link button is used.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        dialog.findViewById(R.id.action_insert_link).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        assertEquals("Insert link", title(link));
        Spinner linkType = link.findViewById(R.id.linktypespinner);
        for (int i = 0; i < linkType.getCount(); i++) {
            // Every matching entry is selected; with distinct entries only one matches.
            if (linkType.getItemAtPosition(i).equals(type)) {
                linkType.setSelection(i);
            }
        }
        // The linkgroup views stay hidden for a link to an entry.
        assertEquals(View.GONE, link.findViewById(R.id.linkgroup).getVisibility());
        ((EditText) link.findViewById(R.id.editlinktext)).setText(name);
        link.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("javascript:RE.insertLink('http://" + type + ".com/" + name + "', '" + name + "');",
                shadowOf(editor).getLastEvaluatedJavascript());
    }

    /** Fills the rule/story dialog as a user types into it and saves it. */
    private static void write(Dialog dialog, String name, String html) {
        ((EditText) dialog.findViewById(R.id.editname)).setText(name);
        // The bold button is tapped as a user would; the setHtml that follows replaces the editor
        // content with the given HTML.
        dialog.findViewById(R.id.action_bold).performClick();
        ((RichEditor) dialog.findViewById(R.id.editnotes)).setHtml(html);
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        idle();
    }

    private static void tapSpan(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        // Only the first occurrence of the text is checked; exactly one ClickableSpan must cover
        // it.
        int at = spanned.toString().indexOf(text);
        ClickableSpan[] spans = spanned.getSpans(at, at + text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }

    private static void sleep(long millis) {
        try {
            // An interrupt fails the test instead of being swallowed.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitForCount(ItemListActivity list, int count) {
        for (int i = 0; i < 1000 && list.listView.getCount() != count; i++) {
            sleep(10);
            idle();
        }
        // After the wait the count is asserted, so a list that never settles fails with both
        // counts shown.
        assertEquals(count, list.listView.getCount());
    }

    private static void addCharacter(Context context, int id, String name) {
        // Opens the app's database file directly for writing; SQLiteDatabase.insert returns -1 on
        // a conflicting row instead of throwing.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("dnd35.sandg").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("race", "human");
        values.put("avatar", "no_person.png");
        db.insert("player_characters", null, values);
        db.close();
    }

    private static void assertAll(ItemListActivity list, String column, String value) {
        // Checking for a nonempty result first keeps an empty search from passing the loop
        // trivially.
        assertFalse(ItemContent.ITEMS.isEmpty());
        for (ItemContent.Item item : ItemContent.ITEMS) {
            assertTrue(item.name + ": " + item.allitems.get(column), item.allitems.get(column).equalsIgnoreCase(value));
        }
        assertEquals(ItemContent.ITEMS.size(), list.listView.getCount());
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    private static List<String> names(ItemListActivity list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.listView.getCount(); i++) {
            // Each row's item is an ItemContent.Item, and its name is read from there.
            ItemContent.Item item = (ItemContent.Item) list.listView.getItemAtPosition(i);
            names.add(item.name);
        }
        return names;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list, so sorting a list from names() changes that
        // list.
        java.util.Collections.sort(list);
        return list;
    }

    @Test
    public void printedCardsCarryOnlyTheirOwnSubtitleAndColour() throws Exception {
        StartScreenActivity start = AppStart.start();
        EditText search = start.findViewById(R.id.editSearch);
        // "light" is expected to find the spell "Light Mote" first and the entry "Light" second,
        // each of which gets its own card.
        search.setText("light");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 400 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertEquals("Light Mote", ItemContent.ITEMS.get(0).name);
        assertEquals("Light", ItemContent.ITEMS.get(1).name);
        // getCardData returns a JSON array in row order; the three "Default" arguments are the
        // same ones every card test passes.
        JSONArray cards = new JSONArray(list.listAdapter.getCardData(list, "Default", "Default", "Default"));
        JSONObject spell = cards.getJSONObject(0);
        JSONObject domain = cards.getJSONObject(1);
        assertEquals("Maroon", spell.getString("color"));
        // The spell card's first content line carries its school, while the second card's line is
        // "subtitle | " with nothing after it, so the spell's subtitle does not carry over to it.
        assertEquals("subtitle | Evocation", spell.getJSONArray("contents").getString(0));
        assertEquals("ForestGreen", domain.getString("color"));
        assertEquals("subtitle | ", domain.getJSONArray("contents").getString(0));
    }

    @Test
    public void cardOfALocationWithQuotesInItsNameKeepsTheName() throws Exception {
        ItemListActivity locations = click(open(AppStart.start(), R.id.buttonDM), DMScreenLocationsListener.class);
        locations.findViewById(R.id.addbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editname)).setText("The \"Rusty Anchor\" Inn");
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        int inn = names(locations).indexOf("The \"Rusty Anchor\" Inn");
        JSONArray cards = new JSONArray(locations.listAdapter.getCardData(locations, "Default", "Default", "Default"));
        // Quotes in the name must survive in the card's title, which shows that the JSON built
        // around it stays well formed.
        assertEquals("The \"Rusty Anchor\" Inn", cards.getJSONObject(inn).getString("title"));
    }

    @Test
    public void cardsOfTheEmptyBookmarksListAreAnEmptyArray() throws Exception {
        ItemListActivity list = open(AppStart.start(), R.id.buttonBookmarks);
        assertEquals(0, list.listView.getCount());
        // With no rows, the card data must still parse as a JSON array, of length 0.
        assertEquals(0, new JSONArray(list.listAdapter.getCardData(list, "Default", "Default", "Default")).length());
    }

    @Test
    public void tappingTheSelectedLocationAgainDeselectsItAndClosesTheActions() {
        ItemListActivity locations = click(open(AppStart.start(), R.id.buttonDM), DMScreenLocationsListener.class);
        longPress(locations, 0);
        assertEquals("[0]", locations.listAdapter.selectedPositions.toString());
        // A plain tap on the only selected row deselects it, leaves no selection and ends the
        // action mode.
        locations.listView.performItemClick(row(locations, 0), 0, 0);
        assertTrue(locations.listAdapter.selectedPositions.isEmpty());
        assertNull(locations.actionMode);
    }

    @Test
    public void schoolsOfferedFollowTheChosenLevelsAndAllMeansAny() {
        Activity spells = open(AppStart.start(), R.id.buttonSpells);
        // "All" as the class name with a level chosen: the schools of that level's spells.
        select(spells, R.id.SpinnerLevelNumber, "3");
        idle();
        select(spells, R.id.SpinnerLevel, "Wizard");
        idle();
        select(spells, R.id.SpinnerLevel, "All");
        idle();
        assertEquals(names("All", "Necromancy", "Evocation"), offered(spells, R.id.spinnerSchool));

        // "All" as the level number: every school that has a spell, whichever spinner changed last.
        select(spells, R.id.SpinnerLevelNumber, "All");
        idle();
        select(spells, R.id.SpinnerLevel, "Paladin");
        idle();
        assertEquals(names("All", "Abjuration", "Conjuration", "Transmutation", "Necromancy", "Evocation",
                "Divination", "Illusion", "Enchantment"), offered(spells, R.id.spinnerSchool));
    }

    private static List<String> offered(Activity activity, int id) {
        // Reads every entry of the spinner as a string, in order, including "All".
        Spinner spinner = activity.findViewById(id);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            values.add(spinner.getItemAtPosition(i).toString());
        }
        return values;
    }
}
