/*
 * Robolectric tests of the battle screen reached from a character sheet's battle button. setUp
 * stores a level-1 fighter through CharacterSheetTest.createCharacter, writes two weapons and two
 * spells straight into the database, and opens the sheet. Each test then opens BattleModeActivity
 * from that sheet and checks its HP, AC and save values, the save dice, the weapon and spell
 * pickers, and that changes outlast leaving with the home button. The helpers come from
 * CharacterSheetTest, so its static sheetController points at the sheet opened here.
 */
package com.jalridor.apps.ddfive;

import static com.jalridor.apps.ddfive.CharacterSheetTest.alert;
import static com.jalridor.apps.ddfive.CharacterSheetTest.follow;
import static com.jalridor.apps.ddfive.CharacterSheetTest.openCharacter;
import static com.jalridor.apps.ddfive.CharacterSheetTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Battle mode, opened from a character's sheet. */
@RunWith(RobolectricTestRunner.class)
public class BattleModeTest {
    static final String NAME = "Brom";

    CharacterNavigationActivity sheet;

    @Before
    public void setUp() {
        StartScreenActivity start = AppStart.start();
        // The stored fighter has 12 max and current HP, AC 16, STR 16, CON 14, WIS 8 and the save
        // scores of createCharacter's map; the expected values below repeat these.
        int charId = CharacterSheetTest.createCharacter(start, NAME);
        // Stored the way the attacks and spells tabs store them.
        MySQLiteHelper db = new MySQLiteHelper(start);
        // Two weapons, so select-all ticks both. The dagger comes first, which the damage check
        // and the delete of child 0 in the list test rely on.
        db.saveWeapon(charId, "Dagger", "piercing", "+5", "1d4+3", "19-20", "", -1);
        db.saveWeapon(charId, "Longsword", "slashing", "+5", "1d8+3", "20", "", -1);
        // Two spells. The list test casts the second and deletes the first, so only the second is
        // left on reopening.
        db.saveSpell(charId, "Ember Dart", "1", "0", "0", "0");
        db.saveSpell(charId, "Sense Arcana", "2", "0", "0", "1");
        sheet = openCharacter(start, NAME);
    }

    /**
     * Each call builds a fresh battle screen from the intent the button fired, so it shows
     * whatever the previous screen stored.
     */
    BattleModeActivity openBattle() {
        sheet.findViewById(R.id.addbtn).performClick();
        return follow(sheet, BattleModeActivity.class);
    }

    static String text(BattleModeActivity battle, int id) {
        return ((TextView) battle.findViewById(id)).getText().toString();
    }

