package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.jalridor.apps.ddfive.content.ItemContent.Item;
import java.util.HashMap;
import java.util.Map;

/**
 * Each loader opens the database file itself with openDatabase, runs one query and closes it
 * again, so no connection outlives a call. NO_LOCALIZED_COLLATORS opens the file without setting
 * up Android's localized collator. All methods store the handle in the one database field, so
 * calls must not overlap. The DefaultLocale suppression covers the locale-less toUpperCase calls
 * used for name matching.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

    private String databasePath = databaseDirectory+"dnd35.sandg";
    private SQLiteDatabase database;

    public Item LoadOneEquipmentByName(String name){
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // sqlEscapeString quotes the term and doubles single quotes, but % and _ typed by the user
        // still act as LIKE wildcards. The term is matched anywhere in the name.
        String query = "SELECT * FROM equipment WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
        Map<String, String> extras = new HashMap<>();
        Item i=null;
        // Only the first row is read, which is the alphabetically first partial match. With no
        // match the method returns null.
        if (c.moveToFirst()) {
            String equipname=null;
            String fulltext=null;
            int id_msh = 0;
            int name_c=c.getColumnIndex("name");
            int full_text_c=c.getColumnIndex("full_text");
            int id_c=c.getColumnIndex("id");
            // name, full_text and id are pulled out into the Item fields. Every other non-null
            // column goes into extras under its column name, unless its value is the literal
            // "None".
            for (int i3 = 0; i3 < c.getColumnCount(); i3++) {
                if(i3==name_c){
                    equipname=c.getString(i3);
                } else if(i3==full_text_c) {
                    fulltext=c.getString(i3);
                } else if(i3==id_c) {
                    id_msh=c.getInt(i3);
                } else
                {
                    String columntext = c.getString(i3);
                    if (columntext != null) {
                        if (!columntext.equals("None")) {
                            extras.put(c.getColumnName(i3), columntext);
                        }
                    }
                }
            }
            i=(new Item("" + id_msh, equipname,fulltext, extras,"Equipment"));
            Log.v("add Equipment",id_msh+": "+equipname);
            c.close();
        }
        database.close();
        return i;
    }

    /**
     * "All" for school or level becomes an empty filter. The level column is matched against
     * "school level", so school "Wizard" with level "3" gives '%Wizard 3%'. With both set to "All"
     * the pattern is '% %', which matches any level text containing a space.
     */
    public Object[] LoadPowersCharacter(String name, String school, String level) {
        if(school.equals("All"))
        {
            school="";
        }
        if(level.equals("All"))
        {
            level="";
        }
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT name,id FROM power WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" AND level LIKE  "+DatabaseUtils.sqlEscapeString("%"+school+" "+level+"%")+" ORDER BY name ASC LIMIT 2000";
        Cursor c = database.rawQuery(query, null);
        // All four arrays are sized by the row count, which LIMIT 2000 caps, and they stay
        // parallel by index.
        String[] names = new String[c.getCount()];
        String[] levels = new String[c.getCount()];
        int[] ids = new int[c.getCount()];
        // favorites is never set here, so every entry is false.
        boolean[] favorites = new boolean[c.getCount()];
        String text=""+c.getCount();
        Log.v("DB", text);

        int id_msh = 0;
        int i2 = 0;
        if (c.moveToFirst()) {
            do {
                String columntext = "";
                int name_c=c.getColumnIndex("name");
                int id_c=c.getColumnIndex("id");

                columntext = c.getString(name_c);
                names[i2] = columntext;
                // This stores the level filter that was asked for, not the row's own level. "-2"
                // marks a search done without a level filter.
                levels[i2] = level;
                if(level.equals(""))
                {
                    levels[i2] = "-2";
                }
                id_msh = c.getInt(id_c);
                ids[i2] = id_msh;
                i2++;
            } while (c.moveToNext());

            c.close();
        }
        // The result array holds names, ids, favorites and levels, in that order, at indexes 0 to
        // 3.
        Object[] result =new Object[4];
        result[0]=names;
        result[1]=ids;
        result[2]=favorites;
        result[3]=levels;
        database.close();
        return result;
    }

    public void LoadRaceByName(String name){
        // Clears the shared ItemContent list first, so the list holds only this query's races, and
        // holds none when nothing matches.
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT * FROM race WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
        // This one map is passed to every Item and cleared at the start of each row. Each Item
        // keeps its own values only if Item copies the map.
        Map<String, String> extras = new HashMap<>();
        if (c.moveToFirst()) {
            do{
                String racename=null;
                String fulltext=null;
                int id_msh = 0;
                extras.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        racename=c.getString(i);
                    } else if(i==full_text_c) {
                        fulltext=c.getString(i);
                    } else if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                extras.put(c.getColumnName(i), columntext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, racename,fulltext, extras,"Race"));
                Log.v("add Race",id_msh+": "+racename);
            } while(c.moveToNext());
            c.close();
        }
        database.close();
    }

    /**
     * Lists the rules table rows in id order as "HouseRule" items, then always appends 21 fixed
     * "Rule" entries.
     */
    public void LoadRules(){
        ItemContent.clearList();
        Map<String, String> rules = new HashMap<>();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT * FROM rules "+"ORDER BY id ASC";
        Cursor c = database.rawQuery(query, null);
        if (c.moveToFirst()) {
            do{
                String rulename=null;
                String fulltext=null;
                int id_msh = 0;
                rules.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        rulename=c.getString(i);
                    } else if(i==full_text_c) {
                        fulltext=c.getString(i);
                    } else if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                rules.put(c.getColumnName(i), columntext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, rulename,fulltext, rules,"HouseRule"));
                Log.v("add HouseRule",id_msh+": "+rulename);
            } while(c.moveToNext());
            c.close();
        }
        // The fixed entries use ids 10000 to 10020 and pass an html file name where database rows
        // pass full text. They receive the same rules map, which still holds the last row's
        // extras, or nothing if the table is empty.
        ItemContent.addItem(new Item("10000", "Character Advancement","characteradvancement.html", rules,"Rule"));
        ItemContent.addItem(new Item("10001", "Multiclassing","multiclassing.html", rules,"Rule"));
        ItemContent.addItem(new Item("10002", "Inspiration","inspiration.html", rules,"Rule"));
        ItemContent.addItem(new Item("10003", "Combat","combat.html", rules,"Rule"));
        ItemContent.addItem(new Item("10004", "Movement and Position","movement.html", rules,"Rule"));
        ItemContent.addItem(new Item("10005", "Cover","cover.html", rules,"Rule"));
        ItemContent.addItem(new Item("10006", "Damage and Healing","damage.html", rules,"Rule"));
        ItemContent.addItem(new Item("10007", "Mounted Combat","mountedcombat.html", rules,"Rule"));
        ItemContent.addItem(new Item("10008", "Underwater Combat","underwatercombat.html", rules,"Rule"));
        ItemContent.addItem(new Item("10009", "Resting","resting.html", rules,"Rule"));
        ItemContent.addItem(new Item("10010", "Conditions","conditions.html", rules,"Rule"));
        ItemContent.addItem(new Item("10011", "Traps","traps.html", rules,"Rule"));
        ItemContent.addItem(new Item("10012", "Sample Traps","sampletraps.html", rules,"Rule"));
        ItemContent.addItem(new Item("10013", "Ability Scores","skills.html", rules,"Rule"));
        ItemContent.addItem(new Item("10014", "Advantage and Disadvantage","advantage.html", rules,"Rule"));
        ItemContent.addItem(new Item("10015", "Proficiency Bonus","bonus.html", rules,"Rule"));
        ItemContent.addItem(new Item("10016", "Ability Checks","ability.html", rules,"Rule"));
        ItemContent.addItem(new Item("10017", "Contests","contest.html", rules,"Rule"));
        ItemContent.addItem(new Item("10018", "Skills","skillsapp.html", rules,"Rule"));
        ItemContent.addItem(new Item("10019", "Diseases","diseases.html", rules,"Rule"));
        ItemContent.addItem(new Item("10020", "Madness","madness.html", rules,"Rule"));

        database.close();
    }

    public void LoadSpellsAdvanced(String name, String school, String subschool, String level, String arcanedivine, Boolean specialSpells){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The level column must contain both arcanedivine and either the level text or its
        // TranslateLevelNamesToEnglish form. An empty argument turns its filter into '%%', which
        // only excludes NULL columns.
        String query = "SELECT * FROM spell WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" AND school LIKE "+DatabaseUtils.sqlEscapeString("%"+school+"%")+" AND level LIKE  "+DatabaseUtils.sqlEscapeString("%"+arcanedivine+"%")+" AND (level LIKE "+DatabaseUtils.sqlEscapeString("%"+level+"%")+" OR level LIKE "+DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(level)+"%")+") ORDER BY name ASC LIMIT 2000";

        // Special mode runs one SELECT per level digit 0 to 9 and joins them with UNION ALL.
        // Results therefore come grouped by digit, in no set order inside a group, with no row
        // limit and without the arcanedivine filter. A spell whose level text has " 1" and " 3"
        // appears once in each of those groups.
        if(specialSpells){
            query ="SELECT * FROM spell WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" AND school LIKE "+DatabaseUtils.sqlEscapeString("%"+school+"%")+" AND (level LIKE  "+DatabaseUtils.sqlEscapeString("%"+level+"%")+" OR level LIKE "+DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(level)+"%")+") AND level LIKE '% 0%' ";
            for(int i=1;i<10;i++){
                query +=" UNION ALL "+"SELECT * FROM spell WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" AND school LIKE "+DatabaseUtils.sqlEscapeString("%"+school+"%")+" AND (level LIKE  "+DatabaseUtils.sqlEscapeString("%"+level+"%")+" OR level LIKE "+DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(level)+"%")+") AND level LIKE '% "+i+"%' ";
            }
        }

        Log.v("db",query);
        Cursor c = database.rawQuery(query, null);
        Map<String, String> spell = new HashMap<>();
        if (c.moveToFirst()) {
            do{
                String spellname=null;
                String fulltext="";
                int id_msh = 0;
                spell.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                // full_text is read before the column loop because the reference rewrite below
                // needs it. It is not skipped in the loop, so it is also stored in the map under
                // "full_text".
                fulltext=c.getString(full_text_c);

                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        spellname=c.getString(i);
                    } else
                    if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                // user-made spells keep their real reference at the end of the full text
                                if(c.getColumnName(i).equals("reference")&&(columntext.equals("User")||columntext.equals("Usergen"))&&(fulltext.lastIndexOf("Reference:")>-1)){
                                    // The offset of 11 is the 10 characters of "Reference:" plus
                                    // the one character after it, so "Reference: Tome 12" yields
                                    // "Tome 12". The full text needs at least one character after
                                    // the colon, or substring throws.
                                    spell.put(c.getColumnName(i), fulltext.substring(fulltext.lastIndexOf("Reference:")+11));
                                    spell.put("extra_reference", columntext);
                                } else {
                                    spell.put(c.getColumnName(i), columntext);
                                }
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, spellname,fulltext, spell,"Spell"));
                String text=""+id_msh+": "+spellname;
                Log.v("add spell",text);
            } while(c.moveToNext());
            c.close();
        }
        database.close();
    }

    public void LoadSpellsByName(String name){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Both sides are upper-cased so the match ignores case. The Java side uses the default
        // locale, which is what the class-level DefaultLocale suppression covers.
        String query = "SELECT * FROM spell WHERE upper(name) LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim().toUpperCase()+"%")+" ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
        Map<String, String> spell = new HashMap<>();
        if (c.moveToFirst()) {
            do{
                String spellname=null;
                String fulltext=null;
                int id_msh = 0;
                spell.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        spellname=c.getString(i);
                    } else if(i==full_text_c) {
                        fulltext=c.getString(i);
                    } else if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                spell.put(c.getColumnName(i), columntext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, spellname,fulltext, spell,"Spell"));
                String text=""+id_msh+": "+spellname;
                Log.v("add spell",text);
            } while(c.moveToNext());
            c.close();
        }
        database.close();
    }

    public void LoadSpellsBySchool(String name){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // One term is matched against either school or subschool, so a spell appears if either
        // column contains it.
        String query = "SELECT * FROM spell WHERE school LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" OR subschool LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
        Map<String, String> spell = new HashMap<>();
        if (c.moveToFirst()) {
            do{
                String spellname=null;
                String fulltext=null;
                int id_msh = 0;
                spell.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        spellname=c.getString(i);
                    } else if(i==full_text_c) {
                        fulltext=c.getString(i);
                    } else if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                spell.put(c.getColumnName(i), columntext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, spellname,fulltext, spell,"Spell"));
                String text=""+id_msh+": "+spellname;
                Log.v("add spell",text);
            } while(c.moveToNext());
            c.close();
        }
        database.close();
    }

    public Object[] LoadSpellsCharacter(String name, String school, String level) {
        // "All" is recognised in either the given or the translated form of school. The query then
        // tries the given school and the translated school, each followed by a space and the
        // level, e.g. '%Cleric 2%'. The level itself is not translated.
        if(school.equals("All")||TranslateLevelNamesToEnglish(school).equals("All"))
        {
            school="";
        }
        if(level.equals("All"))
        {
            level="";
        }
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT name,id FROM spell WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" AND (level LIKE  "+DatabaseUtils.sqlEscapeString("%"+school+" "+level+"%")+" OR level LIKE "+DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(school)+" "+level+"%")+") ORDER BY name ASC LIMIT 2000";
        Cursor c = database.rawQuery(query, null);
        String[] names = new String[c.getCount()];
        String[] levels = new String[c.getCount()];
        int[] ids = new int[c.getCount()];
        boolean[] favorites = new boolean[c.getCount()];
        String text=""+c.getCount();
        Log.v("DB", text);

        int id_msh = 0;
        int i2 = 0;
        if (c.moveToFirst()) {
            do {
                String columntext = "";
                int name_c=c.getColumnIndex("name");
                int id_c=c.getColumnIndex("id");

                columntext = c.getString(name_c);
                names[i2] = columntext;
                levels[i2] = level;
                if(level.equals(""))
                {
                    levels[i2] = "-2";
                }
                id_msh = c.getInt(id_c);
                ids[i2] = id_msh;
                i2++;
            } while (c.moveToNext());

            c.close();
        }
        Object[] result =new Object[4];
        result[0]=names;
        result[1]=ids;
        result[2]=favorites;
        result[3]=levels;
        database.close();
        return result;
    }

    public Object[] LoadSpellsCharacterSpecial(String name, String school, String level) {
        if(school.equals("All")||TranslateLevelNamesToEnglish(school).equals("All"))
        {
            school="";
        }
        if(level.equals("All"))
        {
            level="";
        }
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The name must match exactly apart from case, and LIMIT 1 makes every returned array
        // length 0 or 1. Unlike LoadSpellsCharacter, no translated school is tried.
        String query = "SELECT name, id FROM spell WHERE upper(name) = "+DatabaseUtils.sqlEscapeString(""+name.trim().toUpperCase())+" AND (level LIKE  "+DatabaseUtils.sqlEscapeString("%"+school+" "+level+"%")+") ORDER BY name ASC LIMIT 1";
        Cursor c = database.rawQuery(query, null);
        String[] names = new String[c.getCount()];
        String[] levels = new String[c.getCount()];
        int[] ids = new int[c.getCount()];
        boolean[] favorites = new boolean[c.getCount()];
        String text=""+c.getCount();
        Log.v("DB", text);

        int id_msh = 0;
        int i2 = 0;
        if (c.moveToFirst()) {
            do {
                String columntext = "";
                int name_c=c.getColumnIndex("name");
                int id_c=c.getColumnIndex("id");

                columntext = c.getString(name_c);
                names[i2] = columntext;
                levels[i2] = level;
                if(level.equals(""))
                {
                    levels[i2] = "-2";
                }
                id_msh = c.getInt(id_c);
                ids[i2] = id_msh;
                i2++;
            } while (c.moveToNext());

            c.close();
        }
        Object[] result =new Object[4];
        result[0]=names;
        result[1]=ids;
        result[2]=favorites;
        result[3]=levels;
        database.close();
        return result;
    }

    public void LoadStories(){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT * FROM story "+"ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
        Map<String, String> extras = new HashMap<>();
        if (c.moveToFirst()) {
            do{
                String storyname=null;
                String fulltext=null;
                int id_msh = 0;
                extras.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        storyname=c.getString(i);
                    } else if(i==full_text_c) {
                        fulltext=c.getString(i);
                    } else if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                extras.put(c.getColumnName(i), columntext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, storyname,fulltext, extras,"Story"));
                String text=""+id_msh+": "+storyname;
                Log.v("add Story",text);
            } while(c.moveToNext());
            c.close();
        }
        database.close();
    }

    /**
     * summon must be 1 to 9 because it indexes summonids[summon-1]. Any other value throws
     * ArrayIndexOutOfBoundsException before the database is opened.
     */
    public void LoadSummonMonsters(int summon){
        ItemContent.clearList();
        String query="";
        // monster ids per summon level, index 0 is level 1
        String[] summonids ={"97,117,622,120,85,113,202,122,628,634,102,641,115,130",
                "620,621,98,100,134,142,629,635,124,642,131",
                "87,90,197,412,83,336,342,348,354,205,410,127,91,198,630,95,168,132,143",
                "443,525,335,109,488,489,490,491,492,493,494,495,496,497,206,625,624,125,607,643,133,415",
                "444,88,623,547,402,337,343,349,355,429,180,191,196,200,126,636,550,207,96,136",
                "89,141,152,201,338,344,350,356,377,156,182,603,631,123,644,128",
                "101,452,139,375,339,345,351,357,426,181,193,637,165,116,389",
                "199,140,194,461,340,346,352,358,135,184,632,204,645,195,176",
                "162,460,539,341,347,353,359,179,203,638,508,167,646,170"};

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The id list is concatenated straight into SQL. It comes only from the constant array
        // above, never from input. With no ORDER BY, the row order is whatever SQLite returns.
        query = "SELECT * FROM monster WHERE id IN ("+summonids[summon-1]+")";

        Cursor c = database.rawQuery(query, null);
        Map<String, String> extras = new HashMap<>();
        if (c.moveToFirst()) {
            do{
                String monstername=null;
                String fulltext=null;
                int id_msh = 0;
                extras.clear();
                int name_c=c.getColumnIndex("name");
                int full_text_c=c.getColumnIndex("full_text");
                int id_c=c.getColumnIndex("id");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    if(i==name_c){
                        monstername=c.getString(i);
                    } else if(i==full_text_c) {
                        fulltext=c.getString(i);
                    } else if(i==id_c) {
                        id_msh=c.getInt(i);
                    } else
                    {
                        String columntext = c.getString(i);
                        if (columntext != null) {
                            if (!columntext.equals("None")) {
                                extras.put(c.getColumnName(i), columntext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new Item(""+id_msh, monstername,fulltext, extras,"Monster"));
                String text=""+id_msh+": "+monstername;
                Log.v("add monster",text);
            } while(c.moveToNext());
            c.close();
        }
        database.close();
    }

}
