package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.jalridor.apps.ddfive.modals.dbItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads entries from the bundled database file and fills ItemContent with one item per matching
 * row. Each loader opens and closes its own connection.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {


    @SuppressLint("SdCardPath")
    private static String databaseDirectory = "/data/data/com.jalridor.apps.ddfive/databases/";
    /**
     * Used for the preference lookup in LoadDeityAdvanced.
     */
    private final Context context;

    private SQLiteDatabase database;
    /**
     * Full path of the database file that every loader opens.
     */
    private String databasePath = databaseDirectory + "dnd35.sandg";


    //<editor-fold desc="Customized loaders">

    public void LoadCustomEntries() {
        // The list is cleared before the existence check, so a missing database leaves an empty
        // list rather than the previous results.
        ItemContent.clearList();
        if (!databaseExists()) {
            return;
        }

        String category = null;
        // Every returned name is queried as a table below.
        String[] tablenames = loadCustomExportTableNames();

        // The database is opened for this call and closed at the end. The field only holds the
        // handle while a load runs.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String name = null;
        int id = 0;
        Map<String, String> values = new HashMap<>();
        values.clear();

        for(int j = 0; j < tablenames.length; j++) {
            // Only rows whose reference is 'User' are loaded from each table.
            String selectQuery = "SELECT * FROM " + quoteIdentifier(tablenames[j]) + " WHERE reference = 'User'";


            Cursor cursor = database.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    int namecol = cursor.getColumnIndex("name");
                    int full_textcol = cursor.getColumnIndex("full_text");
                    int idcol = cursor.getColumnIndex("id");

                    // Name, full_text and id go into their own variables. Every other column that
                    // is non-null and not the literal "None" goes into values under its column
                    // name. A missing column gives index -1, which matches no position, so that
                    // variable keeps its earlier value.
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (i == namecol) {
                            name = cursor.getString(i);
                        } else if (i == full_textcol) {
                            full_text = cursor.getString(i);
                        } else if (i == idcol) {
                            id = cursor.getInt(i);
                        } else {
                            String line = cursor.getString(i);
                            if (line != null && !line.equals("None")) {
                                values.put(cursor.getColumnName(i), line);
                            }
                        }
                    }
                    String tn = tablenames[j];
                    // Upper-cases the first letter and turns underscores into spaces, so
                    // "magic_item" becomes "Magic item". An empty table name throws
                    // StringIndexOutOfBoundsException here.
                    category = tn.substring(0,1).toUpperCase() + tn.substring(1);
                    category = category.replace("_", " ");
                    //add category as type, so we can distinguish the categories
                    ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, values, category));
                    Log.v("add tablenames[i]", id + ": " + name);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        database.close();
    }


    public ItemContent.Item LoadCustomEntry(String tablename, String i){
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String name = null;
        int id = 0;
        Map<String, String> values = new HashMap<>();
        values.clear();


        // The id is passed as an escaped string literal, so quotes inside it cannot end the
        // literal.
        String selectQuery = "SELECT * FROM "+quoteIdentifier(tablename)+" WHERE id=" + DatabaseUtils.sqlEscapeString(i) ;


        Cursor cursor = database.rawQuery(selectQuery, null);
        Log.v("db", selectQuery);
            // Only the first matching row is read.
            if(cursor.moveToFirst()){
                Log.v("db", "found item!");
                int namecol = cursor.getColumnIndex("name");
                int full_textcol = cursor.getColumnIndex("full_text");
                int idcol = cursor.getColumnIndex("id");

                for (int ix = 0; ix < cursor.getColumnCount(); ix++) {
                    if (ix == namecol) {
                        name = cursor.getString(ix);
                    } else if (ix == full_textcol) {
                        full_text = cursor.getString(ix);
                    } else if (ix == idcol) {
                        id = cursor.getInt(ix);
                    } else {
                        String line = cursor.getString(ix);
                        if (line != null && !line.equals("None")) {
                            values.put(cursor.getColumnName(ix), line);
                        }
                    }
                }
                String tn = tablename;
                // Same category derivation as in LoadCustomEntries.
                String categorystr = tn.substring(0,1).toUpperCase() + tn.substring(1);
                categorystr = categorystr.replace("_"," ");
                cursor.close();
                return new ItemContent.Item(id + "", name, full_text, values, categorystr);
            }
        // Null means no row with that id was found.
        return null;
    }


    //</editor-fold>

    //<editor-fold desc="Item loaders">
    public void LoadDeityAdvanced(String au, String category, String position, String extracted) {
        ItemContent.clearList();
        String equipment = "Deity";
        // Wiki deities are shown unless this preference is off. The default is true.
        boolean inc_wiki = mPrefs.getBooleanPref(context, "show_ddwiki_deities", true);
        String extra = "";
        if (!inc_wiki) {
            extra = "AND reference<>'DnDwiki'";
        }
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        // The parentheses keep the 'any' alternative inside the alignment test. Without them the
        // OR would bypass every other filter. Rows whose Alignment is 'any' match any position.
        // The optional reference clause is appended after the full_text test and before ORDER BY.
        String selectQuery = "SELECT * FROM deity WHERE name LIKE "
                + DatabaseUtils.sqlEscapeString("%" + au.trim() + "%") + " AND type LIKE "
                + DatabaseUtils.sqlEscapeString("%" + category + "%") + " AND (alignment LIKE " + DatabaseUtils.sqlEscapeString("%" + position + "%") + " OR Alignment = 'any') AND full_text LIKE  " + DatabaseUtils.sqlEscapeString("%" + extracted + "%") + " " + extra + " ORDER BY name ASC";

        Cursor cursor = database.rawQuery(selectQuery, null);

        String name = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, values, equipment));
            Log.v("add deity", id + ": " + name);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();}

    public void LoadEquipment(String name, String category, String subcategory) {
        ItemContent.clearList();
        String equipment = "equipment";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String selectQuery = "SELECT * FROM " + equipment + " WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%");

        // An empty category or subcategory drops that filter. A null one throws here.
        if (!category.equals("")) {
            selectQuery += " AND category LIKE " + DatabaseUtils.sqlEscapeString("%" + category.trim() + "%");
        }
        if (!subcategory.equals("")) {
            selectQuery += " AND subcategory LIKE " + DatabaseUtils.sqlEscapeString("%" + subcategory.trim() + "%");
        }
        selectQuery += " ORDER BY name ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        String name2 = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name2 = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name2, full_text, values, "Equipment"));
            Log.v("add Equipment", id + ": " + name2);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
    }

    public dbItem LoadEquipmentAsDbItem(String name, int modifier) {
        String equipment = "equipment";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String selectQuery = "SELECT * FROM " + equipment + " WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%");
        Cursor cursor = database.rawQuery(selectQuery, null);

        String name2 = null, cost = null, craft = null, full_text2 = null, weight = null, type = null, dmg_s = null, family = null, armor_bonus = null, max_dex = null, spell_failure = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        dbItem item = null;
        // Each row replaces item, so the result is the last row returned, and there is no ORDER BY
        // to fix which one that is. The result is null when nothing matches the name.
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int costcol = cursor.getColumnIndex("cost");
            int weightcol = cursor.getColumnIndex("weight");
            // The column "critcal" is looked up exactly as written. If the table has no such
            // column, craft stays null.
            int crittcol = cursor.getColumnIndex("critcal");
            int dmgmcol = cursor.getColumnIndex("dmg_m");
            int typecol = cursor.getColumnIndex("type");
            int familycol = cursor.getColumnIndex("family");
            int armorcol = cursor.getColumnIndex("armor_shield_bonus");
            int maxdexcol = cursor.getColumnIndex("maximum_dex_bonus");
            int spellfailurecol = cursor.getColumnIndex("arcane_spell_failure_chance");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name2 = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text2 = cursor.getString(i);
                } else if (i == costcol) {
                    cost = cursor.getString(i);
                } else if (i == weightcol) {
                    weight = cursor.getString(i);
                } else if (i == crittcol) {
                    craft = cursor.getString(i);
                } else if (i == dmgmcol) {
                    dmg_s = cursor.getString(i);
                }else if (i == familycol) {
                    family = cursor.getString(i);
                }else if (i == idcol) {
                    id = cursor.getInt(i);
                } else if (i == typecol) {
                    type = cursor.getString(i);
                } else if (i == armorcol) {
                    armor_bonus = cursor.getString(i);
                } else if (i == maxdexcol) {
                    max_dex = cursor.getString(i);
                } else if (i == spellfailurecol) {
                    spell_failure = cursor.getString(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            // The modifier is passed through unchanged. Every other field comes from the current
            // row.
            item = new dbItem(id + "", name2, full_text2, values, "Equipment", cost, weight, craft, dmg_s, type, family, modifier, armor_bonus, max_dex, spell_failure);
            Log.v("add Equipment", id + ": " + name2);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
        return item;
    }

    public ArrayList<dbItem> LoadEquipmentAsArrays(String name, List<String> categories, List<String> subcategories, List<String> types) {
        // Same as the five-argument overload with the last flag false.
        return LoadEquipmentAsArrays(name, categories, subcategories, types, false);
    }

    public void LoadEquipmentByName(String name) {
        ItemContent.clearList();
        String equipment = "equipment";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        // Rows in the categories Item and Service are left out of this name search.
        String selectQuery = "SELECT * FROM " + equipment + " WHERE ( category<>'Item' AND category<>'Service') AND name LIKE " + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%") + " ORDER BY name ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        String name2 = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name2 = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name2, full_text, values, "Equipment"));
            Log.v("add Equipment", id + ": " + name2);
        } while (cursor.moveToNext());
        cursor.close();
    }
    database.close();}

    public void LoadFeatsAdvanced(String name, String type) {
        ItemContent.clearList();
        String feat = "feat";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String selectQuery = "SELECT * FROM " + feat + " WHERE (name LIKE "
                + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%") + ") AND (type LIKE " + DatabaseUtils.sqlEscapeString("%" + type + "%") + ") ORDER BY name ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        String name2 = null;
        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");
            String ref = null;
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name2 = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        if (cursor.getColumnName(i).equals("reference") && (line.equals("User")||line.equals("Usergen"))) {
                            // This needs the current row's full_text, which only holds if the
                            // full_text column comes before reference in the result. Otherwise it
                            // holds the previous row's text, or null on the first row.
                            if (full_text.lastIndexOf("Reference:")>-1){
                                // Offset 11 skips "Reference:" plus one more character. For
                                // "Reference:</b> PHB" the cut starts at "/b> PHB", and the
                                // replace and trim leave "PHB".
                                ref = full_text.substring(full_text.lastIndexOf("Reference:") + 11 );
                                ref = ref.replace("/b>","").trim();
                                values.put(cursor.getColumnName(i), ref);
                                // The raw User or Usergen marker is kept under its own key,
                                // because the reference value is replaced by the parsed text.
                                values.put("extra_reference", line);
                            } else {
                                values.put(cursor.getColumnName(i), line);
                            }
                        } else {
                            values.put(cursor.getColumnName(i), line);
                        }
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name2, full_text, values, "Feat"));
            Log.v("add feat", id + ": " + name2);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
    }

    public void LoadItemsAdvanced(String name, String category, String subcategory) {
        ItemContent.clearList();
        String equipment = "item";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String selectQuery = "SELECT * FROM " + equipment + " WHERE name LIKE "
                + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%") + " AND LOWER(category) LIKE " + DatabaseUtils.sqlEscapeString("%" + category + "%") + " AND LOWER(subcategory) LIKE " + DatabaseUtils.sqlEscapeString("%" + subcategory + "%") + " ORDER BY name ASC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        String name2 = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name2 = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name2, full_text, values, "Item"));
            Log.v("add item", id + ": " + name2);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
    }


    public void LoadItemsById(String s, String tablename, String type) {
        // Replaces the current list instead of appending to it.
        LoadItemsByIdClear(s,tablename,type,false);
    }

    public void LoadItemsByIdClear(String s, String tablename, String type, boolean multi_add) {
        // With multi_add true the current list is kept and these rows are appended, so several id
        // lists can be collected into one list.
        if(!multi_add) {
            ItemContent.clearList();
        }
        // The list has already been cleared at this point (unless multi_add), so a missing file
        // yields an empty result.
        if(!databaseExists()){return; }

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        List<String> idArgs = new ArrayList<>();
        StringBuilder idList = new StringBuilder();
        // Builds the IN list from a comma-separated string. Numeric parts are written inline, and
        // anything else becomes a bound "?" in the same order as idArgs, so placeholders and
        // arguments stay aligned. For example, "3, '7', x1" gives "3,7,?" with idArgs ["x1"].
        for (String part : s.split(",")) {
            String v = part.trim();
            // Strips one pair of surrounding single quotes. A lone "'" has length 1 and is kept as
            // it is.
            if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            // Blank parts, such as the trailing one in "3,4,", are skipped so they add no empty
            // slot to the list.
            if (v.isEmpty()) {
                continue;
            }
            if (idList.length() > 0) {
                idList.append(",");
            }
            // Long.parseLong accepts a leading sign, so "-2" is written inline as a number.
            try {
                idList.append(Long.parseLong(v));
            } catch (NumberFormatException e) {
                idList.append("?");
                idArgs.add(v);
            }
        }
        String selectQuery = "SELECT * FROM "+ quoteIdentifier(tablename) + " WHERE id IN (" + idList + ")";
        Cursor cursor = database.rawQuery(selectQuery, idArgs.toArray(new String[0]));
        String name = null;
        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, values, type));
            Log.v("add class", id + ": " + name);
        } while (cursor.moveToNext());
        cursor.close();}
        database.close();
    }

    public Object[] LoadItemsCharacter(String s){
        // Same as the two-argument overload with the flag false.
        return LoadItemsCharacter(s,false);
    }

    /**
     * Wraps a table name in double quotes and doubles any quote inside it, so a"b becomes "a""b"
     * and is read as a single identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public void LoadLocations() {
        ItemContent.clearList();
        String location = "location";
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        // Results are capped at 2000 rows, the same cap used for the monster searches.
        String selectQuery = "SELECT * FROM " + location + " "
                + "ORDER BY name ASC"
                + " LIMIT "+2000;
        Cursor cursor = database.rawQuery(selectQuery, null);
        String name = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    name = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, values, "Location"));
            Log.v("add Location", id + ": " + name);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
    }

    public void LoadMonstersAdvanced(String name, String environment, String type, String cr, String alignment, Boolean orderbychallenge) {
        ItemContent.clearList();
        Cursor cursor;

        String sortby = "name ASC";
        // orderbychallenge is a Boolean, so a null value throws on unboxing here.
        if(orderbychallenge){sortby = "ch ASC";}
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // Filters are chosen by the first non-empty value among cr, alignment and environment.
        // Each branch still applies every later filter that could be set, so a test is dropped
        // only when its value is empty. cr is matched with = rather than LIKE, so it must equal
        // the stored ch value exactly.
        if (!cr.equals("")) { //advanced search on name, type, chal and alignment
            cursor = database.query("monster", null, "name LIKE ? AND type LIKE ? AND ch = ? AND alignment LIKE ? AND environment LIKE ? ", new String[]{"%" + name.trim() + "%", "%" + type + "%", cr, "%" + alignment + "%","%"+ environment + "%"}, null, null, sortby, String.valueOf(2000));
        }else if (!alignment.equals("")) {
            cursor = database.query("monster", null, "name LIKE ? AND type LIKE ? AND alignment LIKE ? AND environment LIKE ? ", new String[]{"%" + name.trim() + "%", "%" + type + "%" , "%" + alignment + "%", "%"+ environment + "%"}, null, null, sortby, String.valueOf(2000));
        } else if (!environment.equals("")) {
            cursor = database.query("monster", null, "name LIKE ? AND type LIKE ? AND environment LIKE ? ", new String[]{"%" + name.trim() + "%", "%" + type + "%","%"+ environment + "%"}, null, null, sortby, String.valueOf(2000));
        } else {
            cursor = database.query("monster", null, "name LIKE ? AND type LIKE ? ", new String[]{"%" + name.trim() + "%", "%" + type + "%"}, null, null, sortby, String.valueOf(2000));
        }
        String monster = "Monster";
        String monster_name = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            // full_text is reset for each row, so a row without a full_text column gives null
            // rather than the previous row's text.
            String full_text = null;
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int idcol = cursor.getColumnIndex("id");

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (i == namecol) {
                    monster_name = cursor.getString(i);
                } else if (i == full_textcol) {
                    full_text = cursor.getString(i);
                } else if (i == idcol) {
                    id = cursor.getInt(i);
                } else {
                    String line = cursor.getString(i);
                    if (line != null && !line.equals("None")) {
                        values.put(cursor.getColumnName(i), line);
                    }
                }
            }
            ItemContent.addItem(new ItemContent.Item(id + "", monster_name, full_text, values, monster));
            Log.v("add monster", id + ": " + monster_name);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
    }


    //</editor-fold>

}
