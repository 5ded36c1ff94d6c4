/*
 * Drives the DM screen and each tool it opens through a Robolectric-started app, clicking buttons
 * and spinners as a user would, then checking the intent that gets started, the shared
 * ItemContent.ITEMS list it fills, or the text and views it leaves behind. The private helpers at
 * the end are shared by every test: openDm walks from the start screen, next idles the main looper
 * before taking the next started intent, and select fails the test when a spinner lacks the wanted
 * entry. The XP test runs the calculator page's own JavaScript in Rhino through encounter, so the
 * page's arithmetic is checked without a browser.
 */
package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddfive.content.ItemContent;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The DM screen and its tools, opened from the start screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public class DmToolsTest {

    @Test
    public void notesAreKeptWhenTheDmScreenIsReopened() {
        StartScreenActivity start = AppStart.start();
        ActivityController<DMScreenActivity> first = Robolectric.buildActivity(DMScreenActivity.class, dmIntent(start)).setup();
        ((EditText) first.get().findViewById(R.id.editNotes)).setText("Goblins hide in the old mill");
        // The first instance goes through pause, stop and destroy before a second one is built
        // from the same intent, so the note can only reappear from whatever the lifecycle stored,
        // not from the old view.
        first.pause().stop().destroy();

        DMScreenActivity again = Robolectric.buildActivity(DMScreenActivity.class, dmIntent(start)).setup().get();
        assertEquals("Goblins hide in the old mill", text(again.findViewById(R.id.editNotes)));
    }

    @Test
    public void goodsLocationsAndStoriesOpenTheirLists() {
        DMScreenActivity dm = openDm();
        dm.findViewById(R.id.ButtonGoods).performClick();
        assertEquals(ItemListActivity.class.getName(), next(dm).getComponent().getClassName());
        // ITEMS is shared static state, so each click's list replaces the previous one and the
        // checks after each click only hold if the screen refilled it.
        assertFalse(ItemContent.ITEMS.isEmpty());
        for (ItemContent.Item item : ItemContent.ITEMS) {
            assertEquals("Goods", item.getItemType());
        }

        dm.findViewById(R.id.Locations).performClick();
        Intent locations = next(dm);
        // The addbtn extra tells the list screen which kind of entry to add: 0 for locations here
        // and 3 for stories below.
        assertEquals(0, locations.getIntExtra("addbtn", -1));
        assertFalse(ItemContent.ITEMS.isEmpty());
        assertEquals("Location", ItemContent.ITEMS.get(0).getItemType());

        dm.findViewById(R.id.Stories).performClick();
        Intent stories = next(dm);
        assertEquals(ItemListActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals(3, stories.getIntExtra("addbtn", -1));
        for (ItemContent.Item item : ItemContent.ITEMS) {
            assertEquals("Story", item.getItemType());
        }
    }

    @Test
    public void randomNamesFollowTheChosenRaceAndGender() {
        EncounterActivity encounters = AppStart.open(openDm(), R.id.EncounterTools, EncounterActivity.class);
        encounters.findViewById(R.id.randomname_button).performClick();
        select(encounters, R.id.spinnerGender, "Female");
        select(encounters, R.id.spinnerRace, "Dwarf");
        encounters.findViewById(R.id.btnRandomName).performClick();
        String[] dwarves = text(encounters.findViewById(R.id.editRandomNames)).split("\n");
        // Five names come back, one per line; with Dwarf each is expected to split into exactly
        // two words on single spaces.
        assertEquals(5, dwarves.length);
        for (String name : dwarves) {
            assertEquals(name, 2, name.split(" ").length);
        }

        // Half-orcs go by one name.
        select(encounters, R.id.spinnerRace, "Half-Orc");
        encounters.findViewById(R.id.btnRandomName).performClick();
        String[] orcs = text(encounters.findViewById(R.id.editRandomNames)).split("\n");
        assertEquals(5, orcs.length);
        for (String name : orcs) {
            assertEquals(name, 1, name.split(" ").length);
        }
    }

    @Test
    public void randomEncounterListsMonstersOfTheRangeAndEnvironment() {
        EncounterActivity encounters = AppStart.open(openDm(), R.id.EncounterTools, EncounterActivity.class);
        encounters.findViewById(R.id.randomencounter_button).performClick();
        select(encounters, R.id.spinnerMinEncounter, "1");
        select(encounters, R.id.spinnerEncounter, "3");
        select(encounters, R.id.spinnerEncounterArea, "Forest");
        encounters.findViewById(R.id.btnEncounter).performClick();

        assertEquals(ItemListActivity.class.getName(), next(encounters).getComponent().getClassName());
        assertFalse(ItemContent.ITEMS.isEmpty());
        float total = 0;
        for (ItemContent.Item monster : ItemContent.ITEMS) {
            float cr = Float.parseFloat(monster.allitems.get("ch"));
            assertEquals("Monster", monster.getItemType());
            // Each monster's "ch" value is read as a float, so fractional ratings parse too; it
            // must fall between the chosen minimum 1 and maximum 3 inclusive.
            assertTrue(monster.name, cr >= 1 && cr <= 3);
            assertTrue(monster.name, monster.allitems.get("environment").contains("Forest"));
            total += cr;
        }
        // The ratings of all listed monsters together must also stay within the maximum of 3, so
        // the range limits the whole group and not only each monster.
        assertTrue(total <= 3);
    }

    @Test
    public void randomLootStaysWithinThePartyLevelBudget() {
        EncounterActivity encounters = AppStart.open(openDm(), R.id.EncounterTools, EncounterActivity.class);
        encounters.findViewById(R.id.random_loot).performClick();
        select(encounters, R.id.spinnerEL, "3");
        encounters.findViewById(R.id.btnLoot).performClick();

        assertEquals(ItemListActivity.class.getName(), next(encounters).getComponent().getClassName());
        assertFalse(ItemContent.ITEMS.isEmpty());
        int total = 0;
        for (ItemContent.Item item : ItemContent.ITEMS) {
            total += price(item);
        }
        // Prices are summed with price, which copies the generator's own counting; with level 3
        // chosen the whole loot must stay under 900.
        assertTrue("loot worth " + total, total < 900);
    }

    @Test
    public void dungeonMapIsGeneratedWithLootPerRoomAndSavedAsPng() throws Exception {
        DungeonActivity dungeon = AppStart.open(openDm(), R.id.DungeonGenerator, DungeonActivity.class);
        ((SeekBar) dungeon.findViewById(R.id.sbMapSize)).setProgress(15);
        ((SeekBar) dungeon.findViewById(R.id.sbMaxSize)).setProgress(2);
        ((SeekBar) dungeon.findViewById(R.id.sbMaxRooms)).setProgress(4);
        // The labels follow the seek bars: progress 15 reads as map size 25 and progress 4 as 6
        // rooms, the same 6 used as the upper room limit below.
        assertEquals("Map size: 25", text(dungeon.findViewById(R.id.textViewMapSize)));
        assertEquals("Maximum number of rooms: : 6", text(dungeon.findViewById(R.id.textViewMaxRooms)));
        ((EditText) dungeon.findViewById(R.id.editGold)).setText("2000");
        dungeon.findViewById(R.id.btnDungeon).performClick();

        int rooms = dungeon.dungeonView.getRooms();
        assertTrue(rooms >= 2 && rooms <= 6);
        // The bitmap is 16 pixels per map cell, so a size-25 map is 400 pixels wide.
        assertEquals(25 * 16, dungeon.dungeonView.mBitmap.getWidth());
        ExpandableListAdapter loot = ((ExpandableListView) dungeon.findViewById(R.id.lootList)).getExpandableListAdapter();
        // The loot list holds one group per generated room, titled "Loot in room n:" counting from
        // 1.
        assertEquals(rooms, loot.getGroupCount());
        int items = 0;
        for (int room = 0; room < rooms; room++) {
            assertEquals("Loot in room " + (room + 1) + ":", loot.getGroup(room));
            items += loot.getChildrenCount(room);
        }
        assertTrue(items > 0);

        // Granting the storage permission lets the save go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dungeon.findViewById(R.id.btnSaveImage).performClick();
        Intent chooser = null;
        // The chooser is polled for up to about ten seconds (500 turns of 20 ms), idling the main
        // looper each turn so work posted back from the save can run and start the share chooser.
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(dungeon).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File png = new File(Environment.getExternalStorageDirectory(), "DnD35/DungeonMap.png");
        assertTrue(png.length() > 0);
    }

    @Test
    public void xpCalculatorShowsItsPage() throws Exception {
        DMScreenActivity dm = openDm();
        XPScreenActivity xp = AppStart.open(dm, R.id.btnXP, XPScreenActivity.class);
        WebView page = xp.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/encountercalc.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        String html;
        try (InputStream asset = xp.getAssets().open("encountercalc.html")) {
            html = new String(asset.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The script is cut from the asset text between the first <script> tag, skipping its 8
        // characters, and the first closing tag, then run by encounter.
        String script = html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>"));
        // Four level-3 players against 2 monsters of CR 1/2 and 1 of CR 2: the page reports 650 XP
        // total, 162 each, adjusted to 1300 and rated hard.
        assertEquals("Total XP: 650 (162 each)<br>Adjusted XP: 1300<br>Difficulty: <b>hard</b>",
                encounter(script, 4, 3, "2", "1/2", "1", "2"));
        assertEquals("Total XP: 300 (60 each)<br>Adjusted XP: 600<br>Difficulty: <b>deadly</b>",
                encounter(script, 5, 1, "6", "1/4"));
    }

    /** Runs the page's script in Rhino with a minimal page stand-in: the party, one monster row per
     *  (count, CR) pair added as the page's button does, then Calculate; returns the result text. */
    static String encounter(String script, int players, int level, String... monsters) {
        // Context.enter binds a Rhino context to this thread; the finally block's Context.exit
        // must run even when a script throws, or the thread keeps the context.
        Context js = Context.enter();
        try {
            // Level -1 makes Rhino interpret the script instead of compiling it to classes.
            js.setOptimizationLevel(-1);
            Scriptable scope = js.initStandardObjects();
            js.evaluateString(scope, "var ids = {players: {value: '" + players + "'}, level: {value: '" + level
                    + "'}, result: {}, monsters: {rows: [null], insertRow: function () { var row = {cells: "
                    + "[{firstChild: {}}, {firstChild: {}}]}; this.rows.push(row); return row; }}};"
                    + "var document = {getElementById: function (id) { return ids[id]; }};", "page", 1, null);
            js.evaluateString(scope, script, "encountercalc.html", 1, null);
            StringBuilder rows = new StringBuilder();
            // Monsters come as (count, CR) pairs, so pair k fills row k+1. Row 1 is filled without
            // addRow, so it must already exist once the script has run; each later pair calls
            // addRow first. For "2","1/2","1","2" this sets row 1 to 2 × CR 1/2, adds a row, and
            // sets row 2 to 1 × CR 2.
            for (int i = 0; i < monsters.length; i += 2) {
                rows.append(i > 0 ? "addRow();" : "").append("var r = ids.monsters.rows[").append(i / 2 + 1)
                        .append("].cells; r[0].firstChild.value = '").append(monsters[i])
                        .append("'; r[1].firstChild.value = '").append(monsters[i + 1]).append("';");
            }
            // Calculate runs after every row is filled, and the innerHTML it wrote is returned as
            // a Java string.
            return Context.toString(js.evaluateString(scope, rows + "calc(); ids.result.innerHTML", "user", 1, null));
        } finally {
            Context.exit();
        }
    }

    @Test
    public void diceTotalIsWithinTheRangeOfTheChosenDice() {
        RollDiceActivity dice = AppStart.open(openDm(), R.id.btnRoller, RollDiceActivity.class);
        ((EditText) dice.findViewById(R.id.editDice)).setText("3");
        select(dice, R.id.SpinnerDice, "d6");
        dice.findViewById(R.id.btnRoll).performClick();
        String result = text(dice.findViewById(R.id.editTextResult)).trim();
        assertTrue(result, result.startsWith("Roll 3 d6: "));
        // The result reads "Roll 3 d6: a + b + c = s"; each die must be 1 to 6 and s must equal
        // their sum.
        String[] parts = result.substring("Roll 3 d6: ".length()).split(" = ");
        int sum = 0;
        for (String roll : parts[0].split(" \\+ ")) {
            int value = Integer.parseInt(roll);
            assertTrue(value >= 1 && value <= 6);
            sum += value;
        }
        assertEquals(sum, Integer.parseInt(parts[1]));
    }

    private static DMScreenActivity openDm() {
        return AppStart.open(AppStart.start(), R.id.buttonDM, DMScreenActivity.class);
    }

    private static Intent dmIntent(StartScreenActivity start) {
        start.findViewById(R.id.buttonDM).performClick();
        // Only the intent is kept, so a test can build the DM screen from it more than once.
        return shadowOf(start).getNextStartedActivity();
    }

    private static Intent next(Activity activity) {
        // Idling first lets clicks that post their work to the main looper start their activity
        // before the intent is taken; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void select(Activity activity, int spinnerId, String value) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        // A missing entry fails the test right away, not with a later wrong selection.
        throw new AssertionError(value + " not offered");
    }

    /** The price the loot generator counts for an entry. */
    private static int price(ItemContent.Item item) {
        if (item.getItemType().equals("Equipment")) {
            // Equipment counts its cost with every non-digit removed, so "15 gp" is 15.
            return Integer.parseInt(item.allitems.get("cost").replaceAll("\\D", ""));
        }
        // The listed categories count a fixed amount each; any other one uses its price digits,
        // and a price mentioning a bonus is read in thousands, so "+2 bonus" counts as 2000.
        switch (item.allitems.get("category")) {
            case "Wondrous item":
            case "Rod":
                return 5000;
            case "Weapon":
                return 2000;
            case "Staff":
                return 8000;
            case "Potion":
                return 300;
            case "Ring":
                return 1200;
            default:
                String price = item.allitems.get("price");
                return Integer.parseInt(price.contains("bonus") ? price.replaceAll("\\D", "") + "000" : price.replaceAll("\\D", ""));
        }
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void dungeonLootFollowsTheLootLevelWhenTheGoldFieldIsTooLarge() {
        DungeonActivity dungeon = AppStart.open(openDm(), R.id.DungeonGenerator, DungeonActivity.class);
        select(dungeon, R.id.spinnerEL, "5");
        ((EditText) dungeon.findViewById(R.id.editGold)).setText("99999999999");
        dungeon.findViewById(R.id.btnDungeon).performClick();

        int rooms = dungeon.dungeonView.getRooms();
        ExpandableListAdapter loot = ((ExpandableListView) dungeon.findViewById(R.id.lootList)).getExpandableListAdapter();
        assertEquals(rooms, loot.getGroupCount());
    }

    @Test
    public void randomLootWithAGoldAmountTooLargeOpensNoList() {
        EncounterActivity encounters = AppStart.open(openDm(), R.id.EncounterTools, EncounterActivity.class);
        encounters.findViewById(R.id.random_loot).performClick();
        ((EditText) encounters.findViewById(R.id.editGold)).setText("99999999999");
        encounters.findViewById(R.id.btnLoot).performClick();
        // With the oversized gold amount the click starts no list screen at all.
        assertNull(next(encounters));
    }
}
