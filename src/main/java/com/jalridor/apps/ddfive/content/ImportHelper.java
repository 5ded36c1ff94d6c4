/*
 * Turns an exported character sheet into database rows through MySQLiteHelper. parseCharacter
 * wraps an XML string in a pull parser and hands it to parseCharacterXml, while parsePCGEN reads a
 * line-based text export whose '# ...' header lines switch between sections. Both write skills,
 * feats, classes, items, weapons and armour through the helper. They insert spells (and, for XML,
 * powers) straight into tables of the database returned by helper.getDatabase(), which is kept in
 * the shared database field. The XML path gathers name, player, race, ability scores, hit points,
 * money and background text in locals; the text path gathers only name, player and race. In both,
 * one AddOrUpdateCharacter call writes the character after every other row.
 */
package com.jalridor.apps.ddfive.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Imports a character sheet, either from XML or from a line-based text export, and writes each
 * part through the helper. Every row is saved with character -1 and linked to the character
 * saved at the end. Rows saved before an exception stay written.
 */
public class ImportHelper {
    /**
     * Connection taken from helper.getDatabase() just before each spell or equipment query and
     * used for the raw queries and inserts that follow. The XML path closes it after every spell,
     * so each later lookup fetches it again rather than reusing an earlier value.
     */
    private SQLiteDatabase database;
    private MySQLiteHelper helper;

    /**
     * Keeps the helper that every save, lookup and the final character write go through.
     */
    public ImportHelper(MySQLiteHelper helper){
        this.helper = helper;
    }

