package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.jalridor.apps.ddfive.modals.InitiativeList;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private SQLiteDatabase database;
    private String databasePath = MySQLiteHelper.databaseDirectory + "dnd35.sandg";
    private final Context context;


    /**
     * Returns true as soon as any entry's "id" already exists in its matching table, and false
     * when none do or the array is empty. The handle is closed on both paths.
     */
    public Boolean checkJSONdata(String jSONobject) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String[] tables = loadTableNames();
        // The i-th inner array is checked against tables[i], so the outer array must list its
        // groups in the same order that loadTableNames() returns the tables.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jSONobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray jsonData = null;

            try {
                jsonData = jsonArray.getJSONArray(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for (int j = 0; j < jsonData.length(); j++) {
                try {
                    String id = jsonData.getJSONObject(j).getString("id");
                    // The id is passed as a bound argument. Only the row count matters, so the one
                    // selected column is enough.
                    Cursor cursor = database.query(tables[i], new String[]{"id"}, "id=?", new String[]{id}, null, null, null, null);
                    cursor.moveToFirst();
                    int count = cursor.getCount();
                    if (count > 0) {
                        cursor.close();
                        database.close();
                        return true;
                    } else {
                        cursor.close();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        database.close();
        return false;
    }

    /**
     * Builds a display label and a level for a character's class rows. Index 0 holds the first
     * class name, then "First / Second" once a different class appears. It becomes "Multiclass"
     * when a later, different class of type "base" follows. Index 1 holds the level of the last
     * row.
     */
    public String[] classData(int character) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        String selectQuery = "SELECT * FROM player_classes WHERE character=" + character;

        Cursor cursor = database.rawQuery(selectQuery, null);
        int columnName = cursor.getColumnIndex("name");
        int columnLevel = cursor.getColumnIndex("level");
        int columnId = cursor.getColumnIndex("classid");
        String[] classesLevel = new String[2];
        classesLevel[0] = "Classname";
        classesLevel[1] = "1";
        String firstname = "";
        int multiclass = 0;


        // With no rows the label becomes the empty string and the level stays "1".
        if (cursor.moveToFirst()) {
            firstname = cursor.getString(columnName);
        }
        classesLevel[0] = firstname;
        // Starts at the second row, so with a single row the level is never read and stays "1".
        // Example: Fighter(3), Wizard(2), Rogue(1), with Rogue of type "base", gives "Fighter /
        // Wizard", then "Multiclass", and level "1".
        while (cursor.moveToNext()) {
            String temp = cursor.getString(columnName);
            // Rows repeating the first class name do not change the label.
            if (!firstname.equals(temp)) {

                String query = "SELECT * FROM class WHERE id =" + cursor.getInt(columnId);
                Cursor cursor2 = database.rawQuery(query, null);
                String type = "";
                if (cursor2.moveToFirst()) {
                    type = cursor2.getString(cursor2.getColumnIndex("type"));
                }
                cursor2.close();
                // The first different class is appended whatever its type. A later one changes the
                // label only if it is "base"; otherwise it is ignored.
                if (type.equals("base") && multiclass >= 1) {
                    classesLevel[0] = "Multiclass";
                } else if (multiclass < 1) {
                    classesLevel[0] += " / " + temp;
                    multiclass++;

                }
            }
            // Only the final row's level is kept, so row order decides which level is shown.
            if (cursor.isLast()) {
                classesLevel[1] = String.valueOf(cursor.getInt(columnLevel));
            }
        }
        cursor.close();
        return classesLevel;
    }


    /**
     * Closes the handle this class opened by hand before letting the helper close its own.
     */
    @Override
    public synchronized void close() {

        if (database != null)
            database.close();

        super.close();

    }

    /**
     * Closes only the handle kept in the field, not the one managed by SQLiteOpenHelper.
     */
    public void closeDataBase() throws SQLException {

        if (database != null)
            database.close();

    }

    /**
     * With otherAction false, the caller must already have opened the handle in the field. The
     * statement runs on it, and the caller closes it.
     */
    public void createBattleTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

        String statement = "create table if not exists battle_link(character_id integer not null,"
                + " weapon_id text, spell_id text);";

        database.execSQL(statement);

        if (otherAction) {
            database.close();
        }
    }

    /**
     * Creating the character table also creates the per-character tables, passing the same
     * otherAction on.
     */
    public void createCharacterTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }


        String statement = "create table if not exists player_characters"
                + "(id integer primary key autoincrement, name text not null, playername text, "
                + "classlevel text, race text, alignment text, background text, "
                + "hp text, currenthp text, ac text, str_score text, dex_score text, "
                + "con_score text, int_score text, wis_score text, cha_score text, "
                + "inspiration text, initiative text, perception text, "
                + "personality text, ideals text, bonds text, flaws text, "
                + "proficiency text, GP text, SP text, EP text, CP text, PP text, "
                + "XP text, spellsperday text, spell_save_dc text, "
                + "spell_attack_bonus text, notes text );";
        database.execSQL(statement);

        Log.v("database", "Success character table:" + statement);

        // With otherAction true the handle is closed here, and each of the calls below opens and
        // closes its own.
        if (otherAction) {
            database.close();
        }

        createWeaponsAndArmorTable(otherAction);
        createSkillsTable(otherAction);
        createFeatsTable(otherAction);
        createSpellsTable(otherAction);
        createItemsTable(otherAction);
        createClassTable(otherAction);

    }


    /**
     * Recreates the class_bonus table:
     * class:  The class name
     * lvl:    indicates at what level the bonus can be acquired
     * features: descriptor of class features
     * ability_improvements: description of ability improvement, or extra feats, etc.
     *
     * @param otherAction whether the database is opened and closed here
     */
    public void createClassBonusTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        // The table is dropped first, so every call discards any rows and recreates the current
        // schema.
        database.execSQL("DROP TABLE IF EXISTS class_bonus");

        String statement = "create table if not exists class_bonus ("
                + "class text not null, lvl integer not null, "
                + "features text, ability_improvements text);";

        database.execSQL(statement);

        if (otherAction) {
            database.close();
        }
    }

    public void createClassTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists player_classes"
                + "(id integer primary key autoincrement, character integer not null, "
                + "name text not null, level text not null, classid text not null, hp text not null);";
        database.execSQL(statement);

        if (otherAction) {
            database.close();
        }
    }


    /**
     * Copies the bundled database over the existing one, unless it already exists and is up to date.
     */
    public void createDataBase(Context cntx) {
        // The bundled database is copied when the file is missing or the stored "databaseupdate"
        // value is not 12349. Any other stored value, including the default 0, forces a copy.
        boolean dbExist = databaseExists();
        Log.v("database", "dbExist = " + dbExist);
        int moetupdate = mPrefs.getIntPref(cntx, "databaseupdate", 0);
        Log.v("database", "moetupdate = " + moetupdate);
        if (!dbExist || moetupdate != 12349) {

            // Creates the database file if needed and closes it before it is overwritten
            SQLiteDatabase db1 = this.getReadableDatabase();

            // The handle must be closed so the copied file does not replace a database that is
            // still open.
            if (db1.isOpen()) {
                db1.close();
            }

            try {

                Log.v("database", "copying database");
                copyDatabaseFromAssets();
                // The value is stored only after a successful copy, so a failed copy is tried
                // again on the next call.
                mPrefs.setIntPref(cntx, "databaseupdate", 12349);
                Log.v("database", "copy succeeded");

            } catch (IOException e) {

                e.printStackTrace();
                // A failed copy is turned into an Error, which is not caught by handlers for
                // Exception.
                throw new Error("Error copying database");

            }
        } else
            Log.v("database", "doing nothing");
    }

    public void createDeityTable() {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "create table if not exists deity"
                + "(id integer primary key autoincrement, type text not null, name text not null,"
                + " alignment text not null, portfolio text not null, full_text text not null,"
                + " reference text not null, favored_weapon text not null);";
        database.execSQL(statement);
        database.close();
    }

    public void createFeatsTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists player_feats"
                + "(id integer primary key autoincrement, character integer not null, "
                + "name text not null, desc text, notes text);";
        database.execSQL(statement);
        if (otherAction) {
            database.close();
        }
    }

    public void createInitiativeItemTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        // Dropping first means every call deletes all existing initiative items.
        database.execSQL("drop table if exists initiative_items");
        String statement = "create table if not exists initiative_items"
                + "(id integer primary key autoincrement, name text, armor integer, chp integer, mhp integer, initiative integer, status_effect_id integer, xp integer, modifier integer, "
                + "initiative_list_id integer,character_id integer,is_monster integer,effect_rounds integer);";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    public void createInitiativeListTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        // Dropping first means every call deletes all existing initiative lists.
        database.execSQL("drop table if exists initiative_lists");
        String statement = "create table if not exists initiative_lists"
                + "(id integer primary key autoincrement, name text);";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    public void createItemsTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists player_items"
                + "(id integer primary key autoincrement, character integer not null, "
                + "name text not null, amount text not null, itemid text);";
        database.execSQL(statement);
        if (otherAction) {
            database.close();
        }
    }

    public void createLocationTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }

        String statement = "create table if not exists location"
                + "(id integer primary key autoincrement, name text not null, category text, type text, "
                + "population text, size text, alignment text, full_text text, "
                + "reference text, notes text );";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    public void createNPCTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists npcs"
                + "(id integer primary key autoincrement, name text not null, race text, class text, "
                + "alignment text, location text, full_text text, "
                + "reference text, notes text );";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    /**
     * insert returns -1 on failure. The caller then gets a list with id -1 and a message as its
     * name instead of null.
     */
    public InitiativeList createNewInitiativeList(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        long id = database.insert("initiative_lists", null, values);
        database.close();
        if (id != -1)
            return new InitiativeList((int) id, name);
        else
            return new InitiativeList(-1, "Something went wrong.");
    }

    /**
     * Returns -1 without opening the database when values is null, and -1 when the insert fails.
     */
    public Long createNewInititativeItem(ContentValues values) {
        long rowId = -1;
        if (values != null) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            rowId = database.insert("initiative_items", null, values);
            database.close();
        }
        return rowId;
    }

    public void createPowersTable() {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "create table if not exists player_powers"
                + "(id integer primary key autoincrement, character integer not null, "
                + "name text not null, spellid text);";
        database.execSQL(statement);
        database.close();
    }


    /**
     * Recreates the race_bonus table:
     * race: the name of the race supported
     * int, dex, con, str, cha, wis: the ability modifiers
     * ability_extra: the choice of ability to improve
     * traits: extra characteristics
     * itemid: the itemid linking to the race item
     */
    public void createRaceBonusTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        database.execSQL("DROP TABLE IF EXISTS race_bonus");

        String statement = "create table if not exists race_bonus ("
                + "race text not null, int integer, dex integer, con integer,"
                + " str integer, cha integer, wis integer, ability_extra integer,"
                + " traits text, itemid text);";

        database.execSQL(statement);

        if (otherAction) {
            database.close();
        }
    }

    public void createRulesTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists rules"
                + "(id integer primary key autoincrement, name text not null, full_text text, "
                + "reference text );";
        database.execSQL(statement);

        Log.v("database", "Success rules table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    public void createSkillsTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists player_skills"
                + "(id integer primary key autoincrement, character integer not null, "
                + "name text not null, total text, ability text, ranks text );";
        database.execSQL(statement);
        if (otherAction) {
            database.close();
        }
    }

    public void createSpellsTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists player_spells"
                + "(id integer primary key autoincrement, character integer not null, "
                + "name text not null, spellid text);";
        database.execSQL(statement);
        if (otherAction) {
            database.close();
        }
    }

    public void createStatusTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists status_effects"
                + "(id integer primary key autoincrement, title text, description text);";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    public void createStoryTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists story"
                + "(id integer primary key autoincrement, name text not null, full_text text, "
                + "reference text, notes text );";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    public void createWeaponsAndArmorTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "create table if not exists player_equip"
                + "(id integer primary key autoincrement, equiptype integer not null, "
                + "character integer not null, name text not null, type text, attack text,"
                + " damage text, critical text, notes text );";
        database.execSQL(statement);

        if (otherAction) {
            database.close();
        }
    }

    /**
     * The table name is lower-cased and spaces become underscores, for example "Magic Items"
     * becomes magic_items. Only rows whose reference is 'User' are deleted.
     */
    public void deleteEntry(String entry, String table) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM " + table.toLowerCase().replace(" ", "_") + " WHERE reference = 'User' AND name="
                + DatabaseUtils.sqlEscapeString(entry);
        database.execSQL(statement);
    }

    /**
     * The table name is normalised as in deleteEntry. This deletes by id whatever the row's
     * reference.
     */
    public void deleteEntryId(String entry, String table) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM " + table.toLowerCase().replace(" ", "_") + " WHERE id="
                + DatabaseUtils.sqlEscapeString(entry);
        database.execSQL(statement);
    }

    /**
     * Deletes only the item row. Other rows that store this id in their own columns are left
     * untouched.
     */
    public void deleteInitiativeItem(int item_id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(item_id)};
        database.delete("initiative_items", whereClause, whereArgs);
        database.close();
    }

    public void deleteInitiativeList(int list_id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(list_id)};
        // The list with id 1 is never deleted. Any other id is deleted if present.
        if (list_id != 1)
            database.delete("initiative_lists", whereClause, whereArgs);
        database.close();
    }

    public void deleteLocationId(String id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM location WHERE id=" + DatabaseUtils.sqlEscapeString(id);
        database.execSQL(statement);
        database.close();
    }

    public void deleteRuleId(String id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM rules WHERE id=" + DatabaseUtils.sqlEscapeString(id);
        database.execSQL(statement);
        database.close();
    }

    public void deleteStoryId(String id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM story WHERE id=" + DatabaseUtils.sqlEscapeString(id);
        database.execSQL(statement);
        database.close();
    }


    /**
     * Drops the player_characters table
     *
     * @param otherAction whether the database is opened and closed here
     */
    public void destroyCharacterTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        String statement = "drop table if exists player_characters";
        database.execSQL(statement);

        Log.v("database", "Success character table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    /**
     * Failures are only printed, so the caller cannot tell whether the row was updated.
     */
    public void editInitiativeItem(ContentValues values, int item_id) {
        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.update("initiative_items", values, "id = ?", new String[]{String.valueOf(item_id)});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void editLocation(String name, String category, String type, String size, String popu,
                             String align, String notes, String full_text, int id) {

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("full_text", full_text);
        // Marks the row as user content. exportCustomEntries and deleteEntry only act on rows with
        // reference 'User'.
        values.put("reference", "User");
        values.put("category", category);
        values.put("type", type);
        values.put("size", size);
        values.put("population", popu);
        values.put("alignment", align);
        values.put("notes", notes);
        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // The id is an int, so it is appended directly to the where clause. When no row has
            // that id, nothing is updated.
            database.update("location", values, "id=" + id, null);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void editRule(String title, String full_text, int id) {

        ContentValues values = new ContentValues();
        values.put("name", title);
        values.put("full_text", full_text);
        // Edited rules become user entries, so they are included in the custom export.
        values.put("reference", "User");
        Log.v("update table", "rules");

        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.update("rules", values, "id=" + id, null);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void editStory(String title, String full_text, int id) {

        ContentValues values = new ContentValues();
        values.put("name", title);
        values.put("full_text", full_text);
        // Edited stories become user entries, so they are included in the custom export.
        values.put("reference", "User");
        Log.v("update table", "story");

        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.update("story", values, "id=" + id, null);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the character's columns as top-level string keys, plus one array per table in the
     * list below, keyed by that table's name. Every value is a string, and SQL NULL becomes "".
     */
    public JSONObject exportCharacter(int character) {
        // Each of these tables must have a character column, because the query filters on it.
        String[] tables = {"player_equip", "player_skills", "player_feats", "player_spells",
                "player_items", "player_classes"};
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        JSONObject retObj = new JSONObject();

        String selectQuery = "SELECT * FROM player_characters WHERE id=" + character;
        Cursor c = database.rawQuery(selectQuery, null);
        // copy the character's columns into the result object
        c.moveToFirst();
        // When no character has this id, the result holds only the table arrays.
        if (!c.isAfterLast()) {
            int totalColumn = c.getColumnCount();
            for (int j = 0; j < totalColumn; j++) {
                if (c.getColumnName(j) != null) {
                    try {
                        if (c.getString(j) != null) {
                            retObj.put(c.getColumnName(j), c.getString(j));
                        } else {
                            retObj.put(c.getColumnName(j), "");
                        }
                    } catch (Exception e) {
                        Log.d("export", e.getMessage());
                    }
                }

            }
        }

        for (int i = 0; i < tables.length; i++) {
            // The character id is an int, so it can be appended directly without quoting.
            selectQuery = "SELECT * FROM " + tables[i] + " WHERE character = " + character;

            Cursor cursor = database.rawQuery(selectQuery, null);

            JSONArray array = new JSONArray();

            cursor.moveToFirst();

            // An empty table gives an empty array, so every table key is always present in the
            // result.
            while (!cursor.isAfterLast()) {
                int totalColumns = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i2 = 0; i2 < totalColumns; i2++) {
                    if (cursor.getColumnName(i2) != null) {
                        try {
                            if (cursor.getString(i2) != null) {
                                rowObject.put(cursor.getColumnName(i2), cursor.getString(i2));
                            } else {
                                rowObject.put(cursor.getColumnName(i2), "");
                            }

                        } catch (Exception e) {
                            Log.d("export", e.getMessage());
                        }
                    }
                }
                array.put(rowObject);
                cursor.moveToNext();
            }

            try {
                retObj.put(tables[i], array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cursor.close();
        }


        return retObj;
    }

    /**
     * Returns one inner array per name from loadCustomExportTableNames(), in the same order,
     * holding only rows whose reference is 'User'. A table with no such rows still gets an empty
     * array, so positions stay aligned.
     */
    public JSONArray exportCustomEntries() {
        String[] tableNames = loadCustomExportTableNames();
        String selectQuery;
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        JSONArray retArray = new JSONArray();

        for (int i = 0; i < tableNames.length; i++) {
            // Each listed table must have a reference column, or the query fails.
            selectQuery = "SELECT * FROM " + tableNames[i] + " WHERE reference = 'User'";

            Cursor cursor = database.rawQuery(selectQuery, null);
            JSONArray array = new JSONArray();
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int totalColumns = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i2 = 0; i2 < totalColumns; i2++) {
                    if (cursor.getColumnName(i2) != null) {
                        try {
                            if (cursor.getString(i2) != null) {
                                Log.d("export", cursor.getString(i2));
                                rowObject.put(cursor.getColumnName(i2), cursor.getString(i2));
                            } else {
                                // SQL NULL is exported as "", so null and empty text read the same
                                // after export.
                                rowObject.put(cursor.getColumnName(i2), "");
                            }

                        } catch (Exception e) {
                            Log.d("export", e.getMessage());
                        }
                    }
                }
                array.put(rowObject);
                cursor.moveToNext();
            }


            // The array is added even when empty, so index i always belongs to tableNames[i].
            retArray.put(array);
            cursor.close();
        }

        Log.d("export", retArray.toString());
        return retArray;
    }
}
