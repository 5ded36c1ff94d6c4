package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.modals.RaceTrait;
import com.jalridor.apps.ddfive.modals.SpellItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each query method opens its own connection to databasePath and closes it before returning. The
 * shared database field only holds the connection for the current call.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

  private SQLiteDatabase database;
  /**
   * NO_LOCALIZED_COLLATORS opens the file without setting up the locale-aware collator.
   */
  private String databasePath = databaseDirectory + "dnd35.sandg";
  private final Context context;

  /**
   * Inserts every JSON object in rows into tablename inside one transaction and reports the
   * outcome as a string instead of throwing. The column list and the number of placeholders come
   * from the first row only, and each later row binds its values in its own key order. So every
   * row must carry the same keys in the same order. With openTransAction false the caller must
   * already have the database field open, and this method leaves it open.
   */
  public String loadJSONdataLevelUpData(JSONArray rows, String tablename, boolean openTransAction) throws Exception {
    int addedCount = 0;
    if (openTransAction)
      database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    SQLiteStatement statement = null;
    String insertStatement = "";
    try {
      database.beginTransaction();
      try {
        for (int i = 0; i < rows.length(); i++) {
          if (i == 0) insertStatement = "INSERT into " + quoteIdentifier(tablename) + "(";
          ArrayList<String> columnValues = new ArrayList<>();
          JSONObject rowData = rows.getJSONObject(i);
          Iterator<String> keys = rowData.keys();

          String reference = "";
          if (rowData.has("reference")) reference = rowData.getString("reference");
          int totalhits = 0;
          boolean isfirstrun = false;
          while (keys.hasNext()) {
            String key = keys.next();
            // The id key is left out unless the row's reference is "Usergen". Every key except the
            // last gets a trailing comma, and the last one closes the column list.
            if (keys.hasNext() && i == 0 && (!key.equals("id") || reference.equals("Usergen")))  // don't add the id column
              insertStatement += quoteIdentifier(key) + ",";
            else if (i == 0 && (!key.equals("id") || reference.equals("Usergen")))
              insertStatement += quoteIdentifier(key) + ") VALUES (";
            else if (i == 0 && isfirstrun)
              insertStatement = insertStatement.substring(0, insertStatement.length() - 1) + ") VALUES (";

            if (!key.equals("id") || reference.equals("Usergen")) {
              if ((key.equals("id")))
                columnValues.add("" + rowData.get(key));
              else
                columnValues.add("" + rowData.get(key));
              totalhits += 1;
            }
            isfirstrun = true;
          }
          if (i == 0) {
            // One placeholder is added per bound value of the first row. For example, keys name,
            // level and id on a non-Usergen row give "(?,?,?)"... here two values, so "(?,?)".
            for (int k = 0; k < totalhits; k++) {
              if (k == totalhits - 1)
                insertStatement += "?)";
              else
                insertStatement += "?,";
            }

            statement = database.compileStatement(insertStatement);
          }
          String[] tArray = columnValues.toArray(new String[columnValues.size()]);

          // bindAllArgsAsStrings needs API 11. Below that the exception is caught and the import
          // is reported as failed.
          if (Build.VERSION.SDK_INT < 11) {
            throw new Exception("You need minimum Android 3.0 to import custom data or transactions.");
          } else {
            // Every value is bound as text, because it was turned into a string with "" + value.
            statement.bindAllArgsAsStrings(tArray);
            if (rowData.has("name"))
              Log.v("import", "FOUND ROW:" + rowData.getString("name"));
            statement.execute();
            addedCount++;
          }

        }


        // Without this call, endTransaction rolls back all rows inserted so far. A single bad row
        // therefore undoes the whole import.
        database.setTransactionSuccessful();

      } catch (Exception e) {
        e.printStackTrace();
        if (openTransAction) database.close();
        return "Import failed. " + e.getMessage();

      } finally {
        database.endTransaction();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (openTransAction) database.close();
      return "Import failed. " + e.getMessage();
    }
    if (openTransAction) database.close();
    return "Imported " + addedCount + " entries.";
  }

  /**
   * Wraps the name in double quotes and doubles any quote inside it. For example, my"col becomes
   * "my""col", so keys from JSON cannot end the identifier early.
   */
  private static String quoteIdentifier(String name) {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  /**
   * Returns the features text for a class at one level. When the name has several words, a match
   * on the first word and a match on the full name are joined with a comma. Returns null when
   * neither matches.
   */
  public String loadLevelBonusByNameAndLevel(String name, int level) {
    Cursor cursor;
    String returnByLeveldata = null;
    String firstName = name.split("\\s")[0].trim();
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    // Looks up the first word of the class name, for example "Eldritch" from "Eldritch Knight".
    cursor = database.query("class_bonus", new String[]{"features"}, "class = ? AND lvl = ?", new String[]{firstName, String.valueOf(level)}, null, null, null);
    if (cursor.moveToFirst()) {
      returnByLeveldata = cursor.getString(cursor.getColumnIndex("features"));
    }

    cursor.close();
    // also look up the full class name when it has more than one word
    if (!firstName.equals(name.trim())) {
      cursor = database.query("class_bonus", new String[]{"features"}, "class = ? AND lvl = ?", new String[]{name, String.valueOf(level)}, null, null, null);
      if (cursor.moveToFirst()) {
        if (returnByLeveldata == null)
          returnByLeveldata = cursor.getString(cursor.getColumnIndex("features"));
        else
          returnByLeveldata += "," + cursor.getString(cursor.getColumnIndex("features"));
      }
    }

    cursor.close();
    database.close();
    return returnByLeveldata;
  }

  public String[] loadLevelNames() {
    String[] levelnames;
    // The language comes from the lang string resource. Only "it" switches to the Italian class
    // names.
    if (context.getString(R.string.lang).equals("it")) {
      String[] levelnamesItalian = {"All", "Mago", "Stregone", "Chierico", "Druido", "Bardo", "Ranger", "Paladino", "Warlock", "Artificer"};
      levelnames = levelnamesItalian;
    } else {

      String[] levelnamesEnglish = {"All", "Wizard", "Sorcerer", "Cleric", "Druid", "Bard", "Ranger", "Paladin", "Warlock", "Artificer"};
      levelnames = levelnamesEnglish;
    }
    return levelnames;
  }

  public String[] loadLevels() {
    String[] levels = {"All", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    return levels;
  }

  public String[] loadLevels2() {
    String[] levels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "Custom"};
    return levels;
  }

  public String[] loadMonsterAlignments() {
    String[] monsterAligments = {"All", "good", "neutral", "evil", "lawful good", "neutral good", "chaotic good", "lawfull neutral", "neutral nuetral", "chaotic nuetral", "lawful evil", "neutral evil", "chaotic evil"};
    return monsterAligments;
  }

  /**
   * Returns the id and full_text of the first monster with exactly this name. Returns an empty
   * list when none matches.
   */
  public ArrayList<String> loadMonsterByName(String name) {
    String[] monsterColumns = {"id", "full_text"};
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.query("monster", monsterColumns, "name = ?", new String[]{name}, null, null, "name ASC");
    ArrayList<String> monsterData = new ArrayList<>();
    int idIndex = cursor.getColumnIndex("id");
    int textIndex = cursor.getColumnIndex("full_text");
    if (cursor.moveToFirst()) {
      monsterData.add(String.valueOf(cursor.getInt(idIndex)));
      monsterData.add(cursor.getString(textIndex));
      cursor.close();
    }
    database.close();
    return monsterData;
  }

  public String[] loadMonsterCR() {
    String[] challengerating;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT ch FROM monster ORDER BY ch ASC", null);

    // Index 0 holds "All", so the array is one longer than the row count. An empty table gives
    // just {"All"}.
    challengerating = new String[(cursor.getCount() + 1)];
    challengerating[0] = "All";
    int index = 1;
    int cr = cursor.getColumnIndex("ch");
    if (cursor.moveToFirst()) {
      do {
        challengerating[index++] = cursor.getString(cr);
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return challengerating;
  }

  public String[] loadMonsterFamilies() {
    String[] families;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT family FROM monster WHERE family<>'' ORDER BY family ASC", null);

    families = new String[(cursor.getCount() + 1)];
    families[0] = "All";
    int index = 1;
    int family = cursor.getColumnIndex("family");
    if (cursor.moveToFirst()) {
      do {
        families[index++] = cursor.getString(family);
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return families;
  }

  public String[] loadMonsterNames() {
    String[] monsterNames;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT name FROM monster ORDER BY name ASC", null);

    // No "All" entry here, so an empty table gives an empty array.
    monsterNames = new String[cursor.getCount()];
    int index = 0;
    int name = cursor.getColumnIndex("name");
    if (cursor.moveToFirst()) {
      do {
        monsterNames[index++] = cursor.getString(name);
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return monsterNames;
  }

  public String[] loadMonsterTypes() {
    String[] monsterTypes;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT type FROM monster ORDER BY type ASC", null);

    monsterTypes = new String[(cursor.getCount() + 1)];
    monsterTypes[0] = "All";
    int index = 1;
    int type = cursor.getColumnIndex("type");
    if (cursor.moveToFirst()) {
      do {
        monsterTypes[index++] = cursor.getString(type);
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return monsterTypes;
  }

  /**
   * Returns monsters with no usable challenge rating: an empty or "None" challenge_rating, or ch
   * equal to 0.
   */
  public ArrayList<ItemContent.Item> loadMonstersToRepair() {
    String tablename = "monster";
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    ArrayList<ItemContent.Item> itemlist = new ArrayList<>();
    String query = "SELECT * FROM " + tablename + " WHERE challenge_rating='' OR challenge_rating='None' OR ch=0";
    Cursor cursor = database.rawQuery(query, null);
    Map<String, String> details = new HashMap<>();
    String name = null;
    int cnt = 0;
    String fulltext = null;
    if (cursor.moveToFirst()) {
      do {
        details.clear();

        int indexName = cursor.getColumnIndex("name");
        int indexFullText = cursor.getColumnIndex("full_text");
        int indexID = cursor.getColumnIndex("id");
        for (int i = 0; i < cursor.getColumnCount(); i++) {
          if (i == indexName)
            name = cursor.getString(i);
          else if (i == indexFullText)
            fulltext = cursor.getString(i);
          else if (i == indexID)
            cnt = cursor.getInt(i);
          else {
            String val = cursor.getString(i);
            if (val != null && !val.equals("None"))
              details.put(cursor.getColumnName(i), val);
          }
        }
        ItemContent.Item entry = new ItemContent.Item("" + cnt, name, fulltext, details, "Monster");
        itemlist.add(entry);
        Log.v("add monster", cnt + ": " + name);

      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return itemlist;
  }

  /**
   * Replaces the contents of the shared ItemContent list with the matching powers and returns
   * nothing. "All" for level or oosubnull becomes an empty pattern, "%%", which matches every row
   * whose level column is not NULL.
   */
  public void loadPowersByName(String name, String level, String oosubnull) {
    ItemContent.clearList();
    if (level.equals("All")) level = "";
    if (oosubnull.equals("All")) oosubnull = "";

    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    // sqlEscapeString quotes the value and doubles any single quote in it, so the name can be
    // placed directly into the SQL text.
    String nameSanitized = DatabaseUtils.sqlEscapeString("%" + name.trim() + "%");
    String levelSanitized = DatabaseUtils.sqlEscapeString("%" + level.trim().toUpperCase() + "%");
    String oosubnullSanitized = DatabaseUtils.sqlEscapeString("%" + oosubnull.trim() + "%");
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT * FROM power WHERE ");
    sql.append("name LIKE ");
    sql.append(nameSanitized);

    sql.append("AND level LIKE ");
    sql.append(levelSanitized);


    // oosubnull is matched against the level column as well, not a column of its own.
    sql.append(" AND level LIKE ");
    sql.append(oosubnullSanitized);
    sql.append(" ORDER BY name ASC");

    Cursor c = database.rawQuery(sql.toString(), null);

    Map<String, String> details = new HashMap<>();
    String name2 = null;
    int cnt = 0;
    String fulltext = null;
    if (c.moveToFirst()) {
      do {
        details.clear();

        int indexName = c.getColumnIndex("name");
        int indexFullText = c.getColumnIndex("full_text");
        int indexID = c.getColumnIndex("id");
        // name, full_text and id go into their own Item fields. Every other column goes into
        // details, except values that are NULL or the text "None".
        for (int i = 0; i < c.getColumnCount(); i++) {
          if (i == indexName)
            name2 = c.getString(i);
          else if (i == indexFullText)
            fulltext = c.getString(i);
          else if (i == indexID)
            cnt = c.getInt(i);
          else {
            String val = c.getString(i);
            if (val != null && !val.equals("None"))
              details.put(c.getColumnName(i), val);
          }
        }
        ItemContent.Item entry = new ItemContent.Item("" + cnt, name2, fulltext, details, "Power");
        ItemContent.addItem(entry);
        Log.v("add Power", cnt + ": " + name2);

      } while (c.moveToNext());
      c.close();
    }
    database.close();
  }

  public String[] loadPsiLevels() {
    String[] levels = {"All", "Psion", "Wilder", "Psychic warrior", "Nomad", "Shaper", "Telepath", "Seer", "Kineticist", "Egoist"};
    return levels;
  }

  /**
   * Matches on any race whose name contains race and uses only the first matching row. Returns
   * null when nothing matches.
   */
  public RaceTrait loadRaceBonusByRace(String race) {
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    RaceTrait traits = null;
    Cursor cursor = database.query("race_bonus", null, "race LIKE ?", new String[]{"%" + race + "%"}, null, null, null);
    if (cursor.moveToFirst()) {
      String specialtraits = cursor.getString(cursor.getColumnIndex("traits"));
      int intelligence = cursor.getInt(cursor.getColumnIndex("int"));
      int dexterity = cursor.getInt(cursor.getColumnIndex("dex"));
      int constitution = cursor.getInt(cursor.getColumnIndex("con"));
      int charisma = cursor.getInt(cursor.getColumnIndex("cha"));
      int strength = cursor.getInt(cursor.getColumnIndex("str"));
      int wisdom = cursor.getInt(cursor.getColumnIndex("wis"));
      int abilityextra = cursor.getInt(cursor.getColumnIndex("ability_extra"));
      traits = new RaceTrait(specialtraits, intelligence, dexterity, constitution, charisma, strength, wisdom, abilityextra);
    }
    cursor.close();
    database.close();
    return traits;
  }

  public String[] loadRaceNames() {
    String[] tablenames;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT name FROM race ORDER BY name ASC", null);

    tablenames = new String[cursor.getCount()];
    int index = 0;
    int names = cursor.getColumnIndex("name");
    if (cursor.moveToFirst()) {
      do {
        tablenames[index++] = cursor.getString(names);
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return tablenames;
  }

  public String[] loadSchools() {
    String[] levels = {"All", "Abjuration", "Conjuration", "Transmutation", "Necromancy", "Evocation", "Divination", "Illusion", "Enchantment"};
    return levels;
  }

  /**
   * Always starts with "All". A school is added when at least one spell of that school exists. For
   * any level other than "All", the spell's level text must also contain tablename and level
   * joined by a space, for example "Wizard 3".
   */
  public String[] loadSchoolsForLevel(String tablename, String level) {
    Cursor cursor;
    boolean found;
    String[] classes = {"All", "Abjuration", "Conjuration", "Transmutation", "Necromancy", "Evocation", "Divination", "Illusion", "Enchantment"};
    ArrayList<String> sl = new ArrayList<>();
    sl.add("All");
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    for (int i = 0; i < classes.length; i++) {
      String className = classes[i];
      if (level.equals("All"))
        cursor = database.rawQuery("SELECT * FROM spell WHERE school LIKE '%" + className + "%' LIMIT 1", null);
      else
        cursor = database.rawQuery("SELECT * FROM spell WHERE level LIKE ? AND school LIKE '%" + className + "%' LIMIT 1", new String[]{"%" + tablename + " " + level + "%"});
      found = cursor.moveToFirst();

      if (found) {

        sl.add(className);

        cursor.close();
      }
    }
    database.close();
    String[] levels = new String[sl.size()];
    levels = sl.toArray(levels);
    return levels;
  }

  public String[] loadSkillNames() {
    String[] skills;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.query("skill", new String[]{"DISTINCT name"}, null, null, null, null, "name ASC", null);
    skills = new String[cursor.getCount()];
    int index = 0;
    int nameindex = cursor.getColumnIndex("name");
    if (cursor.moveToFirst()) {
      do {
        skills[index++] = cursor.getString(nameindex);
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return skills;
  }

  /**
   * Builds the battle list for one character from player_spells. Each stored name has the form
   * name-sepa-done-or-choices-sepa-level-sepa-nameid. For example, "Fireball-sepa-2-sepa-3-sepa-7"
   * gives name Fireball, 2 uses, level 3 and nameid 7.
   */
  public ArrayList<SpellItem> loadSpellsForBattle(int playerID, boolean canHealOutOfBattle) {
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    ArrayList<SpellItem> allSpells = new ArrayList<>();
    String name;
    int spellid;
    int nameid = 0;
    SpellItem spellItem;
    // entries without a spell of their own (spellid -1)
    String sqlSA = "SELECT *  FROM player_spells WHERE character=" + playerID + " AND spellid=-1 ORDER BY name";
    Cursor cursorSA = database.rawQuery(sqlSA, null);
    int idindexSA = cursorSA.getColumnIndex("name");
    int idindex2SA = cursorSA.getColumnIndex("spellid");
    if (cursorSA.moveToFirst()) {
      do {

        // the stored name carries extra fields separated by "-sepa-"
        String temp = cursorSA.getString(idindexSA);
        String[] values = temp.split("-sepa-");
        boolean isDone = false;
        int choices = 0;
        if (values.length > 1) {
          // "true" or "1" marks an entry as done and gives it one use. Any other text is read as
          // the number of uses, and a parse failure leaves it at 0.
          if (values[1].equals("true") || values[1].equals("1")) {
            isDone = true;
          } else {
            try {
              choices = Integer.parseInt(values[1]);

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }


        if (values.length > 3) {
          try {
            nameid = Integer.parseInt(values[3]);

          } catch (Exception e) {
            e.printStackTrace();
            nameid = 0;
          }
        }
        name = values[0];
        spellid = idindex2SA;
        int availabletimes = choices;
        if (isDone) availabletimes = 1;

        // -2 as the last argument marks entries that have no spell row of their own.
        spellItem = new SpellItem(name, spellid, availabletimes, nameid, -2);
        allSpells.add(spellItem);


      } while (cursorSA.moveToNext());
      cursorSA.close();

    }

    boolean isSpecialSpell = true;
    boolean usenextlvl;
    // Each pass repeats the same join, but only keeps rows whose level field equals the pass
    // number or is "-1". The same spell can appear once per pass.
    for (int i = 0; i < 10; i++) {

      String sql = "SELECT player_spells.name AS name, spell.level AS level, player_spells.spellid AS spellid, spell.id, player_spells.character FROM player_spells , spell WHERE player_spells.character = "
        + playerID + " AND spell.id = spellid ORDER BY level";
      usenextlvl = false;

      Cursor cursor = database.rawQuery(sql, null);
      idindex2SA = cursor.getColumnIndex("spellid");
      idindexSA = cursor.getColumnIndex("name");

      if (cursor.moveToFirst()) {
        // Rows kept on pass 0 get level 0 in the SpellItem. Rows kept on later passes get the pass
        // number.
        if (i != 0) usenextlvl = true;

        do {
          String temp = cursor.getString(idindexSA);
          String[] values = temp.split("-sepa-");
          spellid = cursor.getInt(idindex2SA);

          boolean isDone = false;
          int choices = 0;
          if (values.length > 1) {
            if (values[1].equals("true") || values[1].equals("1")) {
              isDone = true;
            } else {
              try {
                choices = Integer.parseInt(values[1]);

              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          if (values.length > 2) {
            if (!values[2].equals("" + i) && !values[2].equals("-1")) {
              isSpecialSpell = false;
            } else
              isSpecialSpell = true;
          }

          if (values.length > 3) {
            try {
              nameid = Integer.parseInt(values[3]);

            } catch (Exception e) {
              e.printStackTrace();
              nameid = 0;
            }
          }
          if (isSpecialSpell) {
            name = values[0];


            int availabletimes = choices;
            if (isDone) availabletimes = 1;

            spellItem = new SpellItem(name, spellid, availabletimes, nameid, usenextlvl ? i : 0);
            allSpells.add(spellItem);

          }
        } while (cursor.moveToNext());
        cursor.close();
      }
    }


    database.close();
    return allSpells;
  }

  public String[] loadStringClassTypes() {
    String[] classes = {"Item", "Spell", "Domain", "Equipment", "Feat", "Race", "Class", "Skill", "Monster", "Deity", "Goods", "Location", "HouseRule", "Story"};
    return classes;
  }

  /**
   * Returns one entry per spell row, without removing duplicates, after a leading "All". A NULL
   * subschool becomes an empty string so the positions stay aligned with the rows.
   */
  public String[] loadSubSchools() {
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.query("spell", new String[]{"subschool"}, null, null, null, null, null, null);


    String[] subschools = new String[cursor.getCount() + 1];
    subschools[0] = "All";
    int i = 1;
    int column = cursor.getColumnIndex("subschool");
    if (cursor.moveToFirst()) {
      do {
        if (cursor.getString(column) != null)
          subschools[i++] = cursor.getString(column);
        else
          subschools[i++] = "";
      } while (cursor.moveToNext());
      cursor.close();
    }
    database.close();
    return subschools;
  }

  public String[] loadTableNames() {
    String[] tablenames = {"item", "spell", "domain", "equipment", "feat", "race", "power", "class", "skill", "monster", "deity", "location", "npcs", "rules", "story"};
    return tablenames;
  }

  public String[] loadTableNames2() {
    String[] tablenames = {"item", "spell", "domain", "equipment", "feat", "race", "class", "skill", "monster", "deity", "equipment", "location", "rules", "story"};
    return tablenames;
  }

  public String[] loadTableNamesCustom() {
    String[] tablenames = {"item", "spell", "domain", "equipment", "feat", "race", "power", "class", "skill", "monster", "deity"};
    return tablenames;
  }

}