    /**
     * Walks the pull-parser events once, from the parser's current position to END_DOCUMENT, using
     * the boolean flags below to know which section an end tag belongs to. Start tags open
     * sections and read attribute-only data (skill, save and armour-class modifiers,
     * spells-per-day levels); end tags read element text and finish records. The caller must
     * already have moved the parser onto the first start tag, as parseCharacter does.
     */
    private void parseCharacterXml(XmlPullParser parser) throws XmlPullParserException, IOException{
        // Holds the most recent TEXT event and is cleared on each start tag. An end tag therefore
        // reads the character data seen since the last start tag, so an empty element reads "".
        String text = "";

        // Each of these takes the first matching end tag with non-empty text; later elements with
        // the same tag are ignored because the checks require the field to still be ''.
        String charname = "";
        String charplayer = "";
        String charlvl = "";
        String charrace = "";
        // Built only from the dungeonmaster part by appending labelled texts and variables; it
        // starts empty, so the first variable gets no leading comma.
        String charbg = "";

        // Coin amounts kept as text; the first non-empty gp, sp, cp or pp element wins, and the
        // values go unchanged into the character record.
        String charGold = "";
        String charSilver = "";
        String charCopper = "";
        String charPlatinum = "";

        // Once a dungeonmaster start tag sets this, nothing clears it, so every later event goes
        // to the background branch and no further skills, items, weapons, armour or spells are
        // saved.
        boolean indm = false;
        // Set only by an animals start tag met before the dungeonmaster tag and never cleared;
        // when set, the background branch ignores every end tag after indm becomes true.
        boolean inAnimalsSection = false;
        boolean inAlignment = false;
        boolean inHistory = false;
        boolean inSpecialQualities = false;
        boolean inFeats = false;
        boolean inAbilities = false;
        boolean inSkills = false;
        boolean inInitiative = false;
        boolean inSavingThrow = false;
        boolean inArmorClass = false;
        boolean inAttacks = false;
        boolean inMelee = false;
        boolean inRanged = false;
        boolean inItem = false;
        boolean inSpell = false;
        boolean inArmor = false;
        boolean inWeapon = false;
        boolean inSpellsPerDay = false;

        // Collects one 'name: value, ' entry per level element inside spells-per-day; for example,
        // attributes name='1' and value='4' append '1: 4, '.
        String spellsPerDay = "";
        // Level text of the spell being read; if it is empty at the spell end tag, that spell's
        // lookup and insert are skipped.
        String currentSpellLevels = "";
        String currentSpellName = "";

        // Class names in document order. The list's size is the class count used to remove the
        // constitution bonus from hit points, and its order sets the levels 1, 2, 3 given when the
        // classes are saved.
        ArrayList<String> classes = new ArrayList<String>();
        ArrayList<String> qualities = new ArrayList<String>();
        // Parallel lists matched by index; a missing description is filled with '' when the next
        // feat name arrives, or at save time for the last feat.
        ArrayList<String> featsname = new ArrayList<String>();
        ArrayList<String> featsdesc = new ArrayList<String>();

        String currentAbilityName = "";

        // Ability scores default to '10', which the modifier formula floor((score - 10) / 2) turns
        // into 0, so a missing ability leaves hit points and melee bonus unadjusted for it.
        String strScore = "10";
        String conScore = "10";
        String intScore = "10";
        String wisScore = "10";
        String chaScore = "10";
        String dexScore = "10";

        // Total hit points as text; it stays the initial empty literal until the first hit-points
        // end tag, after which later hit-points elements are ignored.
        String hp = "";
        // Base attack bonus text from the base element inside attacks; a leading '+' is stripped
        // before it is added to the strength modifier.
        String bab = "0";

        // First holds the melee attack-string text, then is replaced by base attack plus strength
        // modifier once parsing ends.
        String meleeBonus = "0";

        // Running sum of the non-misc modifier values of the Ref save, written only to the log.
        int tempRef = 0;

        // Abbreviation of the save whose abbr end tag was read last. Modifiers are start tags, so
        // a modifier counts toward the save whose abbr closed before it, and modifiers read while
        // this is still '' match no branch.
        String saveType = "";

        // Fields of the skill being read, sent to saveSkill at the skill end tag. They start as ''
        // but are reset to '0' after each saved skill, so only the first skill can be saved with
        // empty ranks or misc when its modifiers are absent.
        String currentSkillRanks = "";
        String currentSkillMisc = "";
        String currentSkillName = "";
        String currentSkillAbility = "";

        // Only the first name inside an item is kept, because the item-name branch requires this
        // to still be ''.
        String currentItemName = "";

        // Filled by end tags inside weapon and reset when the weapon closes, so one weapon's
        // values never carry into the next.
        String currentWeaponName = "";
        String currentWeaponAtkString = "";
        String currentWeaponDmg = "";
        String currentWeaponCrit = "";
        String currentWeaponType = "";
        String currentWeaponText = "";

        // Armour fields from bonus, max-dex, spell-failure, weight-type and help-text inside
        // armor, reset when the armour closes.
        String currentArmorName = "";
        String currentArmorBonus = "";
        String currentArmorType = "";
        String currentArmorDex = "";
        String currentArmorChance = "";
        String currentArmorText = "";

        // Name and value of a variable element in the dungeonmaster part, joined into the
        // background when the variable closes.
        String currentVariableName = "";
        String currentVariableValue = "";

        // One ContentValues reused for every spell and power insert: character stays -1, while
        // name and spellid are overwritten before each insert.
        ContentValues values = new ContentValues();
        values.put("character", -1);
        values.put("name", "");
        values.put("spellid", "");

        Log.v("Started parsing.","started");

        // getName() gives the tag name for START_TAG and END_TAG, the only events that read it;
        // TEXT events just store their text.
        int eventType = parser.getEventType();
        while(eventType != XmlPullParser.END_DOCUMENT) {
            String xmlTagName = parser.getName();
            switch(eventType) {
                case XmlPullParser.START_TAG:
                    text = "";
                    // Before the dungeonmaster tag, start tags only switch section flags or read
                    // attributes; afterwards they do nothing beyond clearing text.
                    if(!indm){
                        if(xmlTagName.equals("alignment")){
                            inAlignment = true;
                        } else if(xmlTagName.equals("history")){
                            inHistory = true;
                        } else if(xmlTagName.equals("special-quality")){
                            inSpecialQualities = true;
                        } else if(xmlTagName.equals("feats")){
                            inFeats = true;
                        } else if(xmlTagName.equals("abilities")){
                            inAbilities = true;
                        } else if(xmlTagName.equals("saving-throw")){
                            inSavingThrow = true;
                        } else if(xmlTagName.equals("melee")){
                            inMelee = true;
                        } else if(xmlTagName.equals("ranged")){
                            inRanged = true;
                        } else if(xmlTagName.equals("attacks")){
                            inAttacks = true;
                        } else if(xmlTagName.equals("armor-class")){
                            inArmorClass = true;
                        } else if(xmlTagName.equals("initiative")){
                            inInitiative = true;
                        } else if(xmlTagName.equals("skills")){
                            inSkills = true;
                        } else if(xmlTagName.equals("item")){
                            inItem = true;
                        } else if(xmlTagName.equals("spell")){
                            inSpell = true;
                        } else if(xmlTagName.equals("weapon")){
                            inWeapon = true;
                        } else if(xmlTagName.equals("armor")){
                            inArmor = true;
                        } else if(xmlTagName.equals("spells-per-day")){
                            inSpellsPerDay = true;
                        } else if(xmlTagName.equals("modifier") && inSkills){
                            String mname = parser.getAttributeValue(null, "name");
                            if(mname.equals("rank")){
                                try{currentSkillRanks = parser.getAttributeValue(null, "value");}catch(Exception e){Log.v("parser","Exception parsing ranks");}
                            }
                            if(mname.equals("misc")){
                                try{currentSkillMisc = parser.getAttributeValue(null, "value");}catch(Exception e){Log.v("parser","Exception parsing ranks");}
                            }
                        } else if(xmlTagName.equals("modifier") && inInitiative){
                            try{
                                String mname = parser.getAttributeValue(null, "name");
                                int val = 0;
                                if(!mname.equals("misc")){
                                    val = Integer.parseInt(parser.getAttributeValue(null, "value"));
                                }
                            } catch (Exception e){Log.v("parser","Exception parsing initiative");}
                        } else if(xmlTagName.equals("modifier") && inSavingThrow){
                            if(saveType.equals("Fort")){
                                String mname = parser.getAttributeValue(null, "name");
                                int fval = 0;
                                if(!mname.equals("misc")) {
                                    fval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                                }
                                Log.v("parser","fort: " + tempRef);
                            } else if(saveType.equals("Will")){
                                String mname = parser.getAttributeValue(null, "name");
                                int wval = 0;
                                if(!mname.equals("misc")) {
                                    wval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                                }
                                Log.v("parser","will: " + tempRef);
                            } else if(saveType.equals("Ref")) {
                                String mname = parser.getAttributeValue(null, "name");
                                int rval = 0;
                                if (!mname.equals("misc")) {
                                    rval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                                    tempRef += rval;
                                }
                                Log.v("parser","ref: " + tempRef);
                            }

                        } else if(xmlTagName.equals("modifier") && inArmorClass){
                            String mname = parser.getAttributeValue(null, "name");
                            int mval = 0;
                            if(!mname.equals("misc")) {
                                mval = Integer.parseInt(parser.getAttributeValue(null, "value"));
                            }
                        } else if(xmlTagName.equals("dungeonmaster")){
                            indm = true;
                        } else if(xmlTagName.equals("animals")){
                            inAnimalsSection = true;
                        } else if(xmlTagName.equals("level") && inSpellsPerDay){
                            spellsPerDay = spellsPerDay + parser.getAttributeValue(null, "name") +": " + parser.getAttributeValue(null, "value") + ", ";
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;
                case XmlPullParser.END_TAG:
                    if(!indm){
                        // This test comes before every section test, so the first name element
                        // with text anywhere outside the dungeonmaster part becomes the character
                        // name and is not seen by the branches below. The same holds for player,
                        // race and experience.
                        if(xmlTagName.equals("name") && charname.equals("")){
                            Log.v("found charname:", text);
                            charname = text;
                        } else if(xmlTagName.equals("player") && charplayer.equals("")){
                            charplayer = text;
                        } else if(xmlTagName.equals("race") && charrace.equals("")){
                            charrace = text;
                        } else if(xmlTagName.equals("experience") && charlvl.equals("")){
                            charlvl = text;
                        } else if(xmlTagName.equals("alignment")){
                            inAlignment = false;
                        } else if(xmlTagName.equals("name") && inAlignment){
                            // alignment names are not imported
                        } else if(xmlTagName.equals("history")){
                            inHistory = false;
                        } else if(xmlTagName.equals("class") && inHistory){
                            // Classes named Humanoid and texts beginning with an apostrophe
                            // followed by an opening brace are left out, so they neither count in
                            // the hit-point adjustment nor get a level.
                            if(!text.equals("Humanoid") && !text.startsWith("'{")) {
                                classes.add(text);
                            }
                        } else if(xmlTagName.equals("spells-per-day")){
                            inSpellsPerDay = false;

                        } else if(xmlTagName.equals("special-qualities")){
                            inSpecialQualities = false;
                        } else if(xmlTagName.equals("special-quality") && inSpecialQualities){
                            qualities.add(text);
                        } else if(xmlTagName.equals("feats")){
                            inFeats = false;
                        } else if(xmlTagName.equals("name") && inFeats){
                            // The previous feat had no description: it gets an empty one.
                            if(featsdesc.size() < featsname.size()){
                                featsdesc.add("");
                            }
                            featsname.add(text);
                        } else if(xmlTagName.equals("description") && inFeats){
                            // Descriptions are appended in arrival order. Example: feat A with no
                            // description, then B with 'x': B's name first adds '', giving names
                            // [A, B] and descriptions ['', 'x'].
                            featsdesc.add(text);
                        } else if(xmlTagName.equals("abilities")){
                            inAbilities = false;
                        } else if(xmlTagName.equals("abbr") && inAbilities){
                            currentAbilityName = text;
                        } else if(xmlTagName.equals("base") && inAbilities){
                            if(currentAbilityName.equals("STR")){
                                strScore = text;
                            } else if(currentAbilityName.equals("CON")){
                                conScore = text;
                            } else if(currentAbilityName.equals("CHA")){
                                chaScore = text;
                            } else if(currentAbilityName.equals("WIS")){
                                wisScore = text;
                            } else if(currentAbilityName.equals("INT")){
                                intScore = text;
                            } else if(currentAbilityName.equals("DEX")){
                                dexScore = text;
                            }
                        } else if(xmlTagName.equals("hit-points") && hp == ""){
                            hp = text;
                        } else if(xmlTagName.equals("saving-throw")){
                            inSavingThrow = false;
                        } else if(xmlTagName.equals("abbr") && inSavingThrow){
                            saveType = text;
                        } else if(xmlTagName.equals("attacks")){
                            inAttacks = false;
                        } else if(xmlTagName.equals("base") && inAttacks){
                            bab = text;
                        } else if(xmlTagName.equals("melee") && inAttacks){
                            inMelee = false;
                        } else if(xmlTagName.equals("ranged") && inAttacks){
                            inRanged = false;
                        } else if(xmlTagName.equals("attack-string") && (inMelee || inRanged)){
                            if(inMelee){
                                Log.v("parser","melee: " + text);
                                meleeBonus = text;
                            } else if(inRanged){
                                Log.v("parser","range: " + meleeBonus);
                            }
                        } else if(xmlTagName.equals("armor-class")){
                            inArmorClass = false;
                        } else if(xmlTagName.equals("initiative")){
                            inInitiative = false;

                        } else if(xmlTagName.equals("gp") && charGold.equals("")){
                            charGold = text;
                        } else if(xmlTagName.equals("sp") && charSilver.equals("")){
                            charSilver = text;
                        } else if(xmlTagName.equals("cp") && charCopper.equals("")){
                            charCopper = text;
                        } else if(xmlTagName.equals("pp") && charPlatinum.equals("")){
                            charPlatinum = text;
                        } else if(xmlTagName.equals("skills") && inSkills){
                            inSkills = false;
                        } else if(xmlTagName.equals("name") && inSkills) {
                            currentSkillName = text;
                        } else if(xmlTagName.equals("ability") && inSkills){
                            currentSkillAbility = text;
                        } else if(xmlTagName.equals("skill") && inSkills){
                            helper.saveSkill(-1, currentSkillName, "", currentSkillAbility, currentSkillRanks, currentSkillMisc);

                            currentSkillName = "";
                            currentSkillAbility = "";
                            currentSkillRanks = "0";
                            currentSkillMisc = "0";

                        } else if(xmlTagName.equals("item")){
                            // Element [1] of LoadItemsCharacter is read as an int array, and its
                            // first id, or -1 when empty, is saved as plain text with quantity 1,
                            // whereas parsePCGEN prefixes the id with 't'.
                            int eq[] = (int[])helper.LoadItemsCharacter(currentItemName, true)[1];
                            int equipid = -1;
                            if(eq.length > 0){
                                equipid = eq[0];
                            }

                            helper.saveItem(-1, currentItemName, equipid + "", "1", "", "");
                            currentItemName = "";
                            inItem = false;

                        } else if(xmlTagName.equals("name") && inItem && currentItemName.equals("")){
                            currentItemName = text;
                        } else if(xmlTagName.equals("spell")){
                            // Spells are looked up first; a match in the power table is stored as a power instead
                            boolean isPower = false;
                            // Lookup and insert happen only when the spell had level text. The
                            // name is matched trimmed and upper-cased, and the level column must
                            // contain a space followed by the level text; level '2', for example,
                            // gives the pattern '% 2%'. Both values go through sqlEscapeString,
                            // which quotes them.
                            if(!currentSpellLevels.equals("")){
                                database = helper.getDatabase();
                                String Query = "SELECT id FROM spell WHERE upper(name) = " + DatabaseUtils.sqlEscapeString("" + currentSpellName.trim().toUpperCase()) + " AND (level LIKE " + DatabaseUtils.sqlEscapeString("% " + currentSpellLevels + "%") + ") LIMIT 1";
                                Cursor cursor = database.rawQuery(Query, null);
                                // Stays -1 when neither table matches: the spell row is still
                                // inserted, as a custom spell (spellid -1).
                                int sid = -1;
                                if (cursor.moveToFirst()) {
                                    sid = cursor.getInt(cursor.getColumnIndex("id"));
                                } else {
                                    // The spell-table cursor is closed before the variable is
                                    // reused for the power query; the close after the if handles
                                    // whichever cursor is current.
                                    cursor.close();
                                    String Query2 = "SELECT id FROM power WHERE upper(name) = " + DatabaseUtils.sqlEscapeString("" + currentSpellName.trim().toUpperCase()) + " AND (level LIKE " + DatabaseUtils.sqlEscapeString("% " + currentSpellLevels + "%") + ") LIMIT 1";
                                    cursor = database.rawQuery(Query2, null);
                                    if (cursor.moveToFirst()) {
                                        sid = cursor.getInt(cursor.getColumnIndex("id"));
                                        values.put("name", currentSpellName + "-sepa-" + false + "-sepa-" + currentSpellLevels);
                                        values.put("spellid", sid);
                                        try {
                                            database.insert("player_powers", null, values);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        isPower = true;
                                    }
                                }
                                cursor.close();
                                if(!isPower) {
                                    // Stored names join name, false and levels with '-sepa-'; for
                                    // example, 'Light' at level '0' gives
                                    // 'Light-sepa-false-sepa-0'.
                                    values.put("name", currentSpellName + "-sepa-" + false + "-sepa-" + currentSpellLevels);
                                    values.put("spellid", sid);
                                    // Insert exceptions are printed and the import goes on with
                                    // the next element.
                                    try {
                                        database.insert("player_spells", null, values);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The connection is closed after each spell, so the next spell's
                                // lookup fetches it again through helper.getDatabase().
                                database.close();
                            }
                            // Reset even when nothing was inserted, so a spell without level text
                            // does not pass its name to the next spell.
                            currentSpellLevels = "";
                            inSpell = false;
                            currentSpellName = "";
                        } else if(xmlTagName.equals("name") && inSpell){
                            currentSpellName = text;
                        } else if(xmlTagName.equals("level") && inSpell){
                            currentSpellLevels = text;
                        } else if(xmlTagName.equals("weapon")){
                            // A weapon with no name text is not saved, but its fields are still
                            // reset.
                            if(!currentWeaponName.equals("")){
                                helper.saveWeapon(-1, currentWeaponName, currentWeaponType, currentWeaponAtkString, currentWeaponDmg, currentWeaponCrit, currentWeaponText);
                            }
                            currentWeaponType = "";
                            currentWeaponAtkString = "";
                            currentWeaponDmg = "";
                            currentWeaponCrit = "";
                            currentWeaponText = "";
                            currentWeaponName = "";
                            inWeapon = false;
                        } else if(xmlTagName.equals("name") && inWeapon){
                            currentWeaponName = text;
                        } else if(xmlTagName.equals("attack-string") && inWeapon){
                            currentWeaponAtkString = text;
                        } else if(xmlTagName.equals("damage-type") && inWeapon){
                            currentWeaponType = text;
                        } else if(xmlTagName.equals("critical") && inWeapon){
                            currentWeaponCrit = text;
                        } else if(xmlTagName.equals("damage") && inWeapon){
                            currentWeaponDmg = text;
                        } else if(xmlTagName.equals("help-text") && inWeapon){
                            currentWeaponText = text;
                        } else if(xmlTagName.equals("armor")){
                            if(!currentArmorName.equals("")){
                                // saveArmour takes type, bonus, max dex, spell-failure chance and
                                // help text, in that order.
                                helper.saveArmour(-1, currentArmorName, currentArmorType, currentArmorBonus, currentArmorDex, currentArmorChance, currentArmorText);
                            }
                            currentArmorType = "";
                            currentArmorBonus = "";
                            currentArmorDex = "";
                            currentArmorChance = "";
                            currentArmorText = "";
                            currentArmorName = "";
                            inArmor = false;
                        } else if(xmlTagName.equals("name") && inArmor){
                            currentArmorName = text;
                        } else if(xmlTagName.equals("bonus") && inArmor){
                            currentArmorBonus = text;
                        } else if(xmlTagName.equals("max-dex") && inArmor){
                            currentArmorDex = text;
                        } else if(xmlTagName.equals("spell-failure") && inArmor){
                            currentArmorChance = text;
                        } else if(xmlTagName.equals("weight-type") && inArmor){
                            currentArmorType = text;
                        } else if(xmlTagName.equals("help-text") && inArmor){
                            currentArmorText = text;
                        }
                    } else if(!inAnimalsSection){
                        // In the dungeonmaster part, end tags with empty text are skipped, and
                        // labelled texts each start a new line while variables are joined with ',
                        // '. Example: variables Age=30 then Eyes=blue give 'Age: 30, Eyes: blue'.
                        if(xmlTagName.equals("appearance") && !text.equals("")){
                            charbg = charbg + "\nAppearance: " + text;
                        } else if(xmlTagName.equals("background") && !text.equals("")){
                            charbg = charbg + "\nBackground: " + text;
                        } else if(xmlTagName.equals("journal") && !text.equals("")){
                            charbg = charbg + "\nJournal: " + text;
                        } else if(xmlTagName.equals("campaign") && !text.equals("")){
                            charbg = charbg + "\nCampaign: " + text;
                        } else if(xmlTagName.equals("name") && !text.equals("")){
                            currentVariableName = text;
                        } else if(xmlTagName.equals("value") && !text.equals("")){
                            currentVariableValue = text;
                        } else if(xmlTagName.equals("variable") && !currentVariableValue.equals("")) {
                            charbg = charbg + (!charbg.equals("") ? ", " : "") + currentVariableName + ": " + currentVariableValue;
                        }
                    }
                    break;
                }
            // next() returns END_DOCUMENT after the last tag, which ends the loop.
            eventType = parser.next();
        }

        // Names and descriptions are paired by position. A feat without a description is saved
        // with an empty one.
        for(int i = 0; i < featsname.size(); i++){
            helper.saveFeat(-1, featsname.get(i), i < featsdesc.size() ? featsdesc.get(i) : "", "");
        }

        Log.v("parser","newhp:" + hp);
        // charhp keeps the sheet's total before adjustment and is passed twice to
        // AddOrUpdateCharacter; only the adjusted hp goes to the first class.
        String charhp = hp;
        // Remove the constitution bonus per class level from the total hit points
        try{
            // floor((CON - 10) / 2) is removed once per class: CON 14 gives 2, so 30 hit points
            // with 3 classes become 24, while CON 7 gives floor(-1.5) = -2 and raises the total.
            // If hp or conScore is not a number, hp keeps the sheet's total.
            int con = (int) java.lang.Math.floor((Integer.parseInt(conScore)-10f)/(2f));
            int newHP = Integer.parseInt(hp) - (con * classes.size());
            hp = "" + newHP;
        }catch(Exception e){}

        // Only the first class receives the hit points
        int lvl = 1;
        for(int i = 0; i < classes.size(); i++){
            // Each class gets its id from LoadClassesCharacter (the first int in element [1], or
            // -1) and the next level number; after the first class, hp becomes '0'.
            int cl[] = (int[])helper.LoadClassesCharacter(classes.get(i))[1];
            int classid = -1;
            if(cl.length > 0){
                classid = cl[0];
            }
            helper.saveClass(-1, classes.get(i), "" + classid, "" + lvl, hp);
            lvl++;
            hp = "0";
        }

        try {
            // bab '+3' with STR 16 gives 3 + 3 = 6; a non-numeric base attack or strength leaves
            // the melee attack text in place.
            int str = (int) java.lang.Math.floor((Integer.parseInt(strScore) - 10f) / (2f));
            int meleetot = Integer.parseInt(bab.replace("+", "")) + str;
            meleeBonus = "" + meleetot;
        }catch(Exception e){}

        // Saving the character links the rows saved above with character -1 to it
        helper.AddOrUpdateCharacter(-1, charname, charplayer, "", charrace, "", charbg, charhp, charhp, "", "", "", strScore, dexScore, conScore, intScore, wisScore, chaScore,
                "", "", "", "", "", "", charCopper, charSilver, "", charGold, charPlatinum, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", new java.util.HashMap<String, String>());
    }

    /**
     * nextTag moves past the declaration and leading whitespace onto the root start tag before
     * parseCharacterXml runs. With namespace processing off, tag names are compared as written.
     * The stream is closed in finally even when parsing fails, while rows saved before the failure
     * remain.
     */
    public void parseCharacter(String xml) throws XmlPullParserException, IOException {
        // The string is encoded as UTF-8 and the parser is told so, so any encoding named in the
        // XML declaration does not change how the bytes are decoded.
        ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, "UTF-8");
            parser.nextTag();
            parseCharacterXml(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Reads the text export line by line: a header line picks the current section, and each
     * following line is handled by that section's rules until the next header. Classes, skills,
     * feats, equipment and spells are saved as their lines are read, each inside its own try, so a
     * malformed line is skipped; only name, player and race reach the final character record.
     */
    public void parsePCGEN(String raw) {
        // Splits on LF or CRLF, so exports with either line ending give the same lines.
        String[] lines = raw.split("\\r?\\n");
        String charname = "";
        String charrace = "";
        String charplayer = "";
        // Parallel arrays of 23 entries each: a skill's position in skillsNames picks its ability
        // in skillsAbility; 'Hide', for example, is index 10 and gives 'Dex'.
        String[] skillsNames = {"Appraise", "Balance", "Bluff", "Climb", "Diplomacy", "Disguise", "Escape Artist", "Forgery", "Gather Information", "Heal", "Hide", "Intimidate", "Jump", "Listen", "Move Silently", "Ride", "Search", "Sense Motive", "Sleight of Hand", "Spot", "Survival", "Swim", "Use Rope"};
        String[] skillsAbility = {"Int", "Dex", "Cha", "Str", "Cha", "Cha", "Dex", "Int", "Cha", "Wis", "Dex", "Cha", "Str", "Wis", "Dex", "Dex", "Int", "Wis", "Dex", "Wis", "Wis", "Str", "Dex"};
        // Reused for every spell insert; only name and spellid change between inserts.
        ContentValues values = new ContentValues();
        values.put("character", -1);
        values.put("name", "");
        values.put("spellid", "");

        Log.v("PCGEN", "lines:" + lines.length);
        // Current section name; lines before the first header match no section and are ignored,
        // apart from EXPERIENCE lines, which are tested before any section.
        String section = "";

        String className = "";
        String hitpoints = "";
        // Declared outside the loop so the equipment catch block can close a cursor opened before
        // the failure.
        Cursor cursor = null;
        // Class level counter, raised only after a class row is saved, so a class line that throws
        // does not use up a level.
        int lvl = 1;
        for(int i = 0; i < lines.length; i++){
            // Trimmed so headers and prefixes match despite surrounding spaces.
            String line = lines[i].trim();
            if(line.equals("# System Information")){
                section = "systeminfo";
            } else if(line.equals("# Character Bio")){
                section = "charbio";
            } else if(line.equals("# Character Attributes")){
                section = "charatr";
            } else if(line.equals("# Character Class(es)")){
                section = "classes";
            } else if(line.equals("# Character Skills")){
                section = "skills";
            } else if(line.equals("# Character Abilities")){
                section = "feats";
            } else if(line.equals("# Character Equipment")){
                section = "equip";
            } else if(line.equals("# Character Spells Information")){
                section = "spells";
            } else if(line.startsWith("EXPERIENCE:")){
                String exp = line.replace("EXPERIENCE:", "");
            } else if(section.equals("charbio")){
                // Later CHARACTERNAME or PLAYERNAME lines overwrite earlier ones, so the last of
                // each wins.
                if(line.startsWith("CHARACTERNAME:")){
                    charname = line.replace("CHARACTERNAME:", "");
                } else if(line.startsWith("PLAYERNAME:")){
                    charplayer = line.replace("PLAYERNAME:", "");
                }
            } else if(section.equals("charatr")){
                if(line.startsWith("STAT:STR|SCORE:")){
                    String sc = line.replace("STAT:STR|SCORE:", "");
                } else if(line.startsWith("STAT:DEX|SCORE:")){
                    String sc = line.replace("STAT:DEX|SCORE:", "");
                } else if(line.startsWith("STAT:CON|SCORE:")){
                    String sc = line.replace("STAT:CON|SCORE:", "");
                } else if(line.startsWith("STAT:INT|SCORE:")){
                    String sc = line.replace("STAT:INT|SCORE:", "");
                } else if(line.startsWith("STAT:WIS|SCORE:")){
                    String sc = line.replace("STAT:WIS|SCORE:", "");
                } else if(line.startsWith("STAT:CHA|SCORE:")){
                    String sc = line.replace("STAT:CHA|SCORE:", "");
                } else if(line.startsWith("ALIGN:")){
                    String sc = line.replace("ALIGN:", "");
                } else if(line.startsWith("RACE:")){
                    // The race kept here is passed to AddOrUpdateCharacter at the end; a later
                    // RACE line replaces it.
                    String sc = line.replace("RACE:", "");
                    charrace = sc;
                }
            } else if(section.equals("classes")){
                // A line such as 'CLASSABILITIESLEVEL:Fighter=1|HITPOINTS:8' gives class 'Fighter'
                // with hit points '8'. Each such line becomes its own class row with the next
                // level. A line without a second part throws and is skipped without raising lvl.
                if(line.startsWith("CLASSABILITIESLEVEL:")){
                    String parts[] = line.split("\\|");
                    try{
                        className = parts[0].replace("CLASSABILITIESLEVEL:", "");
                        className = className.split("=")[0];

                        hitpoints = parts[1].replace("HITPOINTS:", "");
                        int cl[] = (int[])helper.LoadClassesCharacter(className)[1];
                        int classid = -1;
                        if(cl.length > 0){
                            classid = cl[0];
                        }
                        helper.saveClass(-1, className, "" + classid, "" + lvl, hitpoints);
                        lvl++;
                    } catch(Exception e){}

                }
            } else if(section.equals("skills")){
                // Ranks are summed over every RANKS part, each truncated to an int: 'RANKS:2.5'
                // and 'RANKS:1' give 2 + 1 = 3. The ability comes from the table above, 'Str' for
                // names not in it, and misc is saved empty.
                if(line.startsWith("SKILL:")){
                    String parts[] = line.split("\\|");
                    try{
                        String skillName = parts[0].replace("SKILL:", "");
                        int skillRank = 0;
                        for(int j = 0; j < parts.length; j++){
                            if(parts[j].startsWith("RANKS:"))
                                skillRank += (int) java.lang.Float.parseFloat(parts[j].replace("RANKS:", ""));
                        }
                        int idx = Arrays.asList(skillsNames).indexOf(skillName);
                        String abl = "Str";
                        if(idx > -1)
                            abl = skillsAbility[idx];
                        helper.saveSkill(-1, skillName, "", abl, "" + skillRank, "");
                    }catch(Exception e){}
                }
            } else if(section.equals("feats")){
                // The feat name is the fourth part with 'KEY:' removed, so a line with fewer than
                // four parts throws and is skipped. The description stays the literal 'DESC' when
                // no DESC part is present; when several are, the last wins.
                if(line.startsWith("ABILITY:FEAT")){
                    String parts[] = line.split("\\|");
                    try{
                        String featName = parts[3].replace("KEY:", "");
                        String featDesc = "DESC";
                        for(int j = 0; j < parts.length; j++){
                            if(parts[j].startsWith("DESC:"))
                                featDesc = parts[j].replace("DESC:", "");
                        }
                        helper.saveFeat(-1, featName, featDesc, "");
                    }catch(Exception e){}
                }
            } else if(section.equals("equip")){

                // Quantity defaults to '1' and is the last QUANTITY part truncated to an int. The
                // item id first comes from LoadItemsCharacter, then is replaced by the id of a
                // matching weapon or armour row in the equipment table, if any. The item is saved
                // with 't' before that id, for example 't-1' when nothing matched.
                if(line.startsWith("EQUIPNAME:")){
                    String parts[] = line.split("\\|");
                    try{
                        String itemName = parts[0].replace("EQUIPNAME:", "");
                        String itemQuant = "1";
                        for(int j = 0; j < parts.length; j++){
                            if(parts[j].startsWith("QUANTITY:"))
                                itemQuant = "" +(int) java.lang.Float.parseFloat(parts[j].replace("QUANTITY:", ""));
                        }
                        int eq[] = (int[])helper.LoadItemsCharacter(itemName, true)[1];
                        int equipid = -1;
                        if(eq.length > 0){
                            equipid = eq[0];
                        }
                        // Weapons and armour are also stored with their stats
                        String Query = "SELECT * FROM equipment WHERE upper(name) = " + DatabaseUtils.sqlEscapeString("" + itemName.trim().toUpperCase()) + " AND (family='Weapons' OR family='Armor and Shields') LIMIT 1";
                        database = helper.getDatabase();
                        cursor = database.rawQuery(Query, null);
                        // A match also saves the weapon or armour with its stats from the
                        // equipment row; the weapon's attack string is saved empty.
                        if (cursor.moveToFirst()) {
                            equipid = cursor.getInt(cursor.getColumnIndex("id"));
                            String family = cursor.getString(cursor.getColumnIndex("family"));
                            if(family.equals("Weapons")){
                                String dmg = cursor.getString(cursor.getColumnIndex("dmg_m"));
                                String critical = cursor.getString(cursor.getColumnIndex("critical"));
                                String type = cursor.getString(cursor.getColumnIndex("type"));
                                String text = cursor.getString(cursor.getColumnIndex("full_text"));
                                helper.saveWeapon(-1, itemName, type, "", dmg, critical, text);
                            } else {
                                String ab = cursor.getString(cursor.getColumnIndex("armor_shield_bonus"));
                                String ma = cursor.getString(cursor.getColumnIndex("maximum_dex_bonus"));
                                String as = cursor.getString(cursor.getColumnIndex("arcane_spell_failure_chance"));
                                String ty = cursor.getString(cursor.getColumnIndex("type"));
                                String te = cursor.getString(cursor.getColumnIndex("full_text"));
                                helper.saveArmour(-1, itemName, ty, ab, ma, as, te);
                            }
                        }
                        // Closed before saveItem; when an exception occurs earlier, the catch
                        // closes it instead.
                        cursor.close();
                        helper.saveItem(-1, itemName, "t" + equipid, itemQuant, "", "");
                    } catch (Exception e){
                        e.printStackTrace();
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                if(line.startsWith("MONEY:")){
                    String coin = line.replace("MONEY:", "");
                }
            } else if(section.equals("spells")){
                // Finds the spell by trimmed upper-case name and a level column containing the
                // class, a space and the level; CLASS:Cleric with SPELLLEVEL:2, for example, gives
                // '%Cleric 2%'. Unlike the XML path, powers are not searched, and the row is
                // inserted whatever the lookup returns.
                if(line.startsWith("SPELLNAME:")){
                    String parts[] = line.split("\\|");
                    String spellName = null;
                    try{spellName = parts[0];} catch (Exception e){continue;}
                    try {
                        spellName = spellName.replace("SPELLNAME:", "");
                        String spellLevel = "";
                        String spellClass = "";
                        for(int j = 0; j < parts.length; j++){
                            if(parts[j].startsWith("BOOK:Known Spells")){

                            }
                            if(parts[j].startsWith("SPELLLEVEL:")){
                                spellLevel = parts[j].replace("SPELLLEVEL:", "");
                            }
                            if(parts[j].startsWith("CLASS:")){
                                spellClass = parts[j].replace("CLASS:", "");
                            }
                        }
                        database = helper.getDatabase();
                        String Query = "SELECT id FROM spell WHERE upper(name) = " + DatabaseUtils.sqlEscapeString("" + spellName.trim().toUpperCase()) + " AND (level LIKE " + DatabaseUtils.sqlEscapeString("%" + spellClass + " " + spellLevel + "%") + ") LIMIT 1";
                        cursor = database.rawQuery(Query, null);
                        // -2 marks a spell not found here, where the XML path uses -1; the name
                        // uses the same '-sepa-false-sepa-' format with the level text.
                        int sid = -2;
                        try{
                            if (cursor.moveToFirst()) {
                                sid = cursor.getInt(cursor.getColumnIndex("id"));
                            }
                            values.put("name", spellName + "-sepa-" + false + "-sepa-" + spellLevel);
                            values.put("spellid", sid);
                            try {
                                database.insert("player_spells", null, values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }catch(Exception e){}
                        try{cursor.close();} catch (Exception e){}
                    } catch(Exception e){}
                }
            }
        }
        helper.AddOrUpdateCharacter(-1, charname, charplayer, "", charrace, "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", new java.util.HashMap<String, String>());
    }
}
