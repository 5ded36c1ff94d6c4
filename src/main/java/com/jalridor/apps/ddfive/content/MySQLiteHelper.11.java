package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalridor.apps.ddfive.modals.intiativeMpref;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Runs one-off data and schema migrations on the bundled database file; each update method is
 * meant to be applied once to a given database.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {


  private final Context context;
  @SuppressLint("SdCardPath")
  private static String databaseDirectory = "/data/data/" + "com.jalridor.apps.ddfive" + "/databases/";
  private String databasePath = databaseDirectory + "dnd35.sandg";

  private SQLiteDatabase database;
  private ContentValues itemValues = new ContentValues();
  private ContentValues armourValues = new ContentValues();

  
  /**
   * Adds listing for the artificer to the spell table.
   */
  public void updateArtificerList(boolean open) {
    // When open is true this method opens and closes its own connection. When false, the database
    // field must already hold an open connection owned by the caller, and it is left open.
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // Entries must be lowercase, because they are compared with lower(name); the match is
    // otherwise exact, including any spaces.
    String [] spellstolist1 = {
      "alarm",
      "cure wounds",
      "disguise self",
      "expeditious retreat",
      "false life",
      "jump",
      "longstrider ",
      "sanctuary",
      "shield of faith"      
    };
    String [] spellstolist2 = {
      "aid",
      "alter self",
      "arcane lock",
      "blur",
      "continual flame",
      "darkvision",
      "enhance ability",
      "enlarge/reduce invisibility",
      "lesser restoration",
      "levitate",
      "magic weapon",
      "protection from poison",
      "rope trick",
      "see invisibility",
      "spider climb"
    };
    String [] spellstolist3 = {
      "blink",
      "fly",
      "gaseous form",
      "glyph of warding",
      "haste",
      "protection from energy",
      "revivify",
      "water breathing",
      "water walk",
    };
    
    String [] spellstolist4 = {
      "arcane eye",
      "death ward",
      "fabricate",
      "freedom of movement",
      "secret chest",
      "faithful hound",
      "private sanctum",
      "resilient sphere",
      "stone shape",
      "stoneskin",
    };
    
    for(String spell: spellstolist1)
    {
      // This appends to the existing level text rather than replacing it, so a second run adds the
      // label again. In SQLite, NULL || text is NULL, so a row whose level is NULL stays NULL.
      database.execSQL("UPDATE spell SET level=level||', UA Artificer 1' WHERE lower(name)=" +
          DatabaseUtils.sqlEscapeString(spell));
    }
    for(String spell: spellstolist2)
    {
      database.execSQL("UPDATE spell SET level=level||', UA Artificer 2' WHERE lower(name)=" +
          DatabaseUtils.sqlEscapeString(spell));
    }
    for(String spell: spellstolist3)
    {
      database.execSQL("UPDATE spell SET level=level||', UA Artificer 3' WHERE lower(name)=" +
          DatabaseUtils.sqlEscapeString(spell));
    }
    for(String spell: spellstolist4)
    {
      database.execSQL("UPDATE spell SET level=level||', UA Artificer 4' WHERE lower(name)=" +
          DatabaseUtils.sqlEscapeString(spell));
    }
    if(open)
      database.close();
  } 
  
  public void updateCharacterTable(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // SQLite rejects ADD COLUMN for a column that already exists, so this method can succeed only
    // once per database. No transaction is used, so a failure partway keeps the columns already
    // added.
    database.execSQL("ALTER TABLE player_characters ADD COLUMN speed text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN str_save text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN con_save text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN int_save text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN wis_save text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN dex_save text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN cha_save text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN languages text;");
    Log.v("database", "Success character table updated");
    if(open)
      database.close();
  }
  
  public  void updateCharacterTableBio(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // As with updateCharacterTable, each column can be added only once, and an earlier failure
    // keeps the columns already added.
    database.execSQL("ALTER TABLE player_characters ADD COLUMN age text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN height text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN weight text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN eyes text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN skin text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN hair text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN gender text;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN avatar text;");
    Log.v("database", "Success character table updated");
    if(open)
      database.close();
  }
  
  public void updateCharacterTableSaves(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // As with updateCharacterTable, each column can be added only once, and an earlier failure
    // keeps the columns already added.
    database.execSQL("ALTER TABLE player_characters ADD COLUMN str_save_score TEXT;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN con_save_score TEXT;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN int_save_score TEXT;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN wis_save_score TEXT;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN cha_save_score TEXT;");
    database.execSQL("ALTER TABLE player_characters ADD COLUMN dex_save_score TEXT;");
    Log.v("database", "Success character table updated");
    if(open)
      database.close();
  }
  
  public void updateDescriptions(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // The text values are wrapped in double quotes, so a value must not contain a straight double
    // quote, which would end it early. The apostrophes are U+2019 and do not clash with the SQL
    // quoting. The two id=9 updates hit different tables, item and spell.
    String[] sqlqueries = {
        "UPDATE spell SET description=\"You bless up to three creatures of" +
        " your choice within range. Whenever a target makes an attack roll or" +
        " a saving throw before the spell ends, the target can roll a d4 and" +
        " add the number rolled to the attack roll or saving throw.\" WHERE" +
        " id=33",
        "UPDATE item SET full_text=\"<h1>Arrow-Catching Shield</h1>\n" +
        "\t<p>\n" +
        "\t\t<em>Armor (shield), rare (requires attunement)</em>\n" +
        "\t</p>\n" +
        "\t<p>\n" +
        "\t\tYou gain a +2 bonus to AC against ranged attacks while you" +
        " wield this shield. This bonus is in addition to the shield's" +
        " normal bonus to AC. In addition, whenever an attacker makes a" +
        " ranged attack against a target within 5 feet of you, you can use" +
        " your reaction to become the target of the attack instead." +
        "\n" +
        "\t</p>\n" +
        "\t\" WHERE id=9",
        "UPDATE spell SET description=\"When next you make a ranged attack" +
        " against a creature before the spell ends, thorns sprout from the" +
        " weapon. The target of the attack and each creature within 5 feet" +
        " take 1d10 piercing damage, Dexterity save for half damage.\" ," +
        " level=\"Ranger 1\" WHERE id=169",
        "UPDATE spell SET description =\"A shimmering barrier extends out" +
        " from you in a 10-foot radius and moves with you, remaining" +
        " centered on you and hedging out creatures other than undead and" +
        " constructs. \n" +
        "The barrier lasts for the duration. The barrier prevents an" +
        " affected creature from passing or reaching through. An affected" +
        " creature can cast spells or make attacks with ranged or reach" +
        " weapons through the barrier. <br/>\n" +
        "If you move so that an affect creature is forced to pass through" +
        " the barrier, the spell ends.\" WHERE id=9",
        "UPDATE spell SET description =\"You can see and hear a particular" +
        " creature you choose that is on the same plane of existence as you." +
        " The target must make a Wisdom saving throw, which is modified by" +
        " how well you know the target and the sort of physical connection" +
        " you have to it. If a target knows you\u2019re casting this spell, it" +
        " can fail the saving throw voluntarily if it wants to be observed." +
        "<br><br><b>Knowledge \u2003&nbsp;\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003Save Modifier</b>" +
        "<br>Secondhand (you have heard of the target)\u2003+5" +
        "<br>Firsthand (you have met the target)\u2003\u2003\u2003\u2003 &nbsp;+0" +
        "<br>Familiar (you know the target well)\u2003\u2003\u2003\u2003\u2003-5" +
        "<br><br><b>Connection \u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003Save Modifier</b>" +
        "<br>Likeness or picture \u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003 &nbsp; -2" +
        "<br>Posession or garment \u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003\u2003 -4" +
        "<br>Body part, lock of hair, bit of nail, or the like\u2003-10" +
        "<br><br>On a successful" +
        " save, the target isn\u2019t affected, and you can\u2019t use this spell" +
        " against it again for 24 hours.<br><br>On a failed save, the spell" +
        " creates an invisible sensor within 10 feet of the target. You can" +
        " see and hear through the sensor as if you w ere there. The sensor" +
        " moves with the target, remaining within 10 feet of it for the" +
        " duration. A creature that can see invisible objects sees the" +
        " sensor as a luminous orb about the size of your fist.<br><br>" +
        "Instead of targeting a creature, you can choose a location you" +
        " have seen before as the target of this spell. When you do, the" +
        " sensor appears at that location and doesn\u2019t move." +
        "            </p>" +
        "                        <hr>" +
        "            <p>" +
        "                Page: 273" +
        "  Players Handbook " +
        "            </p>\" WHERE id=286"
    };
    for(String sqlquery : sqlqueries)
      database.execSQL(sqlquery);
    if(open)
      database.close();
  } 
  
  public void updateMonsterChallengeRating(String id, float cnm, String
      challengeRating)
  {
    // Unlike the other methods, this always opens and closes its own connection and reassigns the
    // database field. A caller that opened the field for open=false calls will find it closed
    // afterwards.
    database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    
    ContentValues cRatingValues = new ContentValues();
    // cnm is stored in the "ch" column, and challengeRating in "challenge_rating".
    cRatingValues.put("ch", cnm);
    cRatingValues.put("challenge_rating", challengeRating);
    database.update("monster", cRatingValues, "id=?", new String[]{ id });
    database.close();
  }
  
  /**
   * Moves the initiative lists kept in the preferences into the database.
   */
  public void updateOldInitiativeMprefs(boolean open)
  {
    mPrefs.getIntPref(this.context, "initiativeListId", 1);
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
    Gson gson = new Gson();
    String json = mPrefs.getStringPref(this.context,
        "initiativelistnames", "");
    ArrayList<String> initiativelisttitles;
    
    Type stringArraylistType = new TypeToken<ArrayList<String>>() {}.getType();
    // Gson returns null for an empty string, so when no list names were saved nothing is migrated,
    // not even the default list.
    initiativelisttitles = gson.fromJson(json, stringArraylistType);
    if(initiativelisttitles != null)
    {
      // The empty name stands for the default list, whose entries are stored under the key
      // "initiativelist" with no prefix. It is added last, so named lists are inserted before it.
      initiativelisttitles.add("");
      // Named lists get ids 2, 3, ... in saved order, and the default list always gets 1. For
      // example, ["Goblins", "Boss"] gives Goblins 2, Boss 3 and Default 1.
      int i=1;
      for(String listname: initiativelisttitles)
      {
        ContentValues initiativeListValues = new ContentValues();
        if(listname.equals(""))
        {
          initiativeListValues.put("name", "Default");
          initiativeListValues.put("id", 1);
        }
        else
        {
          initiativeListValues.put("name", listname);
          i++;
          initiativeListValues.put("id", i);
        }
        // Items are linked to the row id that insert reports, not to i directly.
        long listId = database.insert("initiative_lists", null, initiativeListValues);

        
        gson = new Gson();
        // The prefs key is the list name followed by "initiativelist", for example
        // "Goblinsinitiativelist".
        json = mPrefs.getStringPref(this.context, listname + "initiativelist", "");
        ArrayList<intiativeMpref> initList;
        
        Type mprefArraylistType = new TypeToken<ArrayList<intiativeMpref>>() {}.getType();
        initList = gson.fromJson(json, mprefArraylistType);
        if(initList != null)
        {
          for (intiativeMpref mpref: initList)
          {
            ContentValues mprefValues = new ContentValues();
            mprefValues.put("name", mpref.name);
            // The prefs hold no armor or xp, so both start at "0". Current and maximum hp both
            // start from the single saved hp.
            mprefValues.put("armor", "0");
            mprefValues.put("chp", mpref.hp);
            mprefValues.put("mhp", mpref.hp);
            mprefValues.put("initiative", mpref.initiative);
            mprefValues.put("xp", "0");
            mprefValues.put("modifier", mpref.i_bonus);
            mprefValues.put("initiative_list_id", listId);
            mprefValues.put("character_id", mpref.id);
            // Only monsterorhuman == 1 counts as a non-monster; any other value is stored as a
            // monster.
            if(mpref.monsterorhuman == 1)
            {
              mprefValues.put("is_monster", 0);
            }
            else
            {
              mprefValues.put("is_monster", 1);
            }
            database.insert("initiative_items", null, mprefValues);
          }
        }
      }
    }
    if(open)
      database.close();
  }
  
  public void updateSpellStoneskin(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // Rows named "stonekin" are not matched by the "stoneskin" entry in updateArtificerList. This
    // renames them and adds the same artificer tag. Once a row is renamed, lower(name) no longer
    // matches, so a rerun changes nothing.
    String[] spellnamevariations = {
        "stonekin"
    };
    for(String spell: spellnamevariations)
    {
      database.execSQL("UPDATE spell SET level=level||', UA Artificer 4'" +
          ", name='Stoneskin' WHERE lower(name)=" +
          DatabaseUtils.sqlEscapeString(spell));
    }
    if(open)
      database.close();
  }  

  /**
   * update the spell table.
   */
  public void updateSpellTable(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // These assignments replace level outright, so any label appended earlier to these ids, such
    // as by updateArtificerList, is lost. Run this before the appending methods. The ids refer to
    // rows of the shipped spell data.
    String[] sqlqueries = {
        "UPDATE spell SET name=\"Hail of Thorns\", level=\"Druid 1\" WHERE id=169",
        "UPDATE spell SET name=\"True Strike\" WHERE id=339",
        "UPDATE spell SET name=\"Tsunami\", level=\"Druid 8\" WHERE id=340",
        "UPDATE spell SET level=\"Bard 0, Sorcerer 0, Warlock 0, Wizard 0\" WHERE id=32",
        "UPDATE spell SET level=\"Druid 0\" WHERE id=111",
        "UPDATE spell SET level=\"Warlock 0\" WHERE id=113",
        "UPDATE spell SET level=\"Wizard 0, Sorcerer 0\" WHERE id=137",
        "UPDATE spell SET level=\"Bard 0, Sorcerer 0, Warlock 0, Wizard 0\" WHERE id=150",
        "UPDATE spell SET level=\"Druid 0, Sorcerer 0, Warlock 0, Wizard 0\" WHERE id=254",
        "UPDATE spell SET level=\"Cleric 0\" WHERE id=304",
        "UPDATE spell SET level=\"Druid 0\" WHERE id=329",
        "UPDATE spell SET level=\"Bard 0\" WHERE id=343",
        //Level 1
        "UPDATE spell SET level=\"Bard 1, Druid 1, Ranger 1\" WHERE id=4",
        "UPDATE spell SET level=\"Warlock 1\" WHERE id=25",
        "UPDATE spell SET level=\"Warlock 1\" WHERE id=26",
        "UPDATE spell SET level=\"Sorcerer 1, Wizard 1\" WHERE id=46",
        "UPDATE spell SET level=\"Paladin 1\" WHERE id=57",
        "UPDATE spell SET level=\"Bard 1, Warlock 1\" WHERE id=102",
        "UPDATE spell SET level=\"Ranger 1, Paladin 1\" WHERE id=117",
        "UPDATE spell SET level=\"Wizard 1\" WHERE id=131",
        "UPDATE spell SET level=\"Druid 1, Ranger 1\" WHERE id=159",
        "UPDATE spell SET level=\"Paladin 1, Warlock 1\" WHERE id=177",
        "UPDATE spell SET level=\"Warlock 1\" WHERE id=180",
        "UPDATE spell SET level=\"Ranger 1\" WHERE id=185",
        "UPDATE spell SET level=\"Sorcerer 1, Wizard 1\" WHERE id=274",
        "UPDATE spell SET level=\"Paladin 1\" WHERE id=287",
        "UPDATE spell SET level=\"Paladin 1\" WHERE id=330",
        "UPDATE spell SET level=\"Sorcerer 1, Warlock 1, Wizard 1\" WHERE id=357",
        "UPDATE spell SET level=\"Paladin 1\" WHERE id=359",
        // Level 2
        "UPDATE spell SET level=\"Druid 2, Ranger 2\" WHERE id=20",
        "UPDATE spell SET level=\"Paladin 2\" WHERE id=39",
        "UPDATE spell SET level=\"Sorcerer 2, Warlock 2, Wizard 2\" WHERE id=51",
        "UPDATE spell SET level=\"Ranger 2\" WHERE id=76",
        "UPDATE spell SET level=\"Paladin 2, Sorcerer 2, Warlock 2, Wizard 2\" WHERE id=82",
        "UPDATE spell SET level=\"Bard 2, Sorcerer 2, Warlock 2, Wizard 2\" WHERE id=247",
        "UPDATE spell SET level=\"Wizard 2\" WHERE id=282",
        // Level 3
        "UPDATE spell SET level=\"Paladin 3\" WHERE id=13",
        "UPDATE spell SET level=\"Paladin 3\" WHERE id=35",
        "UPDATE spell SET level=\"Ranger 3\" WHERE id=63",
        "UPDATE spell SET level=\"Sorcerer 3, Warlock 3, Wizard 3\" WHERE id=77",
        "UPDATE spell SET level=\"Paladin 3\" WHERE id=83",
        "UPDATE spell SET level=\"Paladin 3\" WHERE id=114",
        "UPDATE spell SET level=\"Bard 3, Druid 3, Wizard 3, Cleric 3\" WHERE id=130",
        "UPDATE spell SET level=\"Warlock 3\" WHERE id=184",
        "UPDATE spell SET level=\"Ranger 3\" WHERE id=203",
        // Level 4
        "UPDATE spell SET level=\"Paladin 4\" WHERE id=11",
        "UPDATE spell SET level=\"Paladin 4\" WHERE id=12",
        "UPDATE spell SET level=\"Bard 4\" WHERE id=59",
        "UPDATE spell SET level=\"Druid 4, Ranger 4\" WHERE id=160",
        "UPDATE spell SET level=\"Paladin 4, Cleric 4\" WHERE id=164",
        "UPDATE spell SET level=\"Paladin 4\" WHERE id=312",
        // Level 5
        "UPDATE spell SET level=\"Paladin 5\" WHERE id=16",
        "UPDATE spell SET level=\"Paladin 5\" WHERE id=48",
        "UPDATE spell SET level=\"Ranger 5\" WHERE id=68",
        "UPDATE spell SET level=\"Paladin 5\" WHERE id=92",
        "UPDATE spell SET level=\"Ranger 5\" WHERE id=320",
        // Level 6
        "UPDATE spell SET level=\"Sorcerer 6, Warlock 6, Wizard 6\" WHERE id=23",
        // Level 8
        "UPDATE spell SET level=\"Wizard 8\" WHERE id=324",
        // Level 9
        "UPDATE spell SET level=\"Bard 9, Cleric 9\" WHERE id=256"
    };
    for(String sqlquery: sqlqueries)
    {
      database.execSQL(sqlquery);
    }
    if(open)
      database.close();
        
  }
  
  
  /**
   * Marks the ritual spells in the spell table.
   */
  public void updateSpellTableRituals(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // This only sets a fixed value, so repeating it leaves the same result.
    database.execSQL("UPDATE spell SET subschool=\"ritual\" WHERE id IN" +
        " (2,5,28,20)");
    if(open)
      database.close();
        
  }

  /**
   * Check if a database already exists.
   * @return True if the database exists
   */
  @SuppressWarnings("unused")
    private boolean databaseExists() {
      Log.v("database", "before trying to open db");
      SQLiteDatabase checkDB = null;
      // A missing or unopenable file raises SQLiteException, which is treated as "does not exist".
      // Because of the flags, the check never creates the file.
      try {
        checkDB = SQLiteDatabase.openDatabase(databasePath, null,
            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      } catch (SQLiteException e) {
        //database does't exist yet.
        Log.v("database", "database does not exist yet");
      }

      // The connection is only used as a probe and is closed straight away.
      if (checkDB != null) {
        checkDB.close();
      }

      // true when the database could be opened
      return checkDB != null;
    }


}