    /**
     * The spell list may hold children without the given view; only children containing it are
     * returned, in screen order.
     */
    static List<View> rowsWith(ViewGroup list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void showsHpAcAndSavesAndKeepsTheHpFromTheSlider() {
        // All values come from setUp's character: HP 12 of 12, AC 16, the stored STR and WIS saves
        // 5 and -1, and CON 14 giving +2.
        BattleModeActivity battle = openBattle();
        assertEquals("12", text(battle, R.id.editCURRENTHPscore));
        assertEquals("Max HP: 12", text(battle, R.id.currentMaxHP));
        assertEquals("16", text(battle, R.id.editACscore));
        assertEquals("5", text(battle, R.id.editSTRmodSave));
        assertEquals("-1", text(battle, R.id.editWISmodSave));
        assertEquals("+2", text(battle, R.id.editCONmod));

        ((SeekBar) battle.findViewById(R.id.seekBarHP)).setProgress(4);
        // Moving the slider rewrites the current HP field at once, with no save step in between.
        assertEquals("4", text(battle, R.id.editCURRENTHPscore));
        // The home item finishes the screen; the reopened one must show HP 4 in both the field and
        // the slider.
        battle.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(battle.isFinishing());

        BattleModeActivity again = openBattle();
        assertEquals("4", text(again, R.id.editCURRENTHPscore));
        assertEquals(4, ((SeekBar) again.findViewById(R.id.seekBarHP)).getProgress());
    }

    @Test
    public void eachSaveRollsWithItsOwnBonus() {
        BattleModeActivity battle = openBattle();
        // Each pair is a roll button and the bonus it should add, matching the six save scores
        // createCharacter stores.
        int[][] saves = {
                {R.id.btnRollStrSave, 5}, {R.id.btnRollDexSave, 1}, {R.id.btnRollConSave, 4},
                {R.id.btnRollINTSave, 0}, {R.id.btnRolLWISSave, -1}, {R.id.btnRollCHASave, 2}};
        for (int[] save : saves) {
            battle.findViewById(save[0]).performClick();
            Dialog dice = ShadowDialog.getLatestDialog();
            // The dialog shows the raw die and a sum ending in "= total". The text after the last
            // '=' minus the die is the bonus: die 11 and "= 16" give 5 for STR.
            int roll = Integer.parseInt(((TextView) dice.findViewById(R.id.textDiceResult)).getText().toString());
            String shown = ((TextView) dice.findViewById(R.id.textFinalResult)).getText().toString();
            int total = Integer.parseInt(shown.substring(shown.lastIndexOf('=') + 1).trim());
            // The button's resource name labels a failing check.
            assertEquals(battle.getResources().getResourceEntryName(save[0]), save[1], total - roll);
            dice.dismiss();
        }
    }

    @Test
    public void chosenWeaponsAndSpellsAreShownUsedDeletedAndKept() {
        BattleModeActivity battle = openBattle();
        battle.findViewById(R.id.buttonAddWeapon).performClick();
        AlertDialog weapons = alert();
        // Neutral is select-all: it ticks both stored weapons and leaves the picker open for the
        // positive button.
        weapons.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(weapons.isShowing());
        assertEquals(2, weapons.getListView().getCheckedItemCount());
        press(weapons, DialogInterface.BUTTON_POSITIVE);
        ViewGroup weaponList = battle.findViewById(R.id.expandablelayout);
        assertEquals(2, weaponList.getChildCount());
        assertEquals("1d4+3", ((TextView) weaponList.getChildAt(0).findViewById(R.id.damagerolled)).getText().toString());

        battle.findViewById(R.id.buttonAddSpell).performClick();
        AlertDialog spells = alert();
        spells.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(spells.isShowing());
        press(spells, DialogInterface.BUTTON_POSITIVE);
        ViewGroup spellList = battle.findViewById(R.id.expandablelayout2);
        List<View> spellRows = rowsWith(spellList, R.id.buttonCast);
        assertEquals(2, spellRows.size());
        // Casting the second spell raises its used count from 0 to 1.
        spellRows.get(1).findViewById(R.id.buttonCast).performClick();
        assertEquals("1", ((TextView) spellRows.get(1).findViewById(R.id.editTextUsed)).getText().toString());

        // The weapon delete takes effect without a confirm dialog, as the count drops to 1
        // straight after the click.
        weaponList.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
        spellRows.get(0).findViewById(R.id.buttonDelete).performClick();
        assertEquals(1, weaponList.getChildCount());
        battle.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        // The reopened screen holds only what survived: the second weapon and the second spell.
        BattleModeActivity again = openBattle();
        ViewGroup keptWeapons = again.findViewById(R.id.expandablelayout);
        assertEquals(1, keptWeapons.getChildCount());
        assertEquals("Longsword", ((TextView) keptWeapons.getChildAt(0).findViewById(R.id.weaponname)).getText().toString());
        List<View> keptSpells = rowsWith((ViewGroup) again.findViewById(R.id.expandablelayout2), R.id.buttonCast);
        assertEquals(1, keptSpells.size());
        assertEquals("Sense Arcana", ((TextView) keptSpells.get(0).findViewById(R.id.spellname)).getText().toString());
    }

    @Test
    public void hpTakenInBattleModeStaysOnTheSheet() {
        // The sheet is paused while battle mode runs and resumed afterwards, so the resume path
        // has to pick up the HP that battle mode stored.
        CharacterSheetTest.sheetController.pause();
        BattleModeActivity battle = openBattle();
        ((SeekBar) battle.findViewById(R.id.seekBarHP)).setProgress(3);
        battle.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        CharacterSheetTest.sheetController.resume();
        CharacterSheetTest.settle();
        assertEquals("3", ((TextView) sheet.findViewById(R.id.editCURRENTHPscore)).getText().toString());
        assertEquals(3, ((SeekBar) sheet.findViewById(R.id.seekBarHP)).getProgress());
        // Back saves the sheet. The stored current HP must still be 3, not the 12 the sheet showed
        // before battle mode.
        sheet.onBackPressed();
        assertEquals("3", new MySQLiteHelper(sheet).LoadCharacterById(CharacterNavigationActivity.mCharacter.id)
                .allitems.get("currenthp"));
    }
}
