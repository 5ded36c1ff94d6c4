package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {


    @SuppressLint("SdCardPath")
    private static String DB_PATH = "/data/data/com.jalridor.apps.ddfive/databases/";
    private SQLiteDatabase database;
    private final Context context;
    private String databasePath = DB_PATH + "dnd35.sandg";
    private ContentValues genericValues = new ContentValues();
    private ContentValues armourValues = new ContentValues();
    private ContentValues armourValues2 = new ContentValues();

    /**
     * Left empty; the methods here open the file directly with openDatabase and not through this
     * helper.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) { }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) { }

    /**
     * method to load equipment data and return it in a way the UI can process.
     * @param text text to match anywhere in the name
     * @param neededAttributes additional names that may match as well
     * @param categories categories this item can be in
     * @param subcategories any subcategories this item could be in
     * @param onlyExact if the additional names need to match exactly
     * @return returns a list of all the resolved items
     */
    public ArrayList<dbItem> LoadEquipmentAsArrays(final String text,
                                                   final List<String> neededAttributes,
                                                   final List<String> categories,
                                                   final List<String> subcategories,
                                                   final boolean onlyExact) {
        ArrayList<dbItem> list = new ArrayList<>();
        // Every public method opens its own connection into the shared database field and closes
        // it again, so calls on one instance must not overlap.
        this.database = SQLiteDatabase.openDatabase(this.databasePath,
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        int id;
        Map<String, String> attributes = new HashMap<>();
        // Every caller string goes through sqlEscapeString, which quotes it and doubles any
        // embedded single quote, with the % wildcards inside the literal. A text of " sword "
        // becomes name LIKE '%sword%'.
        StringBuilder query = new StringBuilder("SELECT * FROM equipment WHERE ("
                + "name LIKE "
                + DatabaseUtils.sqlEscapeString("%" + text.trim() + "%"));
        for (final String attribute: neededAttributes) {
            if (onlyExact) {
                query.append(" OR name = ")
                        .append(DatabaseUtils.sqlEscapeString(attribute.trim()));
            } else {
                query.append(" OR name LIKE ")
                        .append(DatabaseUtils.sqlEscapeString("%" + attribute.trim() + "%"));
            }
        }
        // The name alternatives are closed in their own parentheses; without them, AND binding
        // tighter than OR would apply the category filters to only the last name term.
        query.append(")");
        // An empty list adds no category condition at all, so every category matches.
        if (!categories.isEmpty()) {
            query.append(" AND (");
            // The flag keeps the first term free of a leading OR. Two categories a and b give AND
            // (category LIKE '%a%' OR category LIKE '%b%' ).
            boolean stop = true;
            for (final String cat : categories) {
                if (!stop) {
                    query.append(" OR ");
                }
                stop = false;
                query.append("category LIKE ")
                        .append(DatabaseUtils.sqlEscapeString("%" + cat.trim() + "%"));
            }
            query.append(" ) ");
        }
        if (!subcategories.isEmpty()) {
            query.append(" AND (");
            boolean stop = true;

            for (final String subcat : subcategories) {
                if (!stop) {
                    query.append(" OR ");
                }
                stop = false;
                query.append("subcategory LIKE ")
                        .append(DatabaseUtils.sqlEscapeString("%" + subcat.trim() + "%"));
            }
            query.append(" ) ");
        }
        final Cursor cursor = database.rawQuery(query.toString(), null);
        if (cursor.moveToFirst()) {
            id = 0;
            String name, fulltext, cost, weight, critical, type, dmgM,
                    weaponfamily, armorShieldBonus, maximumDexBonus,
                    arcaneSpellFailureChance;
            name = fulltext = cost = weight = critical = type = dmgM =
                    weaponfamily = armorShieldBonus =
                            maximumDexBonus = arcaneSpellFailureChance = null;

            do {
                attributes.clear();
                // Passing values
                final int columnName = cursor.getColumnIndex("name");
                final int columnFullText = cursor.getColumnIndex("full_text");
                final int columnCost = cursor.getColumnIndex("cost");
                final int columnWeight = cursor.getColumnIndex("weight");
                final int columnCritical = cursor.getColumnIndex("critcal");
                final int columnDmgM = cursor.getColumnIndex("dmg_m");
                final int columnType = cursor.getColumnIndex("type");
                final int columnFamily = cursor.getColumnIndex("family");
                final int columnArmorShieldBonus = cursor.getColumnIndex("armor_shield_bonus");
                final int columnMaximumDexBonus = cursor.getColumnIndex("maximum_dex_bonus");
                final int columnArcaneSpellFailureChance =
                        cursor.getColumnIndex("arcane_spell_failure_chance");
                final int spell_level = cursor.getColumnIndex("id");
                // Each column is read once: the known columns fill their own variables, and every
                // other column goes into attributes under its column name. Null values and the
                // text "None" are left out.
                for (int i=0; i < cursor.getColumnCount(); i++) {
                    if (i == columnName) {
                        name = cursor.getString(i);
                    } else if (i == columnFullText) {
                        fulltext = cursor.getString(i);
                    } else if (i == columnCost) {
                        cost = cursor.getString(i);
                    } else if (i == columnWeight) {
                        weight = cursor.getString(i);
                    } else if (i == columnCritical) {
                        critical = cursor.getString(i);
                    } else if (i == columnDmgM) {
                        dmgM = cursor.getString(i);
                    } else if (i == columnFamily) {
                        weaponfamily = cursor.getString(i);
                    } else if (i == spell_level) {
                        id = cursor.getInt(i);
                    } else if (i == columnType) {
                        type = cursor.getString(i);
                    } else if (i == columnArmorShieldBonus) {
                        armorShieldBonus = cursor.getString(i);
                    } else if (i == columnMaximumDexBonus) {
                        maximumDexBonus = cursor.getString(i);
                    } else if (i == columnArcaneSpellFailureChance) {
                        arcaneSpellFailureChance = cursor.getString(i);
                    } else {
                        // custom attributes, stored in map
                        String attribute = cursor.getString(i);
                        if (attribute != null && !attribute.equals("None")) {
                            attributes.put(cursor.getColumnName(i), attribute);
                        }
                    }
                }
                // The id is turned into a String by concatenation, and each row is tagged as
                // "Equipment".
                list.add(new dbItem("" + id,
                        name,
                        fulltext,
                        attributes,
                        "Equipment",
                        cost,
                        weight,
                        critical,
                        dmgM,
                        type,
                        weaponfamily,
                        1,
                        armorShieldBonus,
                        maximumDexBonus,
                        arcaneSpellFailureChance));
                Log.v("add Equipment", id + ": " + name);
            } while (cursor.moveToNext());
            cursor.close();
        }
        //cleanup
        database.close();
        return list;
    }

    /**
     * retrieves a list of all the character items.
     * @param text the text filter if wanted
     * @param id if only the item whose name matches exactly is wanted, without equipment
     * @return the names, the ids, an unset boolean array and whether each entry is equipment.
     */
    public Object[] LoadItemsCharacter(final String text, final boolean id) {
        this.database = SQLiteDatabase.openDatabase(this.databasePath,
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String selectQuery = "SELECT * FROM item "
                + "WHERE " + "name"
                + " LIKE " + DatabaseUtils.sqlEscapeString("%" + text.trim() + "%")
                + " ORDER BY "
                + "name"
                + " ASC" + " LIMIT 2000";
        // In exact mode, name and text are both upper-cased for a case-insensitive match, only one
        // item row is returned, and equipment is not queried.
        if (id) {
            selectQuery = "SELECT * FROM item "
                    + "WHERE " + "upper(name)"
                    + " = " + DatabaseUtils.sqlEscapeString(text.trim().toUpperCase())
                    + " ORDER BY "
                    + "name"
                    + " ASC" + " LIMIT 1";
        }
        final Cursor cursor = database.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        Cursor cursor2 = null;
        // Outside exact mode, each table is capped at 2000 rows, so up to 4000 entries come back,
        // and the arrays are sized to the sum of both counts.
        if (!id) {
            selectQuery = "SELECT * FROM equipment "
                    + "WHERE " + "name"
                    + " LIKE " + DatabaseUtils.sqlEscapeString("%" + text.trim() + "%")
                    + " ORDER BY "
                    + "name"
                    + " ASC" + " LIMIT 2000";
            cursor2 = database.rawQuery(selectQuery, null);
            // total amount in both cursors
            count = count + cursor2.getCount();
        }
        // i carries over from the first loop into the second, so item entries come first and
        // equipment entries follow them.
        int i = 0;
        final String[] contentArray = new String[count];
        final int[] idArray = new int[count];
        final boolean[] editableArray = new boolean[count];
        final boolean[] equipmentArray = new boolean[count];
        Log.v("DB", count+"");
        if (cursor.moveToFirst()) {
            do {
                final int columnName = cursor.getColumnIndex("name");
                final int columnCost = cursor.getColumnIndex("cost");
                final int columnWeight = cursor.getColumnIndex("weight");
                final int columnId = cursor.getColumnIndex("" + "id" + "");
                // An item missing cost or weight is listed by name alone; otherwise the label
                // reads name, cost, weight.
                if (cursor.getString(columnCost) == null || cursor.getString(columnWeight) == null) {
                    contentArray[i] = cursor.getString(columnName);
                } else {
                    contentArray[i] = cursor.getString(columnName)
                            + ", " + cursor.getString(columnCost)
                            + ", " + cursor.getString(columnWeight);
                }
                idArray[i] = cursor.getInt(columnId);
                equipmentArray[i] = false;
                i++;
            } while (cursor.moveToNext());
            cursor.close();
        }
        if (cursor2 != null && cursor2.moveToFirst()) {
            do {
                final int columnName = cursor2.getColumnIndex("name");
                final int columnCost = cursor2.getColumnIndex("cost");
                final int columnWeight = cursor2.getColumnIndex("weight");
                final int columnId = cursor2.getColumnIndex("" + "id" + "");
                contentArray[i] = cursor2.getString(columnName)
                        + ", " + cursor2.getString(columnCost)
                        + ", " + cursor2.getString(columnWeight);
                idArray[i] = cursor2.getInt(columnId);
                equipmentArray[i] = true;
                i++;
            } while (cursor2.moveToNext());
            cursor2.close();
        }
        // returning the array
        final Object[] result = new Object[4];
        result[0] = contentArray;
        result[1] = idArray;
        result[2] = editableArray;
        result[3] = equipmentArray;
        this.database.close();
        return result;
    }

    /**
     * this method loads a single dataset, either import data or a save character.
     * @param s the data string
     * @param keepid if we should keep the database id or overwrite it
     * @return success or fail message or some indication what happened.
     * @throws Exception if the import fails
     */
    public String loadJSONdata(final String s, final boolean keepid) throws Exception {
        this.database = SQLiteDatabase.openDatabase(this.databasePath,
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        int done = 0;
        ImportHelper importer = new ImportHelper(this);
        JSONArray array;
        // The format is detected by prefix: XML, then PCGEN, then a JSON array of tables. Any text
        // that does not parse as an array is tried as a single character.
        if (s.startsWith("<?xml")) {
            // xml data import
            importer.parseCharacter(s);
            return "Imported character.";
        } else if (s.startsWith("PCGVERSION:2.0")) {
            Log.v("parser", "PCGEN data found!");
            importer.parsePCGEN(s);
            return "Imported character.";
        }
        // try parsing, might fail as json or work
        try {
            array = new JSONArray(s);
        } catch (JSONException jsonException) {
            try {
                loadJSONChar(s, keepid);
                return "Imported character.";
            } catch (Exception e) {
                e.printStackTrace();
                jsonException.printStackTrace();
                // Both traces are printed because either the array parse or the character parse
                // may have caused the failure.
                return "Import failed, file format is wrong.";
            }
        }
        try {
            JSONObject obj;
            // The outer array is positional: element i is written into tableNames[i], so the
            // tables in the data must follow the order that loadTableNames returns.
            final String[] tableNames = loadTableNames();
            SQLiteStatement insert = null;
            Log.v("import", "found:" + array.length() + " array values and we have "
                    + tableNames.length + "tables");
            String insertstatement = "";
            // for our outer array with all the tables
            for (int i = 0; i < array.length(); i++) {
                // for our array in the outer array with all the rows
                final JSONArray rows = array.getJSONArray(i);
                // Each table is imported in its own transaction. If execute throws, endTransaction
                // in the finally block runs without setTransactionSuccessful, so that table's rows
                // roll back while tables already committed stay.
                database.beginTransaction();
                try {
                    for (int row = 0; row < rows.length(); row++) {
                        // The column list and the compiled statement come only from row 0, and
                        // later rows are bound by position, so every row of a table must carry the
                        // same keys in the same order as its first row, as returned by keys().
                        if (row == 0) {
                            insertstatement = "INSERT or REPLACE into "
                                    + tableNames[i] + "(";
                        }
                        final List<String> list = new ArrayList<String>();
                        // get a single row object of the array
                        obj = rows.getJSONObject(row);
                        final Iterator<String> iter = obj.keys();
                        boolean codeblock = false;
                        String description = "";
                        if (obj.has("reference")) {
                            if (row == 0) {
                                description = "disabled";
                            }
                        }
                        int amount = 0;
                        while (iter.hasNext()) {
                            final String key = iter.next();
                            // The first branch adds a non-last key with a trailing comma, and the
                            // second closes the column list on the last key. The third trims the
                            // trailing comma when the last key is an id that is left out. With
                            // keys name, cost, id and keepid false, this gives ("name","cost")
                            // VALUES (.
                            if (iter.hasNext() && row == 0&&
                                    (!key.equals("id")
                                            || description.equals("Usergen") || keepid)) {
                                insertstatement += quoteIdentifier(key) + ",";
                            } else if (row == 0 && (!key.equals("id")
                                    || description.equals("Usergen") || keepid)) {
                                insertstatement += quoteIdentifier(key) + ") VALUES (";
                            } else if (!iter.hasNext() && row == 0 && codeblock) {
                                insertstatement = insertstatement.substring(0,
                                        insertstatement.length() - 1);
                                insertstatement += ") VALUES (";
                            }
                            codeblock = true;
                            // An id value is written only when keepid is set, or when description
                            // is "Usergen". Otherwise neither the id column nor its value enters
                            // the statement, so the count and order of values match the column
                            // list built from row 0.
                            if (!key.equals("id") || description.equals("Usergen") || keepid) {
                                if (key.equals("id")) {
                                    list.add(obj.get(key) + "");
                                } else {
                                    list.add(obj.get(key) + "");
                                }
                                amount++;
                            }
                        }
                        if (row == 0) {
                            // Adds one placeholder per kept value; an amount of 3 gives ?,?,?).
                            for (int j = 0; j < amount; j++) {
                                if (j == amount - 1) {
                                    insertstatement += "?)";
                                } else {
                                    insertstatement += "?,";
                                }
                            }
                            insert = database.compileStatement(insertstatement);
                        }
                        final String[] insertarray = list.toArray(new String[list.size()]);
                        // bindAllArgsAsStrings needs API level 11. Every value is bound as text,
                        // and the column affinity in SQLite decides the stored type.
                        if (Build.VERSION.SDK_INT >= 11) {
                            // Binding happens only when the number of collected values equals the
                            // number of placeholders.
                            if (amount != insertarray.length) {
                                Log.d("weird", "should never happen");
                            } else {
                                try {
                                    insert.bindAllArgsAsStrings(insertarray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            throw new Exception("You need minimum Android 3.0"
                                    + " to import custom data or transactions.");
                        }
                        if (obj.has("name")) {
                            Log.v("import", "FOUND ROW:" + obj.getString("name"));
                        }
                        insert.execute();
                        // done counts rows across all tables, which gives the number in the
                        // returned message.
                        done++;
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            this.database.close();
            return "Import failed. "
                    + e1.getMessage();
        }
        this.database.close();
        return "Imported " + done + " entries.";
    }

    /**
     * Writes an armour row with equiptype 2. A spellid of -1 inserts a new row, and any other
     * value updates the row with that id. Failures are printed and not reported to the caller.
     */
    public void saveArmour(final int player, final String name, final String type,
                           final String attack, final String damage, final String critical,
                           final String notes, final int spellid) {
        // The reused ContentValues has all eight keys overwritten on every call, so no value
        // carries over from an earlier save.
        this.armourValues.put("equiptype", 2);
        this.armourValues.put("character", player);
        this.armourValues.put("name", name);
        this.armourValues.put("type", type);
        this.armourValues.put("attack", attack);
        this.armourValues.put("damage", damage);
        this.armourValues.put("critical", critical);
        this.armourValues.put("notes", notes);
        try {
            this.database = SQLiteDatabase.openDatabase(this.databasePath,
                    null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if (spellid != -1) {
                database.update("player_equip", this.armourValues, "id = ?",
                        new String[]{String.valueOf(spellid)});
            } else {
                database.insert("player_equip", null, this.armourValues);
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveArmour, but with equiptype 1 and its own ContentValues.
     */
    public void saveWeapon(final int player, final String name, final String type,
                           final String attack, final String damage, final String critical,
                           final String notes, final int spellid) {
        this.armourValues2.put("equiptype", 1);
        this.armourValues2.put("character", player);
        this.armourValues2.put("name", name);
        this.armourValues2.put("type", type);
        this.armourValues2.put("attack", attack);
        this.armourValues2.put("damage", damage);
        this.armourValues2.put("critical", critical);
        this.armourValues2.put("notes", notes);
        try {
            this.database = SQLiteDatabase.openDatabase(this.databasePath,
                    null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if (spellid != -1) {
                database.update("player_equip", armourValues2, "id = ?",
                        new String[]{String.valueOf(spellid)});
            } else {
                database.insert("player_equip", null, armourValues2);
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Quotes an identifier the SQL way by doubling embedded double quotes, so a"b becomes "a""b",
     * which lets JSON keys serve as column names.
     */
    private static String quoteIdentifier(final String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Percent-encodes ', # and %. "50% off's" becomes "50%25 off%27s". Each replaced character
     * grows by two, so the capacity has 100 characters of headroom.
     */
    final String escapeSpecialChars(final String s) {
        final StringBuilder sb = new StringBuilder(s.length() + 100);
        final char[] val = s.toCharArray();
        for (int i = 0; i < val.length; i++) {
            final char ch = s.charAt(i);
            switch (ch) {
            case '\'':
                sb.append("%27");
                break;
            case '#':
                sb.append("%23");
                break;
            case '%':
                sb.append("%25");
                break;
            default:
                sb.append(ch);
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Writes to files/DnD5/<s>.char5 under app storage. FileOutputStream without append truncates
     * an existing file, and any failure returns null.
     */
    public File saveJSONtoFile(String s, JSONObject json) {
        File file = null;
        try {
            File path = new File(context.getFilesDir(), "DnD5");
            if (!path.exists()) { path.mkdirs(); }
            file = new File(path, s + ".char5");
            if (!file.exists()) { file.createNewFile(); }
            FileOutputStream fileOutPut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fileOutPut);
            myOutWriter.append(json.toString());
            myOutWriter.close();
            fileOutPut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * The dialog is handed to LoadJsonRunnable, which runs 2000 ms later on the calling thread's
     * looper, because Handler() binds to that looper.
     */
    private void showUpdateProgress(final String string, final Activity a) {
        final ProgressDialog loadDia = ProgressDialog.show(a,
                "",
                "Updating content...");
        final Handler handler = new Handler();
        handler.postDelayed(new LoadJsonRunnable(this, a, string, loadDia), 2000);
    }

    /**
     * Each line of the asset must hold one complete SQL statement. No transaction is used, so an
     * error stops at that line and leaves the earlier lines applied. When open is false, the
     * caller must already have this.database open and remains responsible for closing it.
     */
    private void executeSqlAsset(final String Assetname, final Activity a, final boolean open) {
        try {
            if (open) {
                this.database = SQLiteDatabase.openDatabase(this.databasePath,
                        null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
            InputStream input = a.getAssets().open(Assetname);
            if (input == null) {
                return;
            }
            final StringBuilder builder = new StringBuilder();
            final BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input, StandardCharsets.UTF_8),
                    8192);
            String txt = "";
            if (input != null) {
                // every line of the asset is one SQL statement
                while ((txt = reader.readLine()) != null) {
                    this.database.execSQL(txt);
                }
            }
            input.close();
            if (open) {
                this.database.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ItemContent is cleared first, so afterwards it holds only the rows from this query.
     */
    public void LoadCharacters() {
        ItemContent.clearList();
        this.database = SQLiteDatabase.openDatabase(this.databasePath,
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String selectQuery = "SELECT * FROM player_characters ORDER BY name ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);
        Map<String, String> attributes = new HashMap<String, String>();
        final int columnName = cursor.getColumnIndex("name");
        String name;
        int id;
        final int spell_level = cursor.getColumnIndex("id");
        if (cursor.moveToFirst()) {
            name = "";
            id = 0;
            do {
                attributes.clear();
                // Passing values
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (i == columnName) {
                        name = cursor.getString(i);
                        // An empty name is shown as "NO NAME".
                        if (name.equals("")) {
                            name = "NO NAME";
                        }
                    } else if (i == spell_level) {
                        id = cursor.getInt(i);
                    } else {
                        // Every column other than name and id is stored, and null, empty and
                        // "None" values all become "".
                        String att = cursor.getString(i);
                        if (att == null || att.equals("")) {
                            att = "";
                        }
                        if (att != null && !att.equals("None")) {
                            attributes.put(cursor.getColumnName(i), att);
                        } else {
                            attributes.put(cursor.getColumnName(i), "");
                        }

                    }
                }
                ItemContent.addItem(new ItemContent.Item("" + id, name, " ", attributes,
                        "Character"));
                Log.v("add character", id + ": " + name);
            } while (cursor.moveToNext());
            cursor.close();
        }
        //cleanup
        database.close();
    }

    /**
     * Lines are joined without separators. This is harmless for JSON, because line breaks are only
     * whitespace there and cannot occur raw inside strings.
     */
    private void loadJsonAsset(final String jsonName, final Activity a,
                               final String table, final boolean fastfinish) {
        try {
            InputStream input = a.getAssets().open(jsonName);
            if (input == null) {
                return;
            }
            final StringBuilder builder = new StringBuilder();
            final BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input, StandardCharsets.UTF_8),
                    8192);
            String txt = "";
            if (input != null) {
                while ((txt = reader.readLine()) != null) {
                    builder.append(txt);
                }
            }
            input.close();
            final JSONArray array = new JSONArray(builder.toString());
            loadJSONdataLevelUpData(array, table, fastfinish);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
