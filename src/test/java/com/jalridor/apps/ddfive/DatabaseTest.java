package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The reference database: first-start install and update, a second start, and a value read back under its own name. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static List<String> names() {
        String[] names = new String[ItemContent.ITEMS.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ItemContent.ITEMS.get(i).name;
        }
        return Arrays.asList(names);
    }

    /** The start screen copies the asset and runs every update step 9..36, including the asset steps. */
    @Test
    public void freshStartInstallsAndUpdatesTheDatabase() {
        StartScreenActivity activity = AppStart.start();
        // step 29 loads backgrounds3.dd35 two seconds later, behind its progress dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(37, mPrefs.getIntPref(activity, "DBversion", 9));
        MySQLiteHelper db = activity.database;
        // the methods on mPath (attack tab, saves, popups) read the copied file too
        assertTrue(Arrays.asList(db.loadWeapons()).contains("Longsword"));
        // seeded background and the ones from backgrounds3.dd35
        assertTrue(Arrays.asList(db.loadClassBackgrounds()).containsAll(Arrays.asList("Acolyte", "Sage", "Soldier")));
        // class_bonus.dd35 (step 33) and archetype_bonus.dd35 (step 34)
        assertEquals("Combat Stance, Rally", db.loadClassBonusByClass("Fighter", 1).feature);
        assertEquals("Martial Archetype,Shield Wall", db.loadLevelBonusByNameAndLevel("Fighter Guardian", 3));
        // race_bonus.dd35 (step 35) and status_effects.dd35 (step 36)
        assertEquals(2, db.loadRaceBonusByRace("hill dwarf").con);
        assertEquals(16, db.getAllStatusEffects().size());
        // environment_sql.dd35 (steps 32, 33): the encounter generator finds monsters by environment
        db.GenerateEncounter("All", "0", "Underwater");
        assertEquals(Arrays.asList("Sea Serpent"), names());
        // step 17 added the quarterstaff the wizard's equipment step looks for
        assertNotNull(db.LoadEquipmentAsDbItem("Quarterstaff", 1));
    }

    /** A character made after the first start survives the second start, with the columns the update added. */
    @Test
    public void secondStartKeepsTheCharacters() {
        StartScreenActivity first = AppStart.start();
        Map<String, String> extra = new HashMap<>();
        extra.put("str_save_score", "5");
        long id = first.database.AddOrUpdateCharacter(-1, "Brienna", "Ann", "Fighter 1", "human", "lawful good",
                "Soldier", "12", "12", "16", "1", "11", "16", "12", "14", "10", "11", "8", "0", "", "", "", "", "",
                "0", "0", "0", "10", "0", "0", "", "", "", "2", "30", "1", "1", "", "", "", "", "Common", "25",
                "6 ft", "170 lb", "fighter_female.jpg", "0", extra);
        assertTrue(id > 0);

        StartScreenActivity second = AppStart.start();
        assertEquals(37, mPrefs.getIntPref(second, "DBversion", 9));
        second.database.LoadCharacters();
        assertEquals(Arrays.asList("Brienna"), names());
        assertEquals("5", ItemContent.ITEMS.get(0).allitems.get("str_save_score"));
        assertEquals("fighter_female.jpg", ItemContent.ITEMS.get(0).allitems.get("avatar"));
    }

    /** A custom spell (spellid -1) keeps its id when the spells tab saves and reloads it. */
    @Test
    public void customSpellStaysCustomThroughTheSpellsTab() {
        StartScreenActivity start = AppStart.start();
        int id = CharacterSheetTest.createCharacter(start, "Aria");
        CharacterNavigationActivity sheet = CharacterSheetTest.openCharacter(start, "Aria");
        CharacterSheetTest.tab(sheet, R.id.navigation_spells);
        CharacterSheetTest.field(sheet, R.id.editNameSpell).setText("Zap of Nothing");
        sheet.findViewById(R.id.buttonAddSpell).performClick();
        CharacterSheetTest.press(CharacterSheetTest.alert(), DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 2; i++) {
            CharacterSheetTest.tab(sheet, R.id.navigation_items);
            CharacterSheetTest.tab(sheet, R.id.navigation_spells);
        }
        assertEquals(Arrays.asList("-1"), CharacterSheetTest.rows(start, "SELECT spellid FROM player_spells WHERE character=?", id));
    }

    /** A level-up row whose id key sits between its other keys is imported, the id left out. */
    @Test
    public void levelUpRowWithItsIdKeyInTheMiddleIsImported() throws Exception {
        MySQLiteHelper db = AppStart.start().database;
        JSONArray rows = new JSONArray("[{\"class\": \"Tinker\", \"id\": 7, \"lvl\": 1, \"features\": \"Gadget\", \"ability_improvements\": \"\"}]");
        assertEquals("Imported 1 entries.", db.loadJSONdataLevelUpData(rows, "class_bonus", true));
        assertEquals("Gadget", db.loadClassBonusByClass("Tinker", 1).feature);
    }

    /** The locations export holds the stored locations where the import reads them back. */
    @Test
    public void exportedLocationsImportBack() throws Exception {
        MySQLiteHelper db = AppStart.start().database;
        String id = db.addLocation("Harbor Town", "City", "Big", "", "900", "Neutral", "", "Docks.");
        String export = db.exportLocations().toString();
        db.deleteLocationId(id);
        db.loadJSONdata(export, false);
        db.LoadLocations();
        assertTrue(names().toString(), names().contains("Harbor Town"));
    }

    /** A deity import that stops at a row without a name leaves the database writable. */
    @Test
    public void deityImportStoppedByARowWithoutNameLeavesTheDatabaseWritable() throws Exception {
        MySQLiteHelper db = AppStart.start().database;
        db.loadDeityJSONdata("[{\"name\": \"Aurel\", \"type\": \"custom\", \"full_text\": \"Dawn.\", \"reference\": \"User\"}, {\"type\": \"custom\"}]", false);
        db.AddEntry("deity", "Mira", "", "", "", "", "", "", "", "", "", "", "", "", "Dusk.", "User");
        db.LoadCustomEntries();
        assertTrue(names().toString(), names().contains("Mira") && !names().contains("Aurel"));
    }
}
