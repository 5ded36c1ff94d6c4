/*
 * Serves the app's reference data and user data from one SQLite file, which createDataBase copies
 * out of the assets and UpdateDatabase then migrates step by step. Nearly every method opens that
 * file into the shared database field, runs its queries and closes it again, so calls on one
 * instance must not overlap, and a handle taken earlier is closed or replaced by the next call.
 * List loaders clear and refill the static ItemContent list, while other readers return arrays,
 * maps or model objects. Import and export move JSON arrays whose positions follow loadTableNames,
 * and a few methods build HTML popups from rows.
 */
package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import com.jalridor.apps.ddfive.modals.dbItem;
import java.util.ArrayList;
import java.util.List;
import com.jalridor.apps.ddfive.content.ItemContent.Item;
import android.app.Activity;
import android.widget.Toast;
import android.database.SQLException;
import com.jalridor.apps.ddfive.modals.InitiativeList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jalridor.apps.ddfive.modals.BattleArray;
import com.jalridor.apps.ddfive.modals.BattleItem;
import com.jalridor.apps.ddfive.modals.ClassTrait;
import com.jalridor.apps.ddfive.modals.SpellItem;
import com.jalridor.apps.ddfive.modals.StatusEffectItem;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import com.jalridor.apps.ddfive.modals.ClassItem;
import com.jalridor.apps.ddfive.modals.InitiativeItem;
import java.util.Iterator;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.modals.RaceTrait;
import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import java.io.File;
import java.io.OutputStreamWriter;
import android.database.sqlite.SQLiteException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalridor.apps.ddfive.modals.intiativeMpref;
import java.lang.reflect.Type;
import android.app.ProgressDialog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;


/* database helper class, takes care of all the database related stuff */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Supplies the assets, preferences, string resources, files directory and Toast context used
	 * below; set once in the constructor and never replaced.
	 */
	private final Context context;
	/**
	 * Only gates the path log in the constructor; every other Log call in the class runs
	 * regardless of it.
	 */
	public static final boolean DEBUG = true;
	
	/**
	 * Marker that reference rows use for a column with no data. GenerateEncounter and GenerateLoot
	 * skip columns holding it, and the other loaders compare against the same literal "None", so a
	 * real value of "None" never reaches an Item map.
	 */
	public static final String NODATA = "None"; 
	
	public static final String SPELL_NAME = "name";
	public static final String SPELL_REFERENCE = "reference";
	public static final String SPELL_FULLTEXT = "full_text";
	public static final String COLUMN_ID = "id";

	/**
	 * Reference tables shipped inside the asset file. Methods below mostly write these names as
	 * literals in their SQL, so renaming a constant does not rename the table everywhere.
	 */
	public static final String TABLERULES = "rules";
	public static final String TABLESKILS = "skill";
	public static final String TABLEFEATS = "feat";
	public static final String TABLESPELLS = "spell";
	public static final String TABLEITEMS = "item";
	public static final String TABLEMONSTERS = "monster";
	public static final String TABLEPOWERS = "power";
	public static final String TABLERACEBONUS = "race_bonus";
	public static final String TABLECLASSBONUS = "class_bonus";
	public static final String TABLECLASSES = "class";
	public static final String TABLEDOMAINS = "domain";
	public static final String TABLELOCATIONS = "location";

	public static final String TABLENPCS = "npcs";
	public static final String TABLESTATUS = "status_effects";
	public static final String TABLEINITIATIVEITEM = "initiative_items";
	public static final String TABLESTORIES = "story";

	/**
	 * Per-character tables: each row carries a character column with the player_characters id.
	 * AddOrUpdateCharacter and DeleteCharacter walk these constants, and exportCharacter and
	 * loadJSONChar use the same six names as literals.
	 */
	public static final String TABLECHARS = "player_characters";
	public static final String TABLEINITIATIVELIST = "initiative_lists";
	public static final String TABLECHARSKILLS = "player_skills";
	public static final String TABLECHARITEMS = "player_items";
	public static final String TABLECHARSPELLS = "player_spells";
	public static final String TABLECHARFEATS = "player_feats";
	public static final String TABLECHAREQUIP = "player_equip";
	public static final String TABLECHARCLASSES = "player_classes";
	public static final String TABLECHARPOWERS = "player_powers";

	public static final String TABLEBATTLELINK = "battle_link";
	public static final String USERENTRY = "userentry";

	/**
	 * Default only: the constructor replaces it with the directory Context.getDatabasePath
	 * reports. Because the field is static, the most recently constructed helper decides the
	 * directory for every instance.
	 */
	@SuppressLint("SdCardPath")
	private static String databaseDirectory = "/data/data/com.jalridor.apps.ddfive/databases/";
	/**
	 * Full path of the database file. Every open in this class uses this value or mPath, which the
	 * constructor sets to the same string.
	 */
	private String databasePath = databaseDirectory + "dnd35.sandg";

	private static final AtomicInteger nextId = new AtomicInteger(1);

	/**
	 * Shared handle reassigned by every method that opens the file. Helpers that take a boolean
	 * flag use it as they find it when the flag is false, which is how UpdateDatabase runs all of
	 * its steps on the one connection it opened.
	 */
	private SQLiteDatabase database;

	/**
	 * Reused between calls by the save methods. Each save puts every key it writes on every call,
	 * so values from the previous call are overwritten before the next insert rather than carried
	 * into it.
	 */
	private ContentValues powerValues = new ContentValues();
	private ContentValues genericValues = new ContentValues();
	private ContentValues itemValues = new ContentValues();
	private ContentValues armourValues = new ContentValues();
	private ContentValues armourValues2 = new ContentValues();
	private ContentValues featValues = new ContentValues();
	private ContentValues classValues = new ContentValues();
	private ContentValues powerValues2 = new ContentValues();
	

	/**
	 * Passes version 1 to SQLiteOpenHelper, but schema changes are made by UpdateDatabase, not by
	 * onUpgrade. The directory is then taken from the context so the path follows the app's real
	 * database directory, and mPath mirrors it for the methods that read mPath.
	 */
	public MySQLiteHelper(Context context){
		super(context, "dnd35.sandg", null, 1);
		databaseDirectory = context.getDatabasePath("dnd35.sandg").getParent() + "/";
		databasePath = databaseDirectory + "dnd35.sandg";
		mPath = databasePath;

		if(DEBUG) Log.v("db", "path:"+databaseDirectory);
		this.context = context;
	}

	/**
	 * Overwrites the database file with the asset of the same name in 1024-byte chunks. read
	 * returns -1 at the end of the stream, which ends the loop, and any IOException propagates to
	 * createDataBase, which turns it into an Error.
	 */
	private void copyDatabaseFromAssets() throws IOException { 
		InputStream source= context.getAssets().open("dnd35.sandg");

		String outPutFile = databaseDirectory  + "dnd35.sandg";
		FileOutputStream destination = new FileOutputStream(outPutFile); 

		byte[] buffer = new byte[1024]; 
		int length; 
		while ((length = source.read(buffer)) > 0) {
			destination.write(buffer, 0, length);
		} 

		//Close the streams
		destination.flush(); 
		destination.close(); 
		source.close();
	}

	
	/**
	 * English counterparts of loadLevelNames, index for index, so TranslateLevelNamesToEnglish can
	 * translate a localized class name by its position.
	 */
	private String[] getClassNames(){
		return new String[]{"All", "Wizard", "Sorcerer", "Cleric", "Druid", "Bard", "Ranger", "Paladin", "Warlock", "Artificer"};
	}



	/**
	 * Escapes a string for use inside a JSON string literal without adding the surrounding quotes.
	 * Null or empty input returns an empty string, and every character at or above a space other
	 * than the listed ones is copied unchanged.
	 */
	public static String quote(String string) {
		 
		if (string == null || string.length() == 0) {
			return "";
		}

		char         c = 0;
		int          i;
		int          len = string.length();
		StringBuilder sb = new StringBuilder(len + 4);
		String       t;

		for (i = 0; i < len; i += 1) {
			c = string.charAt(i);
			// Backslash, double quote and slash get a backslash in front, so a/b becomes a\/b; the
			// common control characters get their short escapes such as \n and \t.
			switch (c) {
				case '\\':
				case '"':
					sb.append('\\');
					sb.append(c);
					break;
				case '/':
					sb.append('\\');
					sb.append(c);
					break;
				case '\b':
					sb.append("\\b");
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\f':
					sb.append("\\f");
					break;
				case '\r':
					sb.append("\\r");
					break;
				default:
					if (c < ' ') {
						t = "000" + Integer.toHexString(c);
						sb.append("\\u" + t.substring(t.length() - 4));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	

	/**
	 * Upserts a user-made entry into the named table. name, full_text and reference are always
	 * written; each branch adds the columns its table needs, and a table name not listed gets only
	 * those three columns.
	 */
	public void AddEntry(String table, String name, String category, String subcategory, String school, String subschool, String equipment_category, String level, String ch, String family, String monster_type, String spell_feat_type, String class_type, String shortdescription, String fulltext, String user){
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("full_text", fulltext);
		// Rows are written with reference "User", while the existence check below matches
		// reference against the user argument instead.
		values.put("reference", "User");
		Log.v("insert table", table);
		if(table.equals("spell")){
			values.put("school", school);
			values.put("level", level);
			values.put("subschool", subschool);
			values.put("short_description", shortdescription);
		} else if(table.equals("item")){
			values.put("category", category);
			values.put("subcategory", subcategory);
		} else if(table.equals("equipment")){
			// The equipment table takes its category from the separate equipment_category
			// argument, not from category.
			values.put("category", equipment_category);

		} else if(table.equals("monster")){
			values.put("family", family);
			values.put("type", monster_type);
			values.put("alignment", "");
			values.put("ch", ch);
			// The challenge value goes into both ch, which the numeric range filters compare, and
			// challenge_rating.
			values.put("challenge_rating", ch);
		} else if(table.equals("power")){
			values.put("level", level);
			values.put("short_description", shortdescription);
		} else if(table.equals("feat")){
			values.put("type", spell_feat_type);
		} else if(table.equals("class")){
			values.put("type", class_type);
			values.put("alignment", "");
		} else if(table.equals("deity")){
			values.put("type", "custom");
			values.put("alignment", "");

		}
		try { 
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			// A row with the same reference and name is updated in place, otherwise a new one is
			// inserted. Both values pass through sqlEscapeString, and the table name is used as
			// given.
			String query = "SELECT * FROM " + table + " WHERE reference = "+DatabaseUtils.sqlEscapeString(user)+" AND name="+DatabaseUtils.sqlEscapeString(name);  
			Cursor c = database.rawQuery(query, null);
			long res;
			if (c.moveToFirst()) { 
				query = "reference="+DatabaseUtils.sqlEscapeString(user)+" AND name="+DatabaseUtils.sqlEscapeString(name);
				res = database.update(table, values, query, null);
			} else { 
				res = database.insert(table, null, values);
			}
			c.close();
			database.close(); 
			Log.v("insert", " res:" + res);
		} catch( Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Writes a player_characters row from the sheet fields. charid -1 inserts a new row and
	 * returns its id; any other charid updates that row and returns charid whether or not a row
	 * matched. The result stays -1 when the insert fails or an exception is caught first.
	 */
	public long AddOrUpdateCharacter(int charid, String name, String playername, String classlevel, String race, String alignment, String background, String hp, String currenthp, String ac, String initiative, String perception, String str_score, String dex_score, String con_score, String int_score, String wis_score, String cha_score, String inspiration, String notes, String personality, String ideals, String bonds, String flaws, String cp, String sp, String ep, String gp, String pp, String xp, String spellsperday, String spell_save_dc, String spell_attack_bonus, String proficiency, String speed, String str_save, String con_save, String dex_save, String int_save, String wis_save, String cha_save, String languages, String age, String height, String weight, String avatar, String temp_hp, Map<String, String> extra){
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("playername", playername);
		values.put("classlevel", classlevel);
		values.put("race", race);
		values.put("alignment", alignment);
		values.put("hp", hp);
		values.put("currenthp", currenthp);
		values.put("ac", ac);
		values.put("initiative", initiative);
		values.put("perception", perception);
		values.put("inspiration", inspiration);
		values.put("str_score", str_score);
		values.put("dex_score", dex_score);
		values.put("con_score", con_score);
		values.put("int_score", int_score);
		values.put("wis_score", wis_score);
		values.put("cha_score", cha_score);
		values.put("str_save", str_save);
		values.put("dex_save", dex_save);
		values.put("con_save", con_save);
		values.put("int_save", int_save);
		values.put("wis_save", wis_save);
		values.put("cha_save", cha_save);
		values.put("speed", speed);
		values.put("languages", languages);
		values.put("notes", notes);
		values.put("personality", personality);
		values.put("ideals", ideals);
		values.put("bonds", bonds);
		values.put("flaws", flaws);
		values.put("background", background);
		values.put("CP", cp);
		values.put("SP", sp);
		values.put("EP", ep);
		values.put("GP", gp);
		values.put("PP", pp);
		values.put("XP", xp);
		values.put("spellsperday", spellsperday);
		values.put("spell_save_dc", spell_save_dc);
		values.put("spell_attack_bonus", spell_attack_bonus);
		values.put("proficiency", proficiency);
		values.put("age", age);
		values.put("height", height);
		values.put("weight", weight);
		values.put("avatar", avatar);
		values.put("temp_hp", temp_hp);
		// The six save-score columns are written only when extra holds str_save_score. The other
		// five keys are then read without their own check, so a missing one is written as null.
		if(extra.containsKey("str_save_score")){
			values.put("str_save_score", extra.get("str_save_score"));
			values.put("dex_save_score", extra.get("dex_save_score"));
			values.put("con_save_score", extra.get("con_save_score"));
			values.put("int_save_score", extra.get("int_save_score"));
			values.put("wis_save_score", extra.get("wis_save_score"));
			values.put("cha_save_score", extra.get("cha_save_score"));
		}
		long res = -1;
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// The filter is built from an int, so the id needs no quoting here.
			if(charid != -1){
				database.update(TABLECHARS, values, "id="+charid, null);
				res = charid;
			} else {
				res = database.insert(TABLECHARS, null, values);
				// link the entries that were made before the character existed to the new character
				ContentValues newchar = new ContentValues();
				// Rows saved with character -1 before this insert are moved to the new id in six
				// player tables; player_powers is not among them.
				newchar.put("character", ""+res);
				String strFilter="character=-1";
				database.update(TABLECHAREQUIP, newchar, strFilter, null);
				database.update(TABLECHARSKILLS, newchar, strFilter, null);
				database.update(TABLECHARFEATS, newchar, strFilter, null);
				database.update(TABLECHARSPELLS, newchar, strFilter, null);
				database.update(TABLECHARITEMS, newchar, strFilter, null);
				database.update(TABLECHARCLASSES, newchar, strFilter, null);
			}
			database.close();
			Log.v("insert", " res:" + res);
		} catch( Exception e){
			e.printStackTrace();
		}
		return res;
	}

	public void ClearAllItems(){
		ItemContent.clearList();
	}

	/**
	 * Removes the character row and its rows in six related tables through bound arguments, then
	 * calls DeleteEquipmentFromCharacter, which reopens the file and repeats the player_equip
	 * delete. player_powers rows are left; DeletePowersFromCharacter removes those.
	 */
	public void DeleteCharacter(int charid){
		try {
			String strFilter="id=?";
			String[] arg={""+charid};
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			database.delete(TABLECHARS, strFilter, arg);

			strFilter="character=?";
			database.delete(TABLECHAREQUIP, strFilter, arg);
			database.delete(TABLECHARSKILLS, strFilter, arg);
			database.delete(TABLECHARFEATS, strFilter, arg);
			database.delete(TABLECHARSPELLS, strFilter, arg);
			database.delete(TABLECHARITEMS, strFilter, arg);
			database.delete(TABLECHARCLASSES, strFilter, arg);
			database.close(); 

		} catch( Exception e){
			e.printStackTrace();
		}
		DeleteEquipmentFromCharacter(charid);
	}

	/**
	 * Each DeleteXxxFromCharacter method opens the file, deletes every row of one player table
	 * whose character column equals charid, and closes it. Exceptions are printed and swallowed,
	 * so a missing table simply leaves nothing deleted.
	 */
	public void DeleteClassesFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg={""+charid};
			database.delete(TABLECHARCLASSES, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	public void DeleteEquipmentFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg=new String[1];
			arg[0]=""+charid;
			database.delete(TABLECHAREQUIP, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	public void DeleteFeatsFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg=new String[1];
			arg[0]=""+charid;
			database.delete(TABLECHARFEATS, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	public void DeleteItemsFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg=new String[1];
			arg[0]=""+charid;
			database.delete(TABLECHARITEMS, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	public void DeletePowersFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg=new String[1];
			arg[0]=""+charid;
			database.delete(TABLECHARPOWERS, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	public void DeleteSkillsFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg=new String[1];
			arg[0]=""+charid;
			database.delete(TABLECHARSKILLS, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Deletes one player_equip row by its own id, not by character, leaving the character's other
	 * equipment in place.
	 */
	public void DeleteSpecificEquipmentFromCharacter(int id){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="id=?";
			String[] arg=new String[1];
			arg[0]=""+id;
			database.delete(TABLECHAREQUIP, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	public void DeleteSpellsFromCharacter(int charid){
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS); 
			String strFilter="character=?";
			String[] arg=new String[1];
			arg[0]=""+charid;
			database.delete(TABLECHARSPELLS, strFilter, arg);
			database.close(); 
		} catch( Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fills ItemContent with randomly ordered monsters whose summed ch stays within a budget. A
	 * beast of "All" becomes an empty environment pattern, and LIKE '%%' still drops rows whose
	 * environment is NULL.
	 */
	public void GenerateEncounter(String min, String max, String beast){
		ItemContent.clearList();
		if (beast.equals("All")) beast="";
		String path = databasePath;
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor c;
		int n_min;
		int n_max = 1000;
		// With min "All" and max "0" every monster qualifies and the budget n_max stays 1000.
		// Otherwise max is parsed as the lowest allowed ch and, unless min is "All", min as both
		// the highest ch and the budget. A non-numeric value throws NumberFormatException from
		// Integer.parseInt.
		if(min.equals("All") && max.equals("0")) c = database.query(TABLEMONSTERS, null, "environment LIKE ?", new String[]{"%"+beast+"%"}, null, null, "RANDOM()", null);
		else {
			n_min = Integer.parseInt(max);        
			if(min.equals("All")) c = database.query(TABLEMONSTERS, null, "ch >= ? AND environment LIKE ? ", new String[]{String.valueOf(n_min),"%"+beast+"%"}, null, null, "RANDOM()", null);
			else { 
				n_max = Integer.parseInt(min);
				c = database.query(TABLEMONSTERS, null, "ch >= ? AND ch <= ? AND environment LIKE ?", new String[]{String.valueOf(n_min),String.valueOf(n_max),"%"+beast+"%"}, null, null, "RANDOM()", null);
			}
		}
		// name, full_text and id go into their own variables; every other non-null column that is
		// not NODATA goes into item under its column name.
		String collName = null; 
		int id =0;
		float totch = 0;
		Map<String, String> item = new HashMap<String,String>();
		if (c.moveToFirst() && c != null) {
			String description = null;

			do {
				item.clear();
				int iname = c.getColumnIndex("name");
				int ich = c.getColumnIndex("ch");
				int desc = c.getColumnIndex("full_text");
				int idid = c.getColumnIndex("id");
				float chall = c.getFloat(ich);
				for (int i = 0; i < c.getColumnCount(); i++) {
					if (i == iname) {
						collName = c.getString(i);
					} else if (i == desc) {
						description = c.getString(i);
					} else if (i == idid) {
						id = c.getInt(i);
					} else {
						String entry = c.getString(i);
						if(entry != null && !entry.equals(NODATA)) {
							item.put(c.getColumnName(i), entry);
						}
					}
				}

				// A monster is taken only if it keeps the total at or below n_max. A ch of 0 still
				// costs 0.3, so free monsters are limited too: with n_max 1, four of them are
				// taken, reaching 1.2.
				if(totch + chall <= n_max){ 
					if(chall == 0) totch += 0.3; 
					totch += chall;
					ItemContent.addItem(new ItemContent.Item(""+id, collName, description, item,"Monster"));
				}
				// Rows that do not fit are skipped and the scan goes on; the loop stops early only
				// once the total has passed n_max, which only the 0.3 step above can cause.
				if(totch > n_max) break;
				else Log.v("add monster", id + ": " + collName);
			} while (c.moveToNext());
			c.close();
		}
		database.close();
	}
	
	/**
	 * Fills ItemContent with random loot whose summed price stays below min: up to three equipment
	 * rows first, then rows from the item table.
	 */
	public void GenerateLoot(int min){
		ItemContent.clearList();
		String collName = null; 
		String description = null;
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor itemCursor = database.rawQuery("SELECT * FROM item ORDER BY RANDOM()", null);
		// Both cursors come back in RANDOM() order. Equipment with category Service or cost '-' is
		// never drawn.
		Cursor c = database.rawQuery("SELECT * FROM  equipment WHERE category <> 'Service' AND cost <> '-' ORDER BY RANDOM()", null);
		int cost, i, id=0, totcost=0;
		Map<String, String> item = new HashMap<String,String>();
		String coststr;
		int nequip=0;
		
		if (c.moveToFirst() ) { 
			do {
				item.clear();
				int iname = c.getColumnIndex("name");
				int desc = c.getColumnIndex("full_text");
				coststr = c.getString(c.getColumnIndex("cost"));
				int idid = c.getColumnIndex("id");
				// Only the digits of the cost are kept, so "15 gp" counts as 15 and "5 sp" as 5
				// regardless of coin; a cost with no digits counts as 1000000, so it is taken only
				// when min exceeds that.
				coststr = coststr.replaceAll("[\\D]", "");   
				if(!coststr.equals("")) {
					cost = Integer.parseInt(coststr); 
				} else {
					cost = 1000000;
				}
				
				// The cost is added first and taken back in the else branch when the total reaches
				// min, so only taken rows count. With min 100: 50 is taken (50), 80 would make 130
				// and is dropped, 5 is taken (55).
				totcost += cost;
				
				if(totcost < min){
									
					for (i = 0; i < c.getColumnCount(); i++) {
						if (i == iname) {
							collName = c.getString(i);
						} else if (i == desc) {
							description = c.getString(i);
						} else if (i == idid) {
							id = c.getInt(i);
						} else {
							String entry = c.getString(i);
							if(entry != null && !entry.equals(NODATA)) {
								item.put(c.getColumnName(i), entry);
							}
						}
					}
					ItemContent.addItem(new ItemContent.Item(""+id, collName, description, item,"Equipment"));
					Log.v("add equipment", id + ": " + collName);
					nequip++;
				} else {
					// too expensive: not taken, so it does not count towards the total
					totcost -= cost;
				}
			} while (c.moveToNext() && nequip < 3);
			c.close();
		}
		// Items use the total left over from the equipment pass, so a budget spent on equipment
		// leaves less room here.
		if (itemCursor.moveToFirst()) {
			String cate;;
			String priceS;
			int n_dice=0;
			int price;
			
			do {
				int iname = itemCursor.getColumnIndex("name");
				int desc = itemCursor.getColumnIndex("full_text");
				priceS = itemCursor.getString(itemCursor.getColumnIndex("price"));
				cate = itemCursor.getString(itemCursor.getColumnIndex("category"));
				int idid = itemCursor.getColumnIndex("id");
				
				// Items get an assumed price: 1000 when none is stored, or a fixed price for the
				// listed categories, for example 300 for a Potion or 1200 for a Ring, which
				// replaces any stored price.
				if(priceS == null) priceS = "1000";
				if (cate.equals("Wondrous item") || cate.equals("Rod")) priceS = "5000";
				else if (cate.equals("Weapon")) priceS = "2000";
				else if (cate.equals("Staff")) priceS = "8000";
				else if (cate.equals("Potion")) priceS = "300";
				else if (cate.equals("Ring")) priceS = "1200";
				// A price that mentions a bonus becomes its digits followed by three zeros: "+2
				// bonus" becomes "2000".
				if (priceS.contains("bonus")) priceS = priceS.replaceAll("[\\D]", "") +	"000";
				
				priceS = priceS.replaceAll("[\\D]", "");
				if(!priceS.equals("")) price = Integer.parseInt(priceS); 
				else price = 1000000;
				totcost += price;
				
				// Each Scroll taken counts toward n_dice; once three scrolls are taken the
				// condition fails for every later row, whatever its category.
				if(totcost < min  && n_dice < 3){
					if (cate.equals("Scroll")) n_dice++;
					for (i = 0; i < itemCursor.getColumnCount(); i++) {
						if (i == iname) {
							collName = itemCursor.getString(i);
						} else if (i == desc) {
							description = itemCursor.getString(i);
						} else if (i == idid) {
							id = itemCursor.getInt(i);
						} else {
							String entry = itemCursor.getString(i);
							if(entry != null && !entry.equals(NODATA)) {
								item.put(itemCursor.getColumnName(i), entry);
							}
						}
					}

					ItemContent.addItem(new ItemContent.Item(""+id, collName, description, item,"Item"));
					Log.v("add item", id + ": " + collName);
				} else {
					// not taken, so it does not count towards the total
					totcost -= price;
				}
			} while (itemCursor.moveToNext());
			itemCursor.close();
		}
		database.close();
	}
	






	/**
	 * Builds a random loot list worth less than gp in total and returns it, leaving ItemContent
	 * untouched. Equipment comes first, at most three rows, then items.
	 */
	public ArrayList<ItemContent.Item> GenerateLootArray(int gp) {
		ArrayList<ItemContent.Item> ITEMS = new ArrayList<>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.rawQuery("SELECT * FROM item ORDER BY RANDOM()", null);
		Cursor cursorEquipment = database.rawQuery("SELECT * FROM  equipment WHERE category <> 'Service' AND cost <> '-' ORDER BY RANDOM()", null);
		int lootValue = 0;
		int i = 0;
		int id = 0;
		String name = null, full_text = null;
		Map<String, String> map = new HashMap<>();
		if(cursorEquipment.moveToFirst()){
			do{
				map.clear();
				int nameCol = cursorEquipment.getColumnIndex("name");
				int full_textCol = cursorEquipment.getColumnIndex("full_text");
				String cost_string = cursorEquipment.getString(cursorEquipment.getColumnIndex("cost"));
				int idCol = cursorEquipment.getColumnIndex("id");

				cost_string = cost_string.replaceAll("[\\D]","");
				// Digits only, as in GenerateLoot: "10 gp" costs 10, and a cost with no digits
				// costs 1000000.
				int cost = cost_string.equals("") ?  1000000 : Integer.parseInt(cost_string);

				  // Unlike GenerateLoot the sum is checked before adding, so a row is taken only
				  // while lootValue + cost stays strictly below gp.
				  if(lootValue + cost < gp){
				      for (int k = 0; k < cursorEquipment.getColumnCount(); k++) {
				            if (k == nameCol) {
				                name = cursorEquipment.getString(k);
				            } else if (k == full_textCol) {
				                full_text = cursorEquipment.getString(k);
				            } else if (k == idCol) {
				                id = cursorEquipment.getInt(k);
				            } else {
				                String string = cursorEquipment.getString(k);
				                if (string != null && !string.equals("None")) {
				                    map.put(cursorEquipment.getColumnName(k), string);
				                }
				            }
				        }
				      ITEMS.add(new ItemContent.Item(id + "", name, full_text, map, "Equipment"));
				      Log.v("add equipment", id + ": " + name);
                      lootValue = lootValue + cost;
                      i++;
                  }
			} while (cursorEquipment.moveToNext() && i < 3);
	        cursorEquipment.close();
		}
		if (cursor.moveToFirst()) {
			// i is reused: after the equipment pass it restarts at 0 and counts the scrolls taken.
			i = 0;
			do {
				map.clear();
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				String cost_string = cursor.getString(cursor.getColumnIndex("price"));
				String category = cursor.getString(cursor.getColumnIndex("category"));
				int idCol = cursor.getColumnIndex("id");

				if(cost_string == null)
					cost_string = "1000";
				// Categories are matched with contains here, so a "Wondrous item" is priced 10000
				// and a Rod 5000 before the bonus rule. With no equipment taken and gp 1000, three
				// potions fit: 300, 600, 900, and a fourth would reach 1200.
				if(category.contains("Wondrous"))
					cost_string = "10000";
				else if(category.contains("Rod"))
					cost_string = "5000";
				else if(category.contains("Weapon"))
					cost_string = "2000";
				else if(category.contains("Staff"))
					cost_string = "8000";
				else if(category.contains("Potion"))
					cost_string = "300";
				else if(category.contains("Ring"))
					cost_string = "1200";
				if(cost_string.contains("bonus"))
					cost_string = cost_string.replaceAll("[\\D]","") + "000";

				cost_string = cost_string.replaceAll("[\\D]","");
				int cost = cost_string.equals("") ?  1000000 : Integer.parseInt(cost_string);

				// After three scrolls no later row of any category is added, though the scan runs
				// on to the end of the cursor.
				if(lootValue + cost < gp && i < 3){
                      if(category.equals("Scroll")){
                          i++;
                      }
					for (int k = 0; k < cursor.getColumnCount(); k++) {
						if (k == nameCol) {
							name = cursor.getString(k);
						} else if (k == full_textCol) {
							full_text = cursor.getString(k);
						} else if (k == idCol) {
							id = cursor.getInt(k);
						} else {
							String string = cursor.getString(k);
							if (string != null && !string.equals("None")) {
								map.put(cursor.getColumnName(k), string);
							}
						}
					}
					ITEMS.add(new ItemContent.Item(id + "", name, full_text, map, "Item"));
					Log.v("add item", id + ": " + name);
					lootValue = lootValue + cost;
				}

			} while (cursor.moveToNext());

			cursor.close();

		}

		database.close();
		return ITEMS;

	}

	/**
	 * Get all dbitems to a arraylist with all backgrounds included.
	 *
	 * @return ArrayList of dbItems
	 */
	public ArrayList<dbItem> LoadAllBackgroundsArray() {
		ArrayList<dbItem> ITEMS = new ArrayList<>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// type LIKE '%background%' matches any type containing the word, in any letter case for
		// ASCII. cost and weight are pulled out for dbItem; other non-null columns that are not
		// "None" go into map.
		Cursor cursor = database.rawQuery("SELECT * FROM class WHERE type LIKE '%background%' ORDER BY name ASC", null);
		int id = 0;
		String name = null, full_text = null, cost = null, weight = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int weightCol = cursor.getColumnIndex("weight");
				int costCol = cursor.getColumnIndex("cost");
				int idCol = cursor.getColumnIndex("id");

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == weightCol) {
						weight = cursor.getString(i);
					} else if (i == costCol) {
						cost = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				// Backgrounds are passed with the type label "Class".
				ITEMS.add(new dbItem(id + "", name, full_text, map, "Class", cost, weight));

			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
		return ITEMS;
	}

	/**
	 * Get all dbitems to a arraylist with all classes included.
	 *
	 * @return ArrayList of dbItems
	 */
	public ArrayList<dbItem> LoadAllClassesArray() {
		ArrayList<dbItem> ITEMS = new ArrayList<>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// LIKE without wildcards acts as a case-insensitive equality for ASCII, so only rows whose
		// type is "base" in some letter case are returned.
		Cursor cursor = database.rawQuery("SELECT * FROM class WHERE type LIKE 'base' ORDER BY name ASC", null);
		int id = 0;
		String name = null, full_text = null, cost = null, weight = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int costCol = cursor.getColumnIndex("cost");
				int weightCol = cursor.getColumnIndex("weight");
				int idCol = cursor.getColumnIndex("id");


				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == costCol) {
						cost = cursor.getString(i);
					} else if (i == weightCol) {
						weight = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				ITEMS.add(new dbItem(id + "", name, full_text, map, "Class", cost, weight));

			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
		return ITEMS;
	}

	/**
	 * Replaces ItemContent with every domain row, typed "Domain", sorted by name.
	 */
	public void LoadAllDomains() {
		ItemContent.clearList();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// WHERE 1 is always true, so every row is read.
		Cursor cursor = database.rawQuery("SELECT * FROM domain WHERE 1 ORDER BY name ASC", null);
		int id = 0;
		String name = null, full_text = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				map.clear();
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int idCol = cursor.getColumnIndex("id");
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, map,"Domain"));
				Log.v("add Domain", id + ": " + name);
			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
	}

	/**
	 * Replaces ItemContent with the whole equipment table typed "Goods", the type that exportEntry
	 * maps back to the equipment table.
	 */
	public void LoadAllEquipment() {
		ItemContent.clearList();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.rawQuery("SELECT * FROM equipment ORDER BY name ASC", null);
		int id = 0;
		String name = null, full_text = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				map.clear();
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int idCol = cursor.getColumnIndex("id");
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, map,"Goods"));
				Log.v("add Goods", id + ": " + name);
			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
	}

	/**
	 * Get all dbitems to a arraylist with all races included.
	 *
	 * @return ArrayList of dbItems
	 */
	public ArrayList<dbItem> LoadAllRacesArray() {
		ArrayList<dbItem> ITEMS = new ArrayList<>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Races are returned with the type label "Class", the same label the class loaders use.
		Cursor cursor = database.rawQuery("SELECT * FROM race ORDER BY name ASC", null);
		int id = 0;
		String name = null, full_text = null, cost = null, weight = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int costCol = cursor.getColumnIndex("cost");
				int weightCol = cursor.getColumnIndex("weight");
				int idCol = cursor.getColumnIndex("id");
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == costCol) {
						cost = cursor.getString(i);
					} else if (i == weightCol) {
						weight = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				ITEMS.add(new dbItem(id + "", name, full_text, map, "Class", cost, weight));

			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
		return ITEMS;
	}

	/**
	 * Replaces ItemContent with every skill, typed "Skill", sorted by name.
	 */
	public void LoadAllSkills() {
		ItemContent.clearList();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.rawQuery("SELECT * FROM skill ORDER BY name ASC", null);
		int id = 0;
		String name = null, full_text = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				map.clear();
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int idCol = cursor.getColumnIndex("id");
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, map,"Skill"));
				Log.v("add Skill", id + ": " + name);
			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
	}

	/**
	 * Returns the avatar column of one character, or null when no row has that id.
	 */
	public String LoadCharacterAvatarById(String id) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String URI = null;
		Cursor cursorItems = database.query("player_characters",
				new String[]{"avatar"}, "id =?",
				new String[]{id}, null, null, null, null);
		if (cursorItems.moveToFirst()) {
			URI = cursorItems.getString(cursorItems.getColumnIndex("avatar"));
			cursorItems.close();
		}
		database.close();
		return URI;
	}

	/**
	 * Builds one character Item with every column, name and id included, in its map, and null or
	 * "None" stored as "". Returns null when no row matches, because the map then stays empty.
	 */
	public ItemContent.Item LoadCharacterById(String id) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursorItems = database.query("player_characters",
				null, "id=?",
				new String[]{id}, null, null, null, null);
		String name = "";
		Map<String, String> map = new HashMap<>();
		if (cursorItems.moveToFirst()) {
			name = cursorItems.getString(cursorItems.getColumnIndex("name"));
			for (int i = 0; i < cursorItems.getColumnCount(); i++)
			{
				String string = cursorItems.getString(i);
				if (string == null)
				{
					string = "";
				} else if (string.equals("")){
					string = "";
				}
				 if (string != null && !string.equals("None"))
				{
					map.put(cursorItems.getColumnName(i), string);
				} else {
					 map.put(cursorItems.getColumnName(i), "");
				 }
			}
			cursorItems.close();
		}

		ItemContent.Item item = null;
		// An empty map can only mean no row was found, since a found row puts every column in.
		if(!map.isEmpty()) {
			item = new ItemContent.Item(id, name, "", map, "Character");
		}
		database.close();
		return item;
	}

	/**
	 * Returns parallel arrays for a character picker, filtered by a name substring and capped at
	 * 2000: [0] names, [1] ids, [2] selection flags, all false, [3] the hp column, [4] initiative,
	 * [5] the currenthp column, [6] ac. Every array has the cursor's row count.
	 */
	public Object[] LoadCharacters(String name) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String limit = "2000";
		Object[] items = new Object[7];
		String[] textView = null;
		int[] hp = null;
		int[] shp = null;
		int[] initiative = null;
		int[] ids = null;
		int[] acs = null;

		String queryItems = "SELECT name,id,hp,initiative,currenthp,ac FROM player_characters WHERE name LIKE " +
				DatabaseUtils.sqlEscapeString("%" + name.trim() + "%") +
				"ORDER BY name ASC LIMIT " +
				limit;

		Cursor cursorItems = database.rawQuery(queryItems, null);

		textView = new String[cursorItems.getCount()];

		ids = new int[cursorItems.getCount()];
		acs = new int[cursorItems.getCount()];
		//current hp
		hp = new int[cursorItems.getCount()];
		//saved initiative
		initiative = new int[cursorItems.getCount()];
		// current sub health update
		shp = new int[cursorItems.getCount()];
		boolean[] selected = new boolean[cursorItems.getCount()];


		Log.v("DB",""+cursorItems.getCount());
		if (cursorItems.moveToFirst()) {
			int i = 0;
			do {
				int nameCol = cursorItems.getColumnIndex("name");
				int hp_col = cursorItems.getColumnIndex("hp");
				int initiative_col = cursorItems.getColumnIndex("initiative");
				int shp_col = cursorItems.getColumnIndex("currenthp");
				int idCol = cursorItems.getColumnIndex("id");
				int acCol = cursorItems.getColumnIndex("ac");

				textView[i] = cursorItems.getString(nameCol);
				// getInt on these text columns yields the leading number SQLite can read from the
				// text, and 0 when the text is not a number.
				hp[i] = cursorItems.getInt(hp_col);
				initiative[i] = cursorItems.getInt(initiative_col);
				shp[i] = cursorItems.getInt(shp_col);
				ids[i] = cursorItems.getInt(idCol);
				acs[i] = cursorItems.getInt(acCol);
				i++;
			} while (cursorItems.moveToNext());

			cursorItems.close();
		}

		items[0] = textView;
		items[1] = ids;
		items[2] = selected;
		items[3] = hp;
		items[4] = initiative;
		items[5] = shp;
		items[6] = acs;
		database.close();
		return items;
	}

	/**
	 * Returns every character as an Item sorted by name, without touching ItemContent. A blank
	 * name becomes "NO NAME", null columns map to "", and the id goes to the Item id instead of
	 * the map.
	 */
	public List<ItemContent.Item> LoadCharactersForSync() {
		List<ItemContent.Item> ITEMS = new ArrayList<>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.rawQuery("SELECT * FROM player_characters ORDER BY name ASC", null);
		int id = 0;
		String name = null;
		Map<String, String> map = new HashMap<>();

		// Column positions are the same for every row, so they are looked up once before the loop.
		int nameCol = cursor.getColumnIndex("name");
		int idCol = cursor.getColumnIndex("id");
		if (cursor.moveToFirst()) {
			do {
				map.clear();

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name = cursor.getString(i);
						if (name.equals("")){
							name = "NO NAME";
						}
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string == null)
						{
							string = "";
						} else if (string.equals("")){
							string = "";
						}
						if (string != null && !string.equals("None"))
						{
							map.put(cursor.getColumnName(i), string);
						} else {
							map.put(cursor.getColumnName(i), "");
						}
					}
				}
				ITEMS.add(new ItemContent.Item(id+"", name, " ", map,"Character"));
				Log.v("add character", id + ": " + name);
			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
		return ITEMS;
	}

	/**
	 * Class search into ItemContent. The race argument is matched against the type column and
	 * align against alignment, and rows whose alignment is 'any' pass the alignment test whatever
	 * align is.
	 */
	public void LoadClassAdvanced(String name, String race, String align) {
		ItemContent.clearList();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String queryItems = "SELECT * FROM class WHERE name LIKE " +
				DatabaseUtils.sqlEscapeString("%" + name.trim() + "%") +
				" AND type LIKE " +
				DatabaseUtils.sqlEscapeString("%" + race + "%") +
				" AND (alignment LIKE " +
				DatabaseUtils.sqlEscapeString("%" + align + "%") +
		" OR Alignment = 'any') ORDER BY name ASC";

		Cursor cursor = database.rawQuery(queryItems, null);
		int id = 0;
		String name2 = null, full_text = null;
		Map<String, String> map = new HashMap<>();
		if (cursor.moveToFirst()) {
			do {
				map.clear();
				int nameCol = cursor.getColumnIndex("name");
				int full_textCol = cursor.getColumnIndex("full_text");
				int idCol = cursor.getColumnIndex("id");
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i == nameCol) {
						name2 = cursor.getString(i);
					} else if (i == full_textCol) {
						full_text = cursor.getString(i);
					} else if (i == idCol) {
						id = cursor.getInt(i);
					} else {
						String string = cursor.getString(i);
						if (string != null && !string.equals("None")) {
							map.put(cursor.getColumnName(i), string);
						}
					}
				}
				ItemContent.addItem(new ItemContent.Item(id + "", name2, full_text, map,"Class"));
				Log.v("add class", id + ": " + name2);
			} while (cursor.moveToNext());

			cursor.close();
		}

		database.close();
	}

	/**
	 * Returns [names, ids, selection flags] for classes whose name contains the filter, at most
	 * 2000; the flags are all false.
	 */
	public Object[] LoadClassesCharacter(String name) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String limit = "2000";
		Object[] items = new Object[3];
		String[] textView = null;
		int[] ids = null;
		boolean[] selected = null;

		String queryItems = "SELECT * FROM class WHERE name LIKE " +
				DatabaseUtils.sqlEscapeString("%" + name.trim() + "%") +
				" ORDER BY name ASC LIMIT " +
				limit;

		Cursor cursorItems = database.rawQuery(queryItems, null);

		textView = new String[cursorItems.getCount()];

		ids = new int[cursorItems.getCount()];
		selected = new boolean[cursorItems.getCount()];


		Log.v("DB",""+cursorItems.getCount());
		if (cursorItems.moveToFirst()) {
			int i = 0;
			do {
				int nameCol = cursorItems.getColumnIndex("name");
				int idCol = cursorItems.getColumnIndex("id");

				textView[i] = cursorItems.getString(nameCol);
				ids[i] = cursorItems.getInt(idCol);
				i++;
			} while (cursorItems.moveToNext());

			cursorItems.close();
		}

		items[0] = textView;
		items[1] = ids;
		items[2] = selected;
		database.close();
		return items;
	}






    //<editor-fold desc="Customized loaders">

    public void LoadCustomEntries() {
        ItemContent.clearList();
        if (!databaseExists()) {
            return;
        }

        String category = null;
        String[] tablenames = loadCustomExportTableNames();

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String name = null;
        int id = 0;
        Map<String, String> values = new HashMap<>();
        values.clear();

        for(int j = 0; j < tablenames.length; j++) {
            // The table name goes through quoteIdentifier, so a name such as class reaches SQLite
            // as a double-quoted identifier.
            String selectQuery = "SELECT * FROM " + quoteIdentifier(tablenames[j]) + " WHERE reference = 'User'";


            Cursor cursor = database.rawQuery(selectQuery, null);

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
                    String tn = tablenames[j];
                    // The type label is the table name with a capital first letter and underscores
                    // as spaces: "rules" becomes "Rules", which is how entries of different tables
                    // are told apart.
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


    /**
     * Loads one row by id from the given table as an Item typed by the capitalized table name, or
     * returns null when no row has that id.
     */
    public ItemContent.Item LoadCustomEntry(String tablename, String entryId){
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String name = null;
        int id = 0;
        Map<String, String> values = new HashMap<>();
        values.clear();


        // The id is compared with a quoted text literal; in a table whose id column has integer
        // affinity, '12' still matches row 12.
        String selectQuery = "SELECT * FROM "+quoteIdentifier(tablename)+" WHERE id=" + DatabaseUtils.sqlEscapeString(entryId) ;


        Cursor cursor = database.rawQuery(selectQuery, null);
        Log.v("db", selectQuery);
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
                String categorystr = tn.substring(0,1).toUpperCase() + tn.substring(1);
                categorystr = categorystr.replace("_"," ");
                cursor.close();
                database.close();
                return new ItemContent.Item(id + "", name, full_text, values, categorystr);
            }
        cursor.close();
        database.close();
        return null;
    }


    //</editor-fold>

    //<editor-fold desc="Item loaders">
    public void LoadDeityAdvanced(String au, String category, String position, String extracted) {
        ItemContent.clearList();
        String equipment = "Deity";
        boolean inc_wiki = mPrefs.getBooleanPref(context, "show_ddwiki_deities", true);
        String extra = "";
        if (!inc_wiki) {
            extra = "AND reference<>'DnDwiki'";
        }
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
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

    /**
     * Equipment search into ItemContent; an empty category or subcategory adds no filter at all.
     */
    public void LoadEquipment(String name, String category, String subcategory) {
        ItemContent.clearList();
        String equipment = "equipment";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        String selectQuery = "SELECT * FROM " + equipment + " WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%");

        // Leaving out an empty filter matters: LIKE '%%' would still drop rows where that column
        // is NULL.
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

    /**
     * Returns a dbItem for the last equipment row whose name contains the text, since item is
     * overwritten for each row, or null when nothing matches. modifier is handed to the dbItem
     * constructor as given.
     */
    public dbItem LoadEquipmentAsDbItem(String name, int modifier) {
        String equipment = "equipment";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String selectQuery = "SELECT * FROM " + equipment + " WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + name.trim() + "%");
        Cursor cursor = database.rawQuery(selectQuery, null);

        String name2 = null, cost = null, craft = null, full_text2 = null, weight = null, type = null, dmg_s = null, family = null, armor_bonus = null, max_dex = null, spell_failure = null;

        int id = 0;
        Map<String, String> values = new HashMap<>();
        dbItem item = null;
        if (cursor.moveToFirst()) {
        do {
            values.clear();
            int namecol = cursor.getColumnIndex("name");
            int full_textcol = cursor.getColumnIndex("full_text");
            int costcol = cursor.getColumnIndex("cost");
            int weightcol = cursor.getColumnIndex("weight");
            int crittcol = cursor.getColumnIndex("critical");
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
            item = new dbItem(id + "", name2, full_text2, values, "Equipment", cost, weight, craft, dmg_s, type, family, modifier, armor_bonus, max_dex, spell_failure);
            Log.v("add Equipment", id + ": " + name2);
        } while (cursor.moveToNext());
        cursor.close();
    }
        database.close();
        return item;
    }

    /**
     * Partial matching by default: the extra names are compared with LIKE rather than equality.
     */
    public ArrayList<dbItem> LoadEquipmentAsArrays(String name, List<String> categories, List<String> subcategories, List<String> types) {
        return LoadEquipmentAsArrays(name, categories, subcategories, types, false);
    }

    /**
     * Equipment whose name contains the text, into ItemContent, leaving out the Item and Service
     * categories.
     */
    public void LoadEquipmentByName(String name) {
        ItemContent.clearList();
        String equipment = "equipment";

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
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

    /**
     * Feat search into ItemContent by name and type substrings; an empty type matches every
     * non-null type.
     */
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
                        // For user-made feats the shown reference is the text after the last
                        // "Reference:" in full_text: +11 skips the label and one space, "/b>" is
                        // removed and the rest trimmed, so "... Reference: Homebrew" gives
                        // "Homebrew", and the stored value moves to extra_reference. full_text is
                        // read earlier in the same column loop, so it must come before reference
                        // in the table.
                        if (cursor.getColumnName(i).equals("reference") && (line.equals("User")||line.equals("Usergen"))) {
                            if (full_text.lastIndexOf("Reference:")>-1){
                                ref = full_text.substring(full_text.lastIndexOf("Reference:") + 11 );
                                ref = ref.replace("/b>","").trim();
                                values.put(cursor.getColumnName(i), ref);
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

    /**
     * Item search into ItemContent. category and subcategory are compared against lowercased
     * columns, and SQLite LIKE already ignores ASCII letter case.
     */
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


    /**
     * Replaces ItemContent with the rows whose ids are listed in s.
     */
    public void LoadItemsById(String s, String tablename, String type) {
        LoadItemsByIdClear(s,tablename,type,false);
    }

    /**
     * Loads rows by a comma-separated id list into ItemContent. multi_add true keeps the entries
     * already there so several tables can be merged into one list; when the file cannot be opened
     * the method returns with the list cleared or kept as asked.
     */
    public void LoadItemsByIdClear(String s, String tablename, String type, boolean multi_add) {
        if(!multi_add) {
            ItemContent.clearList();
        }
        if(!databaseExists()){return; }

        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
        List<String> idArgs = new ArrayList<>();
        StringBuilder idList = new StringBuilder();
        // Each part is trimmed and one pair of surrounding single quotes removed. Whole numbers go
        // into the IN list directly and anything else becomes a ? bound from idArgs, so "'3', 7,
        // abc" gives IN (3,7,?) with argument abc.
        for (String part : s.split(",")) {
            String v = part.trim();
            if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (v.isEmpty()) {
                continue;
            }
            if (idList.length() > 0) {
                idList.append(",");
            }
            try {
                idList.append(Long.parseLong(v));
            } catch (NumberFormatException e) {
                idList.append("?");
                idArgs.add(v);
            }
        }
        // An empty s gives IN (), which SQLite accepts and which matches nothing.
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

    /**
     * Substring search over items and equipment; the two-argument form does the work.
     */
    public Object[] LoadItemsCharacter(String s){
        return LoadItemsCharacter(s,false);
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so my"t becomes "my""t" and
     * SQLite reads the whole thing as one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Replaces ItemContent with the locations sorted by name, at most 2000.
     */
    public void LoadLocations() {
        ItemContent.clearList();
        String location = "location";
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String full_text = null;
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

    /**
     * Monster search into ItemContent, sorted by name or by ch. A challenge value adds an exact ch
     * = cr test plus all other filters; otherwise a set alignment adds alignment and environment,
     * a set environment adds only environment, and with neither only name and type apply. Results
     * are capped at 2000.
     */
    public void LoadMonstersAdvanced(String name, String environment, String type, String cr, String alignment, Boolean orderbychallenge) {
        ItemContent.clearList();
        Cursor cursor;

        String sortby = "name ASC";
        if(orderbychallenge){sortby = "ch ASC";}
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The later branches leave out empty alignment and environment filters; LIKE '%%' on a
        // NULL column would drop that row.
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




    public Item LoadOneEquipmentByName(String name){
        // Returns the first equipment row, by name order, whose name contains the text, or null
        // when none does.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT * FROM equipment WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
        Map<String, String> extras = new HashMap<>();
        Item i=null;
        if (c.moveToFirst()) {
            String equipname=null;
            String fulltext=null;
            int id_msh = 0;
            int name_c=c.getColumnIndex("name");
            int full_text_c=c.getColumnIndex("full_text");
            int id_c=c.getColumnIndex("id");
            for (int col = 0; col < c.getColumnCount(); col++) {
                if(col==name_c){
                    equipname=c.getString(col);
                } else if(col==full_text_c) {
                    fulltext=c.getString(col);
                } else if(col==id_c) {
                    id_msh=c.getInt(col);
                } else
                {
                    String columntext = c.getString(col);
                    if (columntext != null) {
                        if (!columntext.equals("None")) {
                            extras.put(c.getColumnName(col), columntext);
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
     * Returns [names, ids, favorite flags, levels] for powers whose level column contains "school
     * level". "All" empties either part, so school "Psion" with level "All" searches '%Psion %'.
     * Each levels entry is the chosen level, or "-2" when none was chosen.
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
        String[] names = new String[c.getCount()];
        String[] levels = new String[c.getCount()];
        int[] ids = new int[c.getCount()];
        // The favorite flags are left false here.
        boolean[] favorites = new boolean[c.getCount()];
        String text=""+c.getCount();
        Log.v("DB", text);

        int id_msh = 0;
        int row = 0;
        if (c.moveToFirst()) {
            do {
                String columntext = "";
                int name_c=c.getColumnIndex("name");
                int id_c=c.getColumnIndex("id");

                columntext = c.getString(name_c);
                names[row] = columntext;
                levels[row] = level;
                if(level.equals(""))
                {
                    levels[row] = "-2";
                }
                id_msh = c.getInt(id_c);
                ids[row] = id_msh;
                row++;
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

    /**
     * Races whose name contains the text, into ItemContent as "Race" items.
     */
    public void LoadRaceByName(String name){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String query = "SELECT * FROM race WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" ORDER BY name ASC";
        Cursor c = database.rawQuery(query, null);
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
     * Fills ItemContent with the rules table as "HouseRule" items, then adds twenty-one fixed
     * "Rule" items whose full_text is the name of an HTML page rather than the text itself.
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
        // Fixed ids 10000 to 10020 identify these pages in the list.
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

    /**
     * Spell search into ItemContent. Level names are tried both as given and translated to
     * English; arcanedivine narrows the level column further, but only in the normal query.
     */
    public void LoadSpellsAdvanced(String name, String school, String subschool, String level, String arcanedivine, Boolean specialSpells){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The level is matched twice so an Italian name such as "Mago" also finds rows stored
        // under "Wizard".
        String query = "SELECT * FROM spell WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%"+name.trim()+"%")+" AND school LIKE "+DatabaseUtils.sqlEscapeString("%"+school+"%")+" AND level LIKE  "+DatabaseUtils.sqlEscapeString("%"+arcanedivine+"%")+" AND (level LIKE "+DatabaseUtils.sqlEscapeString("%"+level+"%")+" OR level LIKE "+DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(level)+"%")+") ORDER BY name ASC LIMIT 2000";

        // With specialSpells the query is ten SELECTs joined by UNION ALL, one per digit 0 to 9
        // matched as '% N%' in level, so results are concatenated in level order and a spell
        // listed at two levels appears once for each. This form has no ORDER BY or LIMIT.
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
                // full_text is read up front so the reference rewrite below can use it whatever
                // the column order. It is not excluded from the column loop, so it also lands in
                // the map.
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

    /**
     * Case-insensitive name search: both the column and the pattern are uppercased.
     */
    public void LoadSpellsByName(String name){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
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

    /**
     * Matches the text against school or subschool, so searching "ritual" finds the spells that
     * updateSpellTableRituals marks.
     */
    public void LoadSpellsBySchool(String name){
        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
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

    /**
     * Returns [names, ids, favorites, levels] for spells whose level column contains "class
     * level", trying the class name as given and translated. School "Mago" and level "2" give the
     * patterns '%Mago 2%' and '%Wizard 2%'; "All" empties either part.
     */
    public Object[] LoadSpellsCharacter(String name, String school, String level) {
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
        int row = 0;
        if (c.moveToFirst()) {
            do {
                String columntext = "";
                int name_c=c.getColumnIndex("name");
                int id_c=c.getColumnIndex("id");

                columntext = c.getString(name_c);
                names[row] = columntext;
                levels[row] = level;
                if(level.equals(""))
                {
                    levels[row] = "-2";
                }
                id_msh = c.getInt(id_c);
                ids[row] = id_msh;
                row++;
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

    /**
     * Exact case-insensitive name plus the class-level pattern, at most one row; no translated
     * pattern is tried here.
     */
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
        String query = "SELECT name, id FROM spell WHERE upper(name) = "+DatabaseUtils.sqlEscapeString(""+name.trim().toUpperCase())+" AND (level LIKE  "+DatabaseUtils.sqlEscapeString("%"+school+" "+level+"%")+") ORDER BY name ASC LIMIT 1";
        Cursor c = database.rawQuery(query, null);
        String[] names = new String[c.getCount()];
        String[] levels = new String[c.getCount()];
        int[] ids = new int[c.getCount()];
        boolean[] favorites = new boolean[c.getCount()];
        String text=""+c.getCount();
        Log.v("DB", text);

        int id_msh = 0;
        int row = 0;
        if (c.moveToFirst()) {
            do {
                String columntext = "";
                int name_c=c.getColumnIndex("name");
                int id_c=c.getColumnIndex("id");

                columntext = c.getString(name_c);
                names[row] = columntext;
                levels[row] = level;
                if(level.equals(""))
                {
                    levels[row] = "-2";
                }
                id_msh = c.getInt(id_c);
                ids[row] = id_msh;
                row++;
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

    /**
     * Replaces ItemContent with every story, typed "Story", sorted by name.
     */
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
     * Loads the monster group for a summon level of 1 to 9 into ItemContent; any other value
     * throws ArrayIndexOutOfBoundsException.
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






	/**
	 * Search across the fifteen tables of loadTableNames into ItemContent. The first pass takes up
	 * to 100 name matches per table; the second takes up to 100 full_text matches per table,
	 * skipping ids the first pass already added for that table.
	 */
	public void SearchAll(String zoekterm) {
		ItemContent.clearList();

		String[] tables = loadTableNames();
		Map<String, String> partial = new HashMap<String, String>();

		String itemname = null;
		String itemfull = null;
		int itemid = 0;
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		// Labels parallel to loadTableNames: label k marks results from table k, so both arrays
		// must keep the same order and length.
		String[] categorie = {"Item","Spell","Domain","Equipment","Feat","Race","Power","Class","Skill","Monster", "Deity", "Location", "NPC", "Rule", "Story"};
		
		// Per-label lists of ids already added, so a row matching both by name and by text is
		// listed once.
		Map<String, ArrayList<Integer>> usedId = new HashMap<String, ArrayList<Integer>>();

		try{
			for(int table = 0 ; table < tables.length; table++ ){
				String query = "SELECT * FROM " + tables[table] + " WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%" + zoekterm.trim() + "%") + " ORDER BY name ASC LIMIT 100";
				ArrayList<Integer> usedIdTmp = new ArrayList<Integer>();
				Cursor cursor = database.rawQuery(query, null);

				if (cursor.moveToFirst()) {
					do {
						partial.clear();
						int indexname = cursor.getColumnIndex( "name" );
						int indexfull = cursor.getColumnIndex( "full_text" );
						int indexid = cursor.getColumnIndex( "id" );
						for (int i = 0; i < cursor.getColumnCount(); ++i ) {
							if ( i == indexname ) {
								itemname = cursor.getString(i);
							}
							else if ( i == indexfull ) {
								itemfull = cursor.getString(i);
							}
							else if ( i == indexid ) {
								itemid = cursor.getInt(i);
							} else {
								String curr = cursor.getString(i);
								if (curr != null && !curr.equals("None")) {
								partial.put(cursor.getColumnName(i), curr);
								}
							}
						}
						ItemContent.addItem(new ItemContent.Item(itemid+"", itemname, itemfull, partial, categorie[table]));
						usedIdTmp.add(itemid);

					} while (cursor.moveToNext());					
					cursor.close();
				}
				usedId.put(categorie[table],usedIdTmp);
			}
		} catch (Exception e) {
			Toast.makeText(context, "Out of memory error, not all results can be shown.", Toast.LENGTH_LONG).show();
			return;
		}

		try{
			for(int table = 0 ; table < tables.length; table++ ){
				String query = "SELECT * FROM " + tables[table] + " WHERE full_text LIKE "+DatabaseUtils.sqlEscapeString("%" + zoekterm.trim() + "%") + " ORDER BY name ASC LIMIT 100";
				ArrayList<Integer> usedIdTmp = usedId.get(categorie[table]);

				Cursor cursor = database.rawQuery(query, null);

				if (cursor.moveToFirst()) {
					do {
						partial.clear();
						int indexname = cursor.getColumnIndex( "name" );
						int indexfull = cursor.getColumnIndex( "full_text" );
						int indexid = cursor.getColumnIndex( "id" );
						for (int i = 0; i < cursor.getColumnCount(); ++i ) {
							if ( i == indexname ) {
								itemname = cursor.getString(i);
							}
							else if ( i == indexfull ) {
								itemfull = cursor.getString(i);
							}
							else if ( i == indexid ) {
								itemid = cursor.getInt(i);
							} else {
								String curr = cursor.getString(i);
								if (curr != null && !curr.equals("None")) {
									partial.put(cursor.getColumnName(i), curr);
								}
							}
						}
						// Ids are compared per table, so equal ids from different tables do not
						// hide each other.
						if ( !usedIdTmp.contains(itemid) ) {
							ItemContent.addItem(new ItemContent.Item(itemid+"", itemname, itemfull, partial, categorie[table]));
							usedIdTmp.add(itemid);
						}

					} while (cursor.moveToNext());					
					cursor.close();
				} 
			}
		} catch (Exception e) {
			Toast.makeText(context, "Out of memory error, not all results can be shown.", Toast.LENGTH_LONG).show();
			return;
		}
		database.close();

	}

	/**
	 * Maps a localized class name to English by its index in loadLevelNames: "Mago" is index 1,
	 * giving "Wizard". A name not in the list comes back unchanged.
	 */
	public String TranslateLevelNamesToEnglish( String level_name ) {
		String[] tmp = loadLevelNames();
		String[] cn = this.getClassNames();
		for ( int i=0 ; i<tmp.length ; i++ ) {
			if ( level_name.equals(tmp[i]) ) {
				return cn[i];
			}
		}

		return level_name;
	}


	/**
	 * Runs every migration step from the case for the stored content version onward. 0 and 8 start
	 * at the beginning, and a version above 36 runs nothing. An exception, such as ALTER TABLE on
	 * a column that already exists, stops the chain at that step and is only printed, so later
	 * steps do not run.
	 */
	public void UpdateDatabase(int newVersion, Activity activity) {
		Log.v("updater", "start" + newVersion);
		try {
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			Boolean toastUpdate = false;
			// Every case falls through, so all later upgrade steps run as well
			switch (newVersion) {
				case 0:
				case 8:
					// Every step is passed false, so it uses the connection opened above instead
					// of opening its own.
					fixDeityTable( false );
				case 9:
					createLocationTable( false );
					createNPCTable( false );
					String my_desc = "Waterdeep (example)";
					String my_desc2 = "<b>Size:</b>Big<br/>";
					String my_desc3 = "<b>Population:</b>132.661, Humans 64%, Dwarves 10%, Elves 10%, Others 16%.<br/>";
					String my_desc4 = "<br/><b>Description</b><br/>Waterdeep, also known as the City of Splendors or the Crown of the North, was "
							+"the most important and influential city in the North and perhaps in all Faerûn. For this reason it was "
							+"considered part of the Western Heartlands of the Realms, even though it lay 150 miles north of Daggerford "
							+"on the shores of the Sword Coast. The city sat \"slightly above the 45 degree north latitude line on Toril.\""
							+" The road to Waterdeep was well paved and well patrolled. The city was the hub of trading from the mineral-rich "
							+"lands to the north, the merchant kingdoms of Amn and Calimshan to the south, the kingdoms of the Inner Sea "
							+"to the east, and the sea kingdoms and traders to the west. Waterdeep's authority extended between thirty to"
							+" forty miles from its walls.";
					// Adds an example location through the open handle; addLocation2 with false
					// neither opens nor closes the file.
					addLocation2("Waterdeep (example)", "City", "Big", "", "132.661, Humans 64%, Dwarves 10%, Elves 10%, Others 16%.", "Mixed",
							"Waterdeep, also known as the City of Splendors or the Crown of the North, was "
									+"the most important and influential city in the North and perhaps in all Faerûn. For this reason it was "
									+"considered part of the Western Heartlands of the Realms, even though it lay 150 miles north of Daggerford "
									+"on the shores of the Sword Coast. The city sat \"slightly above the 45 degree north latitude line on Toril.\""
									+" The road to Waterdeep was well paved and well patrolled. The city was the hub of trading from the mineral-rich "
									+"lands to the north, the merchant kingdoms of Amn and Calimshan to the south, the kingdoms of the Inner Sea "
									+"to the east, and the sea kingdoms and traders to the west. Waterdeep's authority extended between thirty to"
									+" forty miles from its walls.",
							"<i>Tip:You can add locations from your adventures in this list by clicking the plus button.</i><br/><br/>"+
									"<h1>"+ my_desc +"</h1><i>City</i><br/><br/>"+ my_desc2+my_desc3+my_desc4, false );
				case 10:
					createRulesTable( false );
				case 11:
					// player_characters is dropped and recreated with its base columns; the steps
					// from case 12 on then add the newer ones with ALTER TABLE.
					destroyCharacterTable( false );
					createCharacterTable( false );
				case 12:
					updateCharacterTable( false );
								
				case 13:
				case 14:
				case 15:
					updateSpellTable( false );
				case 16:
					createStoryTable( false );
					String my_ex_story = "<i>Tip:You can add story sessions from your adventures in this list by "
							+"clicking the floating plus button. (This is an example)</i><br/>"
							+"<br/><h1>Goblins attack</h1><p>On the road to the village, the party meets a merchant "
							+"with a cart full of goods. The merchant is being attacked by a group of goblins, and "
							+"some elven guards try to defend him. Most of the guards are already lying unconscious "
							+"on the ground. The brave heroes from Waterdeep slay the remaining goblins and stabilize "
							+"the wounded elves. After the fight the party continues together with the wounded elves "
							+"in the cart and the merchant to the neirest village. When the party arrives, first thing "
							+"they look for is a temple to heal the elves. <br/>Will be continues..</p><br/>";
					addStory2("Session 1 (example)", my_ex_story, false);

				case 17:
					//added simple quarterstaff
					if ( newVersion != 0 ) {
						// Runs only when the chain did not start at 0.
						database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Quarterstaff','Weapons', 'Simple Weapons','Light Melee Weapons','2 sp','1d6','4 lb','bludgeoning','Versatile (1d8)','SRD 5');");
					}
				case 18:
				case 19:
				case 20:
					updateDescriptions( false );
				case 21:
					updateArtificerList( false );
				case 22:
					updateCharacterTableBio( false );
				case 23:
					updateSpellTableRituals( false );						
				case 24:
					updateSpellStoneskin( false );
				case 25:

					// These rows get fractional ch values, which GenerateEncounter sums and
					// LoadMonstersAdvanced compares numerically.
					database.execSQL("UPDATE monster SET ch=0.12 WHERE id IN (10, 13, 25, 33, 45, 53, 189, 206, 245)");
					database.execSQL("UPDATE monster SET ch=0.25 WHERE id IN (4, 9, 11, 15, 21, 24, 28, 29, 31, 38, 41, 43, 44, 54, 65, 81, 149, 153, 169, 177, 205, 225, 238, 244, 258)");
					database.execSQL("UPDATE monster SET ch=0.5 WHERE id IN (1, 8, 17, 39, 47, 52, 77, 79, 167, 168, 185, 193, 199, 202, 203, 204, 219, 221, 231, 234, 235, 240)");

					// temp_hp is the column AddOrUpdateCharacter and loadJSONChar write.
					database.execSQL("ALTER TABLE player_characters ADD COLUMN temp_hp text");

				case 26:
					// player_items gains the weight and price columns that saveItem writes.
					database.execSQL("ALTER TABLE player_items ADD COLUMN weight text");
					database.execSQL("ALTER TABLE player_items ADD COLUMN price text");

				case 27:

					updateCharacterTableSaves( false );

					database.execSQL("UPDATE monster SET ch=0.5 WHERE id IN (1, 8, 17, 39, 47, 52, 77, 79, 167, 168, 185, 193, 199, 202, 203, 204, 219, 221, 231, 234, 235, 240)");

				case 28:

					database.execSQL("UPDATE spell SET description='Make a ranged spell attack in 90 feet range. This spell deals 3d8 cold, fire, electricity, acid, poison, or thunder damage (your choice).', range='90 feet' WHERE id = 46");
					database.execSQL("UPDATE equipment SET weight='5 lb.' WHERE id = 30");
					database.execSQL("UPDATE spell SET name='Find familiar' WHERE id = 131");

				case 29:
					// Set for any starting version at or below 29; it makes the background content
					// load after the switch.
					toastUpdate=true;

				case 30:
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Bagpipes', 'Goods and Services', 'Item','Musical Instruments','30 gp','None','6 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Drum', 'Goods and Services', 'Item','Musical Instruments','6 gp','None','3 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Dulcimer', 'Goods and Services', 'Item','Musical Instruments','25 gp','None','10 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Flute', 'Goods and Services', 'Item','Musical Instruments','2 gp','None','1 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Lute', 'Goods and Services', 'Item','Musical Instruments','35 gp','None','2 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Lyre', 'Goods and Services', 'Item','Musical Instruments','30 gp','None','2 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Horn', 'Goods and Services', 'Item','Musical Instruments','3 gp','None','2 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Pan flute', 'Goods and Services', 'Item','Musical Instruments','12 gp','None','2 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Shawm', 'Goods and Services', 'Item','Musical Instruments','2 gp','None','1 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Viol', 'Goods and Services', 'Item','Musical Instruments','30 gp','None','1 lb','None','adventuring gear (musical instrument) <br/>Item Rarity: Standard','SRD 5');");
					database.execSQL("INSERT INTO equipment (`name`,`family`,`category`,`subcategory`,`cost`,`dmg_m`,`weight`,`type`,`full_text`,`reference`) VALUES ('Shield', 'Armor and Shields', 'Shields','Shields','30 ac','None','6 lb','None','Shield (shield) <br/>Item Rarity: Standard','SRD 5');");

				case 31:
					database.execSQL("UPDATE spell SET level='Warlock 1' WHERE id = 177");

				case 32:

					// Environment data from an SQL asset; the same asset runs again in case 33.
					executeSqlAsset( "environment_sql.dd35" , activity, false);

				case 33:
					createClassBonusTable( false );
					// class_bonus is dropped and recreated empty before its JSON rows go in, so
					// running this step again does not duplicate rows.
					loadJsonAsset( "class_bonus.dd35" , activity, "class_bonus", false);
					executeSqlAsset("environment_sql.dd35", activity, false);
					
				case 34:
					createBattleTable(false);
					// Archetype rows go into the same class_bonus table after the class rows;
					// loadClassBonusByClass later finds them by full name.
					loadJsonAsset( "archetype_bonus.dd35" , activity, "class_bonus", false);					

				case 35:
					createRaceBonusTable( false );
					loadJsonAsset( "race_bonus.dd35" , activity, "race_bonus", false);

				case 36:
					createStatusTable(false);
					// Status effects come from an SQL asset; the initiative tables are then
					// dropped, recreated and filled from the lists kept in preferences.
					executeSqlAsset( "status_effects.dd35" , activity, false);

					createInitiativeListTable(false);
					createInitiativeItemTable(false);
					updateOldInitiativeMprefs(false);

				default:
					
			}
			// showUpdateProgress schedules the background load on the UI thread; this method does
			// not wait for it.
			if ( toastUpdate ) {
				showUpdateProgress( "backgrounds3.dd35" , activity);
			}
			database.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts a user location, opening and closing the file itself.
	 */
	public String addLocation( String name, String category, String housesize, String size, String pop, String align, String notes, String fullText ) {
		return addLocation2(name, category, housesize, size, pop, align, notes, fullText, true );
	}

    /**
     * Upserts on reference 'User' plus name. The returned text is the count of updated rows when a
     * row existed, otherwise the new row id (-1 if the insert failed), or 0 when an exception was
     * caught. conClosed false means the caller's open handle is used.
     */
    public String addLocation2( String name, String category, String housesize, String size, String pop, String align, String notes, String fullText, boolean conClosed ) {

        ContentValues values = new ContentValues();
        values.put( "name", name);
        values.put( "full_text", fullText);
        values.put( "reference", "User");
        Log.v("insert table", "location");
        values.put( "category", category);
        // housesize is stored in the type column and size in size.
        values.put( "type", housesize);
        values.put( "size", size);
        values.put( "population", pop);
        values.put( "alignment", align);
        values.put( "notes", notes);

        long res = 0;
        try {
            if ( conClosed ) database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            String query = "SELECT * FROM location WHERE reference = 'User' AND name="+DatabaseUtils.sqlEscapeString(name);

            Cursor cursor = database.rawQuery(query, null);
            if ( cursor.moveToFirst() ) {
                res = database.update("location", values,  "reference='User' AND name="+DatabaseUtils.sqlEscapeString(name), null);
            } else {
                res = database.insert("location", null, values);
            }
            cursor.close();

            if ( conClosed ) database.close();
            Log.v("insert", " res:"+res);
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return res+"";
    }


    /**
     * Upserts a user rule by name, opening and closing the file; returns the updated-row count or
     * the new row id as text, 0 after an exception.
     */
    public String addRule( String name, String fullText ) {

        ContentValues values = new ContentValues();
        values.put( "name", name);
        values.put( "full_text", fullText);
        values.put( "reference", "User");
        Log.v("insert table", "rules");

        long res = 0;
        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            String query = "SELECT * FROM rules WHERE reference = 'User' AND name="+DatabaseUtils.sqlEscapeString(name);

            Cursor cursor = database.rawQuery(query, null);
            if ( cursor.moveToFirst() ) {
                res = database.update("rules", values,  "reference='User' AND name="+DatabaseUtils.sqlEscapeString(name), null);
            } else {
                res = database.insert("rules", null, values);
            }
            cursor.close();


            database.close();
            Log.v("insert", " res:"+res);
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return res+"";
    }

    public String addStory( String name, String fullText ) {
        return addStory2(name, fullText, true);
    }
    /**
     * Same upsert for stories. openCloseDB false reuses the open handle, as UpdateDatabase does
     * for its example story.
     */
    public String addStory2( String name, String fullText, boolean openCloseDB ) {

        ContentValues values = new ContentValues();
        values.put( "name", name);
        values.put( "full_text", fullText);
        values.put( "reference", "User");
        Log.v("insert table", "story");

        long res = 0;
        try {
        	if ( openCloseDB ) database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            String query = "SELECT * FROM story WHERE reference = 'User' AND name="+DatabaseUtils.sqlEscapeString(name);

            Cursor cursor = database.rawQuery(query, null);
            if ( cursor.moveToFirst() ) {
                res = database.update("story", values,  "reference='User' AND name="+DatabaseUtils.sqlEscapeString(name), null);
            } else {
                res = database.insert("story", null, values);
            }
            cursor.close();

            if ( openCloseDB ) database.close();
            Log.v("insert", " res:"+res);
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return res+"";
    }







    /**
     * Returns true as soon as any id in the import already exists in its table. Inner array i is
     * checked against loadTableNames()[i], so the input must follow the order exportCustomEntries
     * and exportEntry produce.
     */
    public Boolean checkJSONdata(String jSONobject) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String[] tables = loadTableNames();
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
     * Returns [caption, level] for a character's classes. The caption is the first class name plus
     * " / name" for the first different class; a further class of type base turns it into
     * "Multiclass". The level is the last row's level column and stays "1" for a single row, since
     * the loop starts at the second row.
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


        if (cursor.moveToFirst()) {
            firstname = cursor.getString(columnName);
        }
        classesLevel[0] = firstname;
        // Example: rows Fighter 1, Fighter 2, Wizard 3 give ["Fighter / Wizard", "3"].
        while (cursor.moveToNext()) {
            String temp = cursor.getString(columnName);
            if (!firstname.equals(temp)) {

                String query = "SELECT * FROM class WHERE id =" + cursor.getInt(columnId);
                Cursor cursor2 = database.rawQuery(query, null);
                String type = "";
                if (cursor2.moveToFirst()) {
                    type = cursor2.getString(cursor2.getColumnIndex("type"));
                }
                cursor2.close();
                if (type.equals("base") && multiclass >= 1) {
                    classesLevel[0] = "Multiclass";
                } else if (multiclass < 1) {
                    classesLevel[0] += " / " + temp;
                    multiclass++;

                }
            }
            if (cursor.isLast()) {
                classesLevel[1] = String.valueOf(cursor.getInt(columnLevel));
            }
        }
        cursor.close();
        database.close();
        return classesLevel;
    }


    /**
     * Closes the shared handle as well as the helper's own connection.
     */
    @Override
    public synchronized void close() {

        if (database != null)
            database.close();

        super.close();

    }

    /**
     * Closes the shared handle without closing the helper itself.
     */
    public void closeDataBase() throws SQLException {

        if (database != null)
            database.close();

    }

    /**
     * battle_link keeps one row per character with comma-separated weapon and spell id lists, as
     * insertBattleItems writes them.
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
     * Creates player_characters with its base columns if it is missing, then the six per-character
     * tables with the same flag. Newer columns such as speed or temp_hp exist only after the ALTER
     * steps in UpdateDatabase.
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
        database.execSQL("DROP TABLE IF EXISTS class_bonus");

        String statement = "create table if not exists class_bonus ("
                + "class text not null, lvl integer not null, "
                + "features text, ability_improvements text);";

        database.execSQL(statement);

        if (otherAction) {
            database.close();
        }
    }

    /**
     * player_classes: one row per class entry of a character, with name, level, class id and hit
     * points all stored as text.
     */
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
        boolean dbExist = databaseExists();
        Log.v("database", "dbExist = " + dbExist);
        int moetupdate = mPrefs.getIntPref(cntx, "databaseupdate", 0);
        Log.v("database", "moetupdate = " + moetupdate);
        // A copy happens when the file cannot be opened or the databaseupdate preference differs
        // from 12349, the value stored after a successful copy. The copy replaces the whole file,
        // user-made rows included.
        if (!dbExist || moetupdate != 12349) {

            // Creates the database file if needed and closes it before it is overwritten
            SQLiteDatabase db1 = this.getReadableDatabase();

            if (db1.isOpen()) {
                db1.close();
            }

            try {

                Log.v("database", "copying database");
                copyDatabaseFromAssets();
                // Stored only after the copy succeeds, so a failed copy is tried again on the next
                // call.
                mPrefs.setIntPref(cntx, "databaseupdate", 12349);
                Log.v("database", "copy succeeded");

            } catch (IOException e) {

                e.printStackTrace();
                // A failed copy ends in an Error, which catch (Exception) blocks do not catch.
                throw new Error("Error copying database");

            }
        } else
            Log.v("database", "doing nothing");
    }

    /**
     * Always opens and closes the file itself, unlike the create methods that take a flag.
     */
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
        // Dropping first discards every existing initiative item; UpdateDatabase refills the table
        // from preferences right after.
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

    /**
     * Dropping first discards every existing list before the table is recreated empty.
     */
    public void createInitiativeListTable(boolean otherAction) {
        if (otherAction) {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        database.execSQL("drop table if exists initiative_lists");
        String statement = "create table if not exists initiative_lists"
                + "(id integer primary key autoincrement, name text);";
        database.execSQL(statement);

        Log.v("database", "Success location table:" + statement);

        if (otherAction) {
            database.close();
        }

    }

    /**
     * player_items: amount is required text, and itemid links to the item table row.
     */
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
     * Inserts a named list; a failed insert returns a placeholder list with id -1 and an error
     * text as its name.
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
     * Null values skip the database entirely and return -1.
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

    /**
     * player_powers: name holds the power name with its -sepa- fields, as savePower writes it.
     */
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

    /**
     * rules: reference marks user rows, which is what addRule and deleteEntry match on.
     */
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

    /**
     * player_skills: ranks holds "classSkill-sepa-misc" as saveSkill writes it.
     */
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

    /**
     * player_spells: name holds the spell name with -sepa- fields, and spellid the spell table id
     * or -1.
     */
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

    /**
     * player_equip: equiptype 1 is a weapon and 2 armour, as saveWeapon and saveArmour write it.
     */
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
     * Deletes user rows with the given name. The table label is lowercased with spaces turned into
     * underscores, so "House Rule" targets house_rule.
     */
    public void deleteEntry(String entry, String table) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM " + table.toLowerCase().replace(" ", "_") + " WHERE reference = 'User' AND name="
                + DatabaseUtils.sqlEscapeString(entry);
        database.execSQL(statement);
        database.close();
    }

    public void deleteEntryId(String entry, String table) {
        // NPC entries (type "NPC" in the search results) live in the npcs table.
        if (table.equals("NPC")) table = "npcs";
        // Deletes by id in the table named by the label, after the same lowercase and underscore
        // conversion.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String statement = "DELETE FROM " + table.toLowerCase().replace(" ", "_") + " WHERE id="
                + DatabaseUtils.sqlEscapeString(entry);
        database.execSQL(statement);
        database.close();
    }

    public void deleteInitiativeItem(int item_id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(item_id)};
        database.delete("initiative_items", whereClause, whereArgs);
        database.close();
    }

    /**
     * List id 1 is never deleted; it is the Default list the preference migration creates. Items
     * belonging to a deleted list stay in initiative_items.
     */
    public void deleteInitiativeList(int list_id) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(list_id)};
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
     * Updates the given columns of one initiative item; failures are printed and swallowed.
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

    /**
     * Overwrites a location by id and marks it a user row, so deleteEntry can find it by name
     * later.
     */
    public void editLocation(String name, String category, String type, String size, String popu,
                             String align, String notes, String full_text, int id) {

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("full_text", full_text);
        values.put("reference", "User");
        values.put("category", category);
        values.put("type", type);
        values.put("size", size);
        values.put("population", popu);
        values.put("alignment", align);
        values.put("notes", notes);
        try {
            database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.update("location", values, "id=" + id, null);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites a rule by id and marks it a user row.
     */
    public void editRule(String title, String full_text, int id) {

        ContentValues values = new ContentValues();
        values.put("name", title);
        values.put("full_text", full_text);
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

    /**
     * Overwrites a story by id and marks it a user row.
     */
    public void editStory(String title, String full_text, int id) {

        ContentValues values = new ContentValues();
        values.put("name", title);
        values.put("full_text", full_text);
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
     * Exports one character as a JSON object: every player_characters column as a string (null as
     * ""), plus one array per related table named after the table. player_powers is not included.
     * loadJSONChar reads this shape back.
     */
    public JSONObject exportCharacter(int character) {
        String[] tables = {"player_equip", "player_skills", "player_feats", "player_spells",
                "player_items", "player_classes"};
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        JSONObject retObj = new JSONObject();

        String selectQuery = "SELECT * FROM player_characters WHERE id=" + character;
        Cursor c = database.rawQuery(selectQuery, null);
        // copy the character's columns into the result object
        c.moveToFirst();
        // With no such character the object carries only the six arrays, all empty.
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

        c.close();
        for (int i = 0; i < tables.length; i++) {
            selectQuery = "SELECT * FROM " + tables[i] + " WHERE character = " + character;

            Cursor cursor = database.rawQuery(selectQuery, null);

            JSONArray array = new JSONArray();

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int totalColumns = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int col = 0; col < totalColumns; col++) {
                    if (cursor.getColumnName(col) != null) {
                        try {
                            if (cursor.getString(col) != null) {
                                rowObject.put(cursor.getColumnName(col), cursor.getString(col));
                            } else {
                                rowObject.put(cursor.getColumnName(col), "");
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


        database.close();
        return retObj;
    }

    /**
     * Returns one inner array per name from loadTableNames(), in the same order that
     * loadJSONdata imports them, holding only rows whose reference is 'User'. A table with no
     * such rows still gets an empty array, so positions stay aligned.
     */
    public JSONArray exportCustomEntries() {
        String[] tableNames = loadTableNames();
        String selectQuery;
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        JSONArray retArray = new JSONArray();

        for (int i = 0; i < tableNames.length; i++) {
            // Only rows with reference 'User' are exported; the table names come from the fixed
            // list and are used unquoted.
            selectQuery = "SELECT * FROM " + tableNames[i] + " WHERE reference = 'User'";

            Cursor cursor = database.rawQuery(selectQuery, null);
            JSONArray array = new JSONArray();
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                int totalColumns = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int col = 0; col < totalColumns; col++) {
                    if (cursor.getColumnName(col) != null) {
                        try {
                            if (cursor.getString(col) != null) {
                                Log.d("export", cursor.getString(col));
                                rowObject.put(cursor.getColumnName(col), cursor.getString(col));
                            } else {
                                rowObject.put(cursor.getColumnName(col), "");
                            }

                        } catch (Exception e) {
                            Log.d("export", e.getMessage());
                        }
                    }
                }
                array.put(rowObject);
                cursor.moveToNext();
            }


            retArray.put(array);
            cursor.close();
        }

        Log.d("export", retArray.toString());
        database.close();
        return retArray;
    }

	
	/**
	 * Database setup
	 */

	/**
	 * Public functions
	 */

	public JSONArray exportEntry(ArrayList<String> ids, ArrayList<String> types) {
		String[] tableNames = loadTableNames();
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		JSONArray result = new JSONArray();
		for (int idx=0; idx<tableNames.length; idx++){
			JSONArray tableEntries = new JSONArray();
			for (int entry=0; entry<ids.size(); entry++){
				String id = ids.get(entry);
				String type = types.get(entry);
				// some list types are stored under a different table name
				String tableName = type.toLowerCase();
				if (type.equals("Goods")){
					tableName = "equipment";
				}
				if (type.equals("HouseRule")){
					tableName = "rules";
				}
				if (tableNames[idx].equals(tableName)){
					String selectQuery = "SELECT * FROM " + tableName + " WHERE id=" + DatabaseUtils.sqlEscapeString(id);
					Cursor cursor = database.rawQuery(selectQuery, null);
					// An id with no row leaves the cursor before the first row; each getString
					// then throws and is logged, and an empty object is added.
					cursor.moveToFirst();
					int columnCount = cursor.getColumnCount();
					JSONObject row = new JSONObject();
					for (int col=0; col<columnCount; col++){
						if (cursor.getColumnName(col) != null){
							try{
								if (cursor.getString(col) != null){
									row.put(cursor.getColumnName(col), cursor.getString(col));
								} else {
									row.put(cursor.getColumnName(col), "");
								}
							} catch (Exception e){
								Log.d("export", e.getMessage());
							}
						}
					}
					tableEntries.put(row);
					cursor.close();
				}
			}
			result.put(tableEntries);
		}
		database.close();
		return result;
	}

	/**
	 * Exports every location row, user-made or not, at location's position in loadTableNames, with
	 * every other position an empty array, so the result imports through loadJSONdata.
	 */
	public JSONArray exportLocations() {
		String[] tableNames = loadTableNames();
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		JSONArray result = new JSONArray();
		for (int idx=0; idx<tableNames.length; idx++){
			JSONArray tableEntries = new JSONArray();
			if (tableNames[idx].equals("location")){
				String selectQuery = "SELECT * FROM " + tableNames[idx];
				Cursor cursor = database.rawQuery(selectQuery, null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()){
					int columnCount = cursor.getColumnCount();
					JSONObject row = new JSONObject();
					for (int col=0; col<columnCount; col++){
						if (cursor.getColumnName(col) != null){
							try{
								if (cursor.getString(col) != null){
									Log.d("export", cursor.getString(col));
									row.put(cursor.getColumnName(col), cursor.getString(col));
								} else {
									row.put(cursor.getColumnName(col), "");
								}
							} catch (Exception e){
								Log.d("export", e.getMessage());
							}
						}
					}
					tableEntries.put(row);
					cursor.moveToNext();
				}
				cursor.close();
			}
			result.put(tableEntries);
		}
		Log.d("export", result.toString());
		database.close();
		return result;
	}

	// rebuilds the deity table with an autoincrement id column when it has none
	public void fixDeityTable(boolean openAndClose) {
		// Acts only when deity lacks an id column. Old rows are copied through a temporary table
		// into the new layout, which adds alignment, favored_weapon and an autoincrement id
		// numbered in copy order; the two new text columns stay NULL. The transaction rolls back
		// if any step throws.
		if (openAndClose){
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		if (!is_column_exists(database, "deity", "id")){
			database.beginTransaction();
			try{
				Log.e("record_id", "creating");
				String createBackup = "CREATE TEMPORARY TABLE t1_backup(" + "`name` TEXT," + "`portfolio` TEXT,"
						+ "`full_text` TEXT," + "`reference` TEXT," + "`type` TEXT);";
				database.execSQL(createBackup);
				database.execSQL("INSERT INTO t1_backup(name,portfolio,full_text,reference,type) SELECT name,portfolio,full_text,reference,type  FROM deity;");
				database.execSQL("DROP TABLE deity;");
				database.execSQL("CREATE TABLE deity (\n `name` TEXT,\n `alignment` TEXT,\n `portfolio` TEXT,\n `favored_weapon` TEXT,\n `type` TEXT,\n `full_text` TEXT,\n `reference` TEXT,\n `id` INTEGER PRIMARY KEY AUTOINCREMENT\n)");
				database.execSQL("INSERT INTO deity (name,portfolio,full_text,reference,type) SELECT name,portfolio,full_text,reference,type  FROM t1_backup;");
				database.execSQL("DROP TABLE t1_backup;");
				database.setTransactionSuccessful();
			} catch (Exception e){
				Log.e("table deity", "Table deity did not get a primary key (record_id");
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
		}
		if (openAndClose){
			database.close();
		}
	}

	/**
	 * Closes any open handle, then creates the location, story, rules and npcs tables if they are
	 * missing, with the same layouts as the create methods.
	 */
	public void fixTablesIfNeeded() {
		SQLiteDatabase current = database;
		if (current != null && current.isOpen()){
			database.close();
		}
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		database.execSQL("create table if not exists location(id integer primary key autoincrement, name text not null, category text, type text, population text, size text, alignment text, full_text text, reference text, notes text );");
		database.execSQL("create table if not exists story(id integer primary key autoincrement, name text not null, full_text text, reference text, notes text );");
		database.execSQL("create table if not exists rules(id integer primary key autoincrement, name text not null, full_text text, reference text );");
		database.execSQL("create table if not exists npcs(id integer primary key autoincrement, name text not null, race text, class text, alignment text, location text, full_text text, reference text, notes text );");
		database.close();
	}
	
	/**
	 * Returns every status effect keyed by its id.
	 */
	public HashMap <Integer, StatusEffectItem> getAllStatusEffects (){
		HashMap <Integer, StatusEffectItem> effects = new HashMap<Integer, StatusEffectItem>();

	    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    Cursor cursor = database.query("status_effects", null, null, null, null, null, null, null);
	    if (cursor.moveToFirst()) {
		    do {
		    	String title = cursor.getString(cursor.getColumnIndex("title"));
		    	int id = cursor.getInt(cursor.getColumnIndex("id"));
		    	String description = cursor.getString(cursor.getColumnIndex("description"));
		    		
		    	StatusEffectItem item = new StatusEffectItem(id, title, description);
		    	effects.put(id,item);
		    	
		    } while (cursor.moveToNext());
		    cursor.close();
	    }
	    database.close();
	    return effects;
	}
		
	/**
	 * Builds the class button caption like classData but appends the last row's level, as in
	 * "Fighter / Wizard 3". With no rows the caption is empty, and an exception leaves the caption
	 * as built so far, starting from "Open class".
	 */
	public String getCharacterClassButton (String character){
		String caption = "Open class";
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cPlayerClasses = database.query("player_classes", null, "character = ?", new String[] { character } , null, null, null, null);
		
		try{
			final int PLAYERCLASS_COL_NAME = cPlayerClasses.getColumnIndex("name");
			final int PLAYERCLASS_COL_LEVEL = cPlayerClasses.getColumnIndex("level");
			final int PLAYERCLASS_COL_CLASSID = cPlayerClasses.getColumnIndex("classid");
			String firstName = "";
			if (cPlayerClasses.moveToFirst()){
				firstName = cPlayerClasses.getString(PLAYERCLASS_COL_NAME);
			}
			caption = firstName;
			int counter = 0;
			while (cPlayerClasses.moveToNext()){
				String nextName = cPlayerClasses.getString(PLAYERCLASS_COL_NAME);
				
				if (!firstName.equals(nextName)){
					Cursor cType = database.query("class", null, "id = ?", new String[] { cPlayerClasses.getString(PLAYERCLASS_COL_CLASSID) } , null, null, null, null);
					String type = "";
					if(cType.moveToFirst()){
						type = cType.getString(cType.getColumnIndex("type"));
					}	
					cType.close();
					if (type.equals("base") && counter>=1){
						caption = "Multiclass";
					} else {
						if (counter<1){
							caption += " / "+nextName;
							counter++;
						}
					} 
				}
				if (cPlayerClasses.isLast()){
					int level = cPlayerClasses.getInt(PLAYERCLASS_COL_LEVEL);
					caption+=" "+level;
				}
			}

			cPlayerClasses.close();
			database.close();
		} catch (Exception e){}
		return caption;
	}
	
	/**
	 * Sums the hp column of the character's class rows, skipping values that are not integers,
	 * adds CON once per row and then hp. Rows of 10 and 6 with CON 2 and hp 3 give 16 + 4 + 3 =
	 * 23.
	 */
	public int getCharacterHealth(int CON, String md, int hp) {
		int result = 0;
		
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cHP = database.query("player_classes", null, "character = ?", new String[] { md } , null, null, null, null);
		
		int row_index = cHP.getColumnIndex("hp");
		int counter= 0;
		if (cHP.moveToFirst()) {	    
		    do {
		    	counter++;
		    	try{
					result = result + (Integer.parseInt(cHP.getString(row_index)));
				} catch (Exception e){}
		    } while (cHP.moveToNext());
		    cHP.close();
		}
		
		result = result + counter*CON;
		database.close();
		result = result + hp;
	   
	   return result;
		
	}

	/**
	 * Returns the shared handle, reopening it when a previous call closed it. The next method here
	 * that opens or closes the file replaces or closes this handle.
	 */
	public SQLiteDatabase getDatabase(){
		if (!database.isOpen()){
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		return database;
	}

	/**
	 * Returns a feat's full_text with style blocks removed (dot also matches newlines, shortest
	 * match), or "" when no feat has that exact name.
	 */
	public String getFeatDescription(String name) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String selectQuery = "SELECT full_text FROM feat WHERE name="+DatabaseUtils.sqlEscapeString(name.trim());
		Cursor cursor = database.rawQuery(selectQuery, null);
		int row_index = cursor.getColumnIndex("full_text");

		String result = (cursor.moveToFirst() ? cursor.getString(row_index): "");
		cursor.close();
		String strippedResult = result.replaceAll("(?s)<style>(.+?)</style>", "");
		database.close();
		return strippedResult;
	}

	/**
	 * Returns every initiative list keyed by its id.
	 */
	public HashMap <Integer, InitiativeList> getInitiativeLists (){
		HashMap <Integer, InitiativeList> initiativeLists = new HashMap<Integer, InitiativeList>();

	    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    Cursor cursor = database.query("initiative_lists", null, null, null, null, null, null, null);
	    if (cursor.moveToFirst()) {
		    do {
		    	String name = cursor.getString(cursor.getColumnIndex("name"));
		    	int id = cursor.getInt(cursor.getColumnIndex("id"));
		    		
		    	InitiativeList item = new InitiativeList(id, name);
		    	initiativeLists.put(id,item);
		    	
		    } while (cursor.moveToNext());
	    }
	    cursor.close();
	    database.close();
	    return initiativeLists;
	}

	/**
	 * Exact case-insensitive lookup, first row only. The name argument is replaced by the stored
	 * spelling and full_text becomes the Item text; returns null when nothing matches.
	 */
	public ItemContent.Item getSpellByName(String name) {
		ItemContent.Item result = null;
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String selectQuery = "SELECT * FROM spell WHERE upper(name) = "+ DatabaseUtils.sqlEscapeString(name.trim().toUpperCase()) +" LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		String description = null;
		int id = 0;
		Map details = new HashMap<String, Object>();
		if (cursor.moveToFirst()) {
			int row_index 		   = cursor.getColumnIndex("name");
			int description_index  = cursor.getColumnIndex("full_text");
			int id_index  		   = cursor.getColumnIndex("id");
			
			name = cursor.getString(row_index);

			for (int idx=0;idx<cursor.getColumnCount();idx++){
				if (idx!=row_index){
					if (idx == description_index){
						description = cursor.getString(idx);
					} else if (idx == id_index){
						id = cursor.getInt(idx);
					} else {
						String value = cursor.getString(idx);
						if (value != null && !value.equals("None")){
							details.put(cursor.getColumnName(idx),value);
						}
					}
				}
			}
			result = new ItemContent.Item((""+id), name, description, details, "Spell");
		}
		cursor.close();

		database.close();
		return result;
	}
	
	/**
	 * Adds up the first n entries of the table below, where n is the character's number of
	 * player_classes rows, capped at its 19 entries. Three rows give 300 + 600 + 1800 = 2700.
	 */
	public int getTotalLevelNeeded(String character) {
		int result = 0;
	
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cCount = database.query("player_classes", new String[] {"count (*) as c"}, " character = ?", new String[] { character } , null, null, null, null);
		int row_index = cCount.getColumnIndex("c");

		if (cCount.moveToFirst()) {
			try{
				result = Integer.parseInt(cCount.getString(row_index));
			} catch (Exception e){}
		    cCount.close();
		}

		int [] levels = {300, 600, 1800, 3800, 7500, 9000, 11000, 14000, 16000, 21000,
						 15000, 20000, 20000, 25000, 30000, 30000, 40000, 40000, 50000};
		int levelNeeded = 0;
		for (int idx=0; idx< result && idx < levels.length; idx++){
			levelNeeded+=levels[idx];
		}
		database.close();
		return levelNeeded;
	}
	
	/**
	 * Stores the id list for one character as "1,2,3" by trimming the brackets of List.toString;
	 * an empty list gives "". Only the weapon or the spell column is written, so the other keeps
	 * its value on update.
	 */
	public void insertBattleItems(int charid, ArrayList<Integer> itemIds, boolean isWeapon) {
		String list = "";
		String data = itemIds.toString();
		list = data.substring(1, data.length() - 1).replace(", ", ",");

		ContentValues contentValues = new ContentValues();
		if (isWeapon){
			contentValues.put("weapon_id", list);
		} else {
			contentValues.put("spell_id", list);
		}

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("battle_link", new String[]{"character_id"}, " character_id = ?", new String[]{String.valueOf(charid)}, null, null, null, null);
		if (cursor.moveToFirst()){
			database.update("battle_link", contentValues, "character_id = ?", new String[] { String.valueOf(charid) });
		} else {
			contentValues.put("character_id", charid);
			database.insert("battle_link", null, contentValues);

		}

		cursor.close();
		database.close();
	}
	
	public boolean isDBOpen(){
		return (database.isOpen());
	}
	
	
	
	public boolean is_column_exists(SQLiteDatabase sqldb, String tableName, String columnToCheck)
	{
    	boolean ret = false;
    	Cursor cursor = sqldb.rawQuery("pragma table_info("+tableName + ")" ,null);
    	   while (cursor.moveToNext()){
    	        int nameColumnIndex = cursor.getColumnIndex("name");
    	        String columnName = cursor.getString(nameColumnIndex);
    	        if (columnName.equalsIgnoreCase(columnToCheck)) {ret = true; break;}
    	    }
	    cursor.close();

    	return ret;
	}
	
	public String[] listOfLists(){
		return (new String[] {"Itemlijst", "Spelllijst", "Domainlijst", "Equipmentlijst", "Featlijst", "Racelijst",
				"Classlijst", "Skilllijst", "Monsterlijst", "Deitylijst", "Goodslijst", "Locationlijst",
				"HouseRulelijst", "Storylijst"});
	}
	
	
	
	
	/**
	 * Distinct names in the Armor and Shields family, sorted.
	 */
	public String[] loadArmour(){

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cName = database.rawQuery("SELECT DISTINCT name FROM equipment WHERE family='Armor and Shields' ORDER BY name ASC", null);
		String [] result = new String[cName.getCount()];

		int row_index = cName.getColumnIndex("name");
		int counter = 0;
		if (cName.moveToFirst()) {	    
		    do {
		    	result[counter] = cName.getString(row_index);
		    	counter++;
		    } while (cName.moveToNext());
		    cName.close();
		}

		database.close();
		return result;
	}
	
	/**
	 * Distinct subcategories in the Armor and Shields family, sorted.
	 */
	public String[] loadArmourTypes(){

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cName = database.rawQuery("SELECT DISTINCT subcategory FROM equipment WHERE family='Armor and Shields' ORDER BY subcategory ASC", null);
		String [] result = new String[cName.getCount()];

		int row_index = cName.getColumnIndex("subcategory");
		int counter = 0;
		if (cName.moveToFirst()) {	    
		    do {
		    	result[counter] = cName.getString(row_index);
		    	counter++;
		    } while (cName.moveToNext());
		    cName.close();
		}

		database.close();
		return result;
	}
	/**
	 * Returns the character's saved battle lists, or null when no battle_link row exists.
	 */
	public BattleArray loadBattleEquipment(int charid) {
		BattleArray result = null;

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("battle_link", null, " character_id = ?", new String[] {String.valueOf(charid) } , null, null, null, null);
		int spell_col = cursor.getColumnIndex("spell_id");
		int weapon_col= cursor.getColumnIndex("weapon_id");

		if (cursor.moveToFirst()) {
			result = new BattleArray(cursor.getString(spell_col), cursor.getString(weapon_col));
		}

		cursor.close();
		database.close();
		return result;
	}

	/**
	 * Builds a SpellItem from the -sepa- fields of the first player_spells row for this spell id:
	 * the second field "true" or "1" gives attack 1, otherwise its number, and the fourth gives
	 * dice. The row is read once per level 0 to 9 and kept for every level the third field equals,
	 * or every level when it is "-1"; the highest kept level wins. Null when nothing matched.
	 */
	public SpellItem loadCharacterSpellById(int spellId) {
		SpellItem result = null;

		int COL_NAME = 0;
		int dice = 0;
		boolean slot = true;

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		for (int i=0;i<10;i++){
			Cursor cursor = database.query("player_spells", null, "spellid = ?", new String[] {String.valueOf(spellId) } , null, null, null, null);
			int player_spell_rowindex = cursor.getColumnIndex("name");

			if (cursor.moveToFirst()) {
				String name = cursor.getString(player_spell_rowindex);
				String [] items = name.split("-sepa-");
				int attack = 0;

				//attack
				if (items.length>1){
					if (items[1].equals("true") || items[1].equals("1")){
						attack = 1;
					} else {
						try{
							attack = Integer.parseInt(items[1]);
						} catch (Exception e){ e.printStackTrace();	}
					}
				}

				//level
				if (items.length>2){
					slot = items[2].equals(""+i) || items[2].equals("-1");
				}

				//dice
				if (items.length>3){
					try{
						dice = Integer.parseInt(items[3]);
					} catch (Exception e) {
						e.printStackTrace();
						dice = 0;
					}
				}

				if (slot){
					result = new SpellItem(items[COL_NAME], spellId, attack, dice, i);
				}
			}
			cursor.close();
		}
		database.close();
		return result;
	}

	/**
	 * Reads one player_equip row as a BattleItem flagged true, or returns null when the id is
	 * absent.
	 */
	public BattleItem loadCharacterWeaponById(int id) {
		BattleItem result = null;

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("player_equip", null, "id = ?", new String[] {String.valueOf(id) } , null, null, null, null);
		int name_col		= cursor.getColumnIndex("name");
		int type_col 		= cursor.getColumnIndex("type");
		int attack_col 		= cursor.getColumnIndex("attack");
		int damage_col 		= cursor.getColumnIndex("damage");
		int critical_col 	= cursor.getColumnIndex("critical");
		int notes_col		= cursor.getColumnIndex("notes");		

		if (cursor.moveToFirst()) {
			result = new BattleItem(id, cursor.getString(name_col), cursor.getString(type_col), cursor.getString(attack_col), 
									cursor.getString(damage_col), cursor.getString(critical_col), cursor.getString(notes_col), true);
		}

		cursor.close();
		database.close();
		return result;
	}
	
	/**
	 * Fixed alignment choices, with a prompt entry first.
	 */
	public String[] loadClassAlignments(){
		return (new String[] {"Select one", "lawful good", "neutral good", "chaotic good", "lawful neutral",
				"neutral neutral", "chaotic neutral", "lawful evil", "neutral evil", "chaotic evil", "unaligned"});
	}
	
	/**
	 * Exact type 'background', unlike the LIKE used in LoadAllBackgroundsArray.
	 */
	public String[] loadClassBackgrounds(){

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cName = database.rawQuery("SELECT DISTINCT name FROM class WHERE type='background' ORDER BY name ASC", null);
		String [] result = new String[cName.getCount()];

		int row_index = cName.getColumnIndex("name");
		int counter = 0;
		if (cName.moveToFirst()) {	    
		    do {
		    	result[counter] = cName.getString(row_index);
		    	counter++;
		    } while (cName.moveToNext());
		    cName.close();
		}

		database.close();
		return result;
	}
		
	/**
	 * Looks up class features for one level. The first word of the name is queried first and
	 * supplies class, level, ability improvements and features; a name of several words is then
	 * queried in full and its features appended after a comma. With no first-word row the class is
	 * null and the level 0.
	 */
	public ClassTrait loadClassBonusByClass(String name, int ownershipLevel) {

		String temp = name.split("\\s")[0].trim();

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cCount = database.query("class_bonus", null, "class = ? AND lvl = ? ", new String[] { temp, String.valueOf(ownershipLevel) } , null, null, null, null);
		String className=null, description=null, abilityImp=null;
		int level =0;
		if (cCount.moveToFirst()) {	
			className = cCount.getString(cCount.getColumnIndex("class"));
			level = cCount.getInt(cCount.getColumnIndex("lvl"));
			abilityImp = cCount.getString(cCount.getColumnIndex("ability_improvements"));
			description = cCount.getString(cCount.getColumnIndex("features"));

		}

		ClassTrait result = null;
		if (!temp.equals(name.trim())){
			cCount = database.query("class_bonus", new String[] {"features"}, "class = ? AND lvl = ?", new String[] { name, String.valueOf(ownershipLevel) } , null, null, null);
			if (cCount.moveToFirst()) {	
				if (description==null){
					description = cCount.getString(cCount.getColumnIndex("features"));
				} else {
					description += ","+cCount.getString(cCount.getColumnIndex("features"));
				}
			}
		}
		result = new ClassTrait(className, level, description, abilityImp);

		cCount.close();
		database.close();
		
		return result;

	}
	
	/**
	 * Returns the full_text of the first class with exactly that name, or "".
	 */
	public String loadClassByName(String name) {

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		Cursor cName = database.query("class", new String[] {"full_text"}, "name = ?", new String[] { name }, null, null, null, "1");		
		String itemText = (cName.moveToFirst() ? cName.getString(cName.getColumnIndex("full_text")) : "");

		cName.close();
		database.close();
		return itemText;
		
	}




	
	/**
	 * Parses hit_die: text before a "d" is dropped, so "1d8" gives 8 and "d10" gives 10. A missing
	 * row, NULL or unparsable value leaves the default 1.
	 */
	public int loadClassHitDie(String classId) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT hit_die FROM class WHERE id=?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(classId) });
		int column_id = cursor.getColumnIndex("hit_die");
		int hitdie = 1;
		if (cursor.moveToFirst()) {
			String hitdies = cursor.getString(column_id);
			try {
				hitdies = hitdies.indexOf("d")>0 ? hitdies.substring(hitdies.indexOf("d")) : hitdies;
				hitdie = Integer.parseInt(hitdies.replaceAll("d", ""));
			} catch (Exception e) {
				
			}
			cursor.close();
		}
		database.close();
		return hitdie;
	}
	
	/**
	 * Returns {class id, hit die} for an exact name, or {0, 1} when not found. Every "d" is
	 * removed here, so "d12" gives 12.
	 */
	public int[] loadClassHitDieAndId(String name) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT id,hit_die FROM class WHERE name="+DatabaseUtils.sqlEscapeString(name.trim());
		Cursor cursor = database.rawQuery(query, null);
		int column_id_hitdie = cursor.getColumnIndex("hit_die");
		int column_id_id = cursor.getColumnIndex("id");
		int hitdie = 1;
		int classid = 0;
		if (cursor.moveToFirst()) {
			String hitdies = cursor.getString(column_id_hitdie);
			classid = cursor.getInt(column_id_id);
			try {
				hitdie = Integer.parseInt(hitdies.replaceAll("d", ""));
			} catch (Exception e) {
				
			}
			cursor.close();
		}
		database.close();
		int[] arr = {classid,hitdie};
		return arr;
	}
	
	/**
	 * Distinct class names other than backgrounds, sorted.
	 */
	public String[] loadClassNames() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT name FROM class WHERE type<>'background' ORDER BY name ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] names = new String[cursor.getCount()];
		int column_id = cursor.getColumnIndex("name");
		int i = 0;
		if (cursor.moveToFirst()) {
			do {
				names[i++]=(cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return names;
	}
	
	/**
	 * Distinct class types with "All" as the first entry.
	 */
	public String[] loadClassTypes() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT type FROM class ORDER BY type ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] types = new String[cursor.getCount()+1];
		types[0] = "All";
		int column_id = cursor.getColumnIndex("type");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				types[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return types;
	}
	
	/**
	 * One ClassItem per player_classes row of the character; the text columns classid, hp and
	 * level are read as ints.
	 */
	public ArrayList<ClassItem> loadClasses(int characterId) {
		ArrayList<ClassItem> classes = new ArrayList<ClassItem>();
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor cursor = database.query("player_classes", null, "character = ?", 
                new String[] { String.valueOf(characterId) }, null, null, null, null);
        int column_id_name = cursor.getColumnIndex("name");
        int column_id_classid = cursor.getColumnIndex("classid");
        int column_id_hp = cursor.getColumnIndex("hp");
        int column_id_level = cursor.getColumnIndex("level");
        
        if (cursor.moveToFirst()) {
            do {
            	ClassItem ci = new ClassItem(cursor.getString(column_id_name), cursor.getInt(column_id_classid), cursor.getInt(column_id_hp), cursor.getInt(column_id_level) );            	
                classes.add(ci);
            } while(cursor.moveToNext());
            cursor.close();
        }
        database.close();
        return classes;
	}
	
	/**
	 * Table names for user entries: those of loadTableNames without location and npcs.
	 */
	public String[] loadCustomExportTableNames() {
		String[] table_names = {"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity","rules","story"};	
		return table_names;
	}
	
	/**
	 * Imports deity rows with INSERT OR REPLACE inside one transaction. The column list and
	 * placeholders come from the first row only, so every row must have the same keys in the same
	 * order; ids are written only with includeIds or a Usergen reference. Text that is not a JSON
	 * array returns without importing.
	 */
	public void loadDeityJSONdata(String json, boolean includeIds) throws Exception {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		JSONArray jArray = null; 
		try {
			jArray = new JSONArray(json);
		} catch(JSONException e) {
			return;
		}
		try {
			Log.v("import", "found:" + jArray.length() + " array values for deity table");
			String table = "deity";
			database.beginTransaction();
			SQLiteStatement insert = null;
			String insertStmt="";
			for (int i = 0; i < jArray.length(); i++) {
				if (i==0) {
					insertStmt = "INSERT or REPLACE into " + table + "(";
				}
				ArrayList<String> values = new ArrayList<String>();
		       	JSONObject json_data = jArray.getJSONObject(i);
		        Iterator<?> keys = json_data.keys();
		        String ref = json_data.has("reference") ? json_data.getString("reference") : ""; 
		        int j = 0;
		        while(keys.hasNext() ) {
		            String key = (String)keys.next();
		            // For keys id, name, type without includeIds, the first row builds INSERT or
		            // REPLACE into deity("name","type") VALUES (?,?).
		            if (keys.hasNext() && i==0 && (!key.equals("id") || ref.equals("Usergen") || includeIds)) {
		            	insertStmt += quoteIdentifier(key) + ",";
		            } else if (i==0 && (!key.equals("id")  || ref.equals("Usergen") || includeIds)) {		            	
		            	insertStmt += quoteIdentifier(key) + ") VALUES (";
		            }
		            
		            if (key.equals("id") && !ref.equals("Usergen") && !includeIds) {
		            	
		            } else {
		            if (key.equals("id")) {
		            	values.add(""+json_data.get(key));
		            } else {
		            	values.add(""+json_data.get(key));
		            }
		            j++;
		            }
		        }
		        if (i==0) {
			        for (int k=0; k<j; k++) {
			        	insertStmt = k==j-1 ? insertStmt + "?)" : insertStmt + "?,";
			        }
			        insert = database.compileStatement(insertStmt);
		        }
		        String[] x = new String[values.size()];
		        x = values.toArray(x);
		        // bindAllArgsAsStrings needs API level 11; below that the import throws.
		        if (Build.VERSION.SDK_INT >= 11) {
					insert.bindAllArgsAsStrings(x);
					Log.v("import", "FOUND ROW:"+json_data.getString("name"));
					insert.execute();
				} else {
					throw new Exception("You need minimum Android 3.0 to import custom data or transations.");
				}
		    }
			database.setTransactionSuccessful();
		} catch(JSONException e) {
			e.printStackTrace();
		} finally {
			if (database.inTransaction()) {
				database.endTransaction();
			}
		}	
		database.close();
	}
	
	/**
	 * Distinct deity types with "All" first.
	 */
	public String[] loadDeityTypes() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT type FROM deity ORDER BY type ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] types = new String[cursor.getCount()+1];
		types[0] = "All";
		int column_id = cursor.getColumnIndex("type");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				types[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return types;
	}
	
	/**
	 * Fixed environment names with "All" first; GenerateEncounter turns "All" into an empty
	 * filter.
	 */
	public String[] loadEnvironments() {
		String[] types = {"All","Desert","Mountain","Grassland","Forest","Hill","Swamp","Urban","Artic","Underdark","Underwater","Coastal"};		
		return types;
	}
	
	/**
	 * Lowercased distinct categories with "None" as the first entry rather than "All".
	 */
	public String[] loadEquipmentCategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT LOWER(category) as lcategory FROM equipment ORDER BY category ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] categories = new String[cursor.getCount()+1];
		categories[0] = "None";
		int column_id = cursor.getColumnIndex("lcategory");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				categories[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return categories;
	}
	
	/**
	 * Battle items for a character ordered by equiptype; equiptype 1, which saveWeapon writes,
	 * sets the last flag true and any other value false.
	 */
	public ArrayList<BattleItem> loadEquipmentForBattle(int characterId) {
		ArrayList<BattleItem> bis = new ArrayList<BattleItem>();		
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("player_equip", null, "character = ?", new String[] {String.valueOf(characterId)}, null, null, "equiptype", null);
    	int idIndex = cursor.getColumnIndex("id");
    	int nameIndex = cursor.getColumnIndex("name");
    	int typeIndex = cursor.getColumnIndex("type");
		int crangeIndex = cursor.getColumnIndex("attack");
		int rrangeIndex = cursor.getColumnIndex("damage");
		int cdamageIndex = cursor.getColumnIndex("critical");
		int rdamageIndex = cursor.getColumnIndex("notes");
		int equiptypeIndex = cursor.getColumnIndex("equiptype");
        if (cursor.moveToFirst()) {
            do {
            	BattleItem item = null;
            	if (cursor.getInt(equiptypeIndex) == 1) {
            		item = new BattleItem(cursor.getInt(idIndex), cursor.getString(nameIndex), cursor.getString(typeIndex), cursor.getString(crangeIndex), cursor.getString(rrangeIndex), cursor.getString(cdamageIndex), cursor.getString(rdamageIndex), true);
            	} else {
            		item = new BattleItem(cursor.getInt(idIndex), cursor.getString(nameIndex), cursor.getString(typeIndex), cursor.getString(crangeIndex), cursor.getString(rrangeIndex), cursor.getString(cdamageIndex), cursor.getString(rdamageIndex), false);
            	}
            	bis.add(item);
            } while(cursor.moveToNext());
            cursor.close();
        }
        database.close();
		return bis;
	}
	
	/**
	 * Lowercased distinct subcategories that are not NULL, with "All" first.
	 */
	public String[] loadEquipmentSubcategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT LOWER(subcategory) as lsubcategory FROM equipment WHERE subcategory IS NOT NULL ORDER BY subcategory ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] subcategories = new String[cursor.getCount()+1];
		subcategories[0] = "All";
		int column_id = cursor.getColumnIndex("lsubcategory");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				subcategories[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return subcategories;
	}
	
	/**
	 * DISTINCT name passed as a column gives SELECT DISTINCT name, and the result column is still
	 * called name.
	 */
	public String[] loadFeatNames() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("feat", new String[] {"DISTINCT name"}, null, null, null, null, "name ASC", null);
		String[] feats = new String[cursor.getCount()];
		int column_id = cursor.getColumnIndex("name");
		int i = 0;
		if (cursor.moveToFirst()) {
			do {
				feats[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return feats;
	}
	
	/**
	 * Distinct feat types with "All" first.
	 */
	public String[] loadFeatTypes() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT type FROM feat ORDER BY type ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] types = new String[cursor.getCount()+1];
		types[0] = "All";
		int column_id = cursor.getColumnIndex("type");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				types[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return types;
	}
	
	/**
	 * Pairs of [name, notes] for the character's feats.
	 */
	public ArrayList<String[]> loadFeats(String character) {
		ArrayList<String[]> alias = new ArrayList<String[]>();		
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("player_feats", null, "character=?", new String[] { character }, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String[] row = { cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("notes")) };
            	alias.add(row);
            } while (cursor.moveToNext());
            cursor.close();
        }
        database.close();
        return alias;
	}

    /**
     * Initiative items of one list keyed by row id; note that the constructor takes mhp before
     * chp.
     */
    public HashMap<Integer, InitiativeItem> loadInitiativeItemsByInitiativeListId(int initiativeListId) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        HashMap<Integer, InitiativeItem> initiativeItems = new HashMap<Integer, InitiativeItem>();

        Cursor cursor = database.query("initiative_items", null, "initiative_list_id = ?", new String[] { String.valueOf(initiativeListId) }, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int ac = cursor.getInt(cursor.getColumnIndex("armor"));
                int chp = cursor.getInt(cursor.getColumnIndex("chp"));
                int mhp = cursor.getInt(cursor.getColumnIndex("mhp"));
                int initiative = cursor.getInt(cursor.getColumnIndex("initiative"));
                int statusEffect = cursor.getInt(cursor.getColumnIndex("status_effect_id"));
                int xp = cursor.getInt(cursor.getColumnIndex("xp"));
                int modifier = cursor.getInt(cursor.getColumnIndex("modifier"));
                int characterId = cursor.getInt(cursor.getColumnIndex("character_id"));
                int monster = cursor.getInt(cursor.getColumnIndex("is_monster"));
                int remAfterNum = cursor.getInt(cursor.getColumnIndex("effect_rounds"));

                InitiativeItem initiativeItem = new InitiativeItem(id, name, mhp, chp, modifier, initiative, xp, ac, characterId, statusEffect, initiativeListId, monster, remAfterNum);
                initiativeItems.put(id, initiativeItem);
            } while (cursor.moveToNext());

            cursor.close();
        }

        database.close();
        return initiativeItems;
    }

	/**
	 * Lowercased distinct item categories with "All" first.
	 */
	public String[] loadItemCategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT LOWER(category) as lcategory FROM item ORDER BY category ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] categories = new String[cursor.getCount()+1];
		categories[0] = "All";
		int column_id = cursor.getColumnIndex("lcategory");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				categories[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return categories;
	}
	
	/**
	 * Lowercased distinct item subcategories with "All" first.
	 */
	public String[] loadItemSubcategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT LOWER(subcategory) as lsubcategory FROM item ORDER BY subcategory ASC";
		Cursor cursor = database.rawQuery(query, null);
		String[] subcategories = new String[cursor.getCount()+1];
		subcategories[0] = "All";
		int column_id = cursor.getColumnIndex("lsubcategory");
		int i = 1;
		if (cursor.moveToFirst()) {
			do {
				subcategories[i++] = (cursor.getString(column_id));
			} while(cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return subcategories;
	}
	
	/**
	 * Imports a character object as exportCharacter writes it. A missing required key throws
	 * JSONException to the caller; each try block below is an optional group, where the first
	 * missing key skips the rest of that group. With includeId the stored id is kept and a row
	 * with that id replaced; otherwise a new id is assigned.
	 */
	public void loadJSONChar(String json, Boolean includeId) throws Exception {
		// Ensures the character tables exist before anything is inserted.
		createCharacterTable(true);
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		JSONObject character = new JSONObject(json);
		ContentValues values = new ContentValues();
		if (includeId) {
			values.put("id",character.getLong("id"));
		}
		values.put("name", character.getString("name"));
		values.put("playername", character.getString("playername"));
		values.put("classlevel", character.getString("classlevel"));
		values.put("race", character.getString("race"));
		values.put("alignment", character.getString("alignment"));
		values.put("background", character.getString("background"));
		values.put("hp", character.getString("hp"));
		values.put("currenthp", character.getString("currenthp"));
		values.put("ac", character.getString("ac"));
		values.put("initiative", character.getString("initiative"));
		values.put("str_score", character.getString("str_score"));
		values.put("dex_score", character.getString("dex_score"));
		values.put("con_score", character.getString("con_score"));
		values.put("int_score", character.getString("int_score"));
		values.put("wis_score", character.getString("wis_score"));
		values.put("cha_score", character.getString("cha_score"));
    	try {
    		values.put("str_save", character.getString("str_save"));
    		values.put("dex_save", character.getString("dex_save"));
    		values.put("con_save", character.getString("con_save"));
    		values.put("int_save", character.getString("int_save"));
    		values.put("wis_save", character.getString("wis_save"));
    		values.put("cha_save", character.getString("cha_save"));
	    	values.put("speed",character.getString("speed"));
	    	values.put("languages",character.getString("languages"));    		
    	} catch (Exception e) {
    		//ignore missing fields
    	}
    	try {
    		values.put("age", character.getString("age"));
    		values.put("height", character.getString("height"));
    		values.put("weight", character.getString("weight"));
    		values.put("avatar", character.getString("avatar"));    		
    		values.put("temp_hp", character.getString("temp_hp"));
    	} catch (Exception e) {
    		//ignore missing fields
    	}
    	values.put("proficiency", character.getString("proficiency"));
		values.put("perception", character.getString("perception"));
    	values.put("inspiration", character.getString("inspiration")); 
		values.put("notes", character.getString("notes"));
		values.put("personality", character.getString("personality"));
		values.put("ideals", character.getString("ideals"));
		values.put("bonds", character.getString("bonds"));
		values.put("flaws", character.getString("flaws"));
    	try {
    		values.put("CP", character.getString("CP"));
    		values.put("SP", character.getString("SP"));
    		values.put("EP", character.getString("EP"));
    		values.put("GP", character.getString("GP"));
    		values.put("PP", character.getString("PP"));  
    		values.put("XP", character.getString("XP"));
    		values.put("spell_save_dc", character.getString("spell_save_dc"));
    		values.put("spell_attack_bonus", character.getString("spell_attack_bonus"));
    		values.put("spellsperday", character.getString("spellsperday"));
    	} catch (Exception e) {
    		//ignore missing fields
    	}    	
    	long charId = 0;
    	if (includeId) {
    		// CONFLICT_REPLACE deletes a row with the same id before inserting, so an older copy
    		// of the character is overwritten.
    		charId = database.insertWithOnConflict("player_characters", "id", values, SQLiteDatabase.CONFLICT_REPLACE);
    	} else {
    		charId = database.insert("player_characters", null, values);
    	}
    	try {
    		String[] tablenames = {"player_equip","player_skills","player_feats","player_spells","player_items","player_classes"};
    		SQLiteStatement insert = null;
    		String insertStmt="";
			for (int t=0; t<tablenames.length; t++) {
	    		if (character.has(tablenames[t])) {
	    			if (includeId) {
	    				// The replaced character's related rows are removed first so the import
	    				// does not add them twice.
	    				database.delete(tablenames[t], "character=?", new String[] {""+charId});
	    			}
					JSONArray jArray = character.getJSONArray(tablenames[t]);
					database.beginTransaction();
					try {
					for (int i = 0; i < jArray.length(); i++) {
						// Each related table is written in its own transaction with a statement
						// built from the first row's keys minus id; every row's character value is
						// replaced by the new charId.
						if (i==0) {
							insertStmt = "INSERT or REPLACE into " + tablenames[t] + "(";
						}
						ArrayList<String> values1 = new ArrayList<String>();
				       	JSONObject json_data = jArray.getJSONObject(i);
				        Iterator<?> keys = json_data.keys();
				        int j = 0;
				        while(keys.hasNext() ) {
				            String key = (String)keys.next();
				            if (keys.hasNext() && i==0 && !key.equals("id")) {
				            	insertStmt += quoteIdentifier(key) + ",";
				            } else if (i==0 && !key.equals("id")) {		            	
				            	insertStmt += quoteIdentifier(key) + ") VALUES (";
				            }
				            //change character
				            if (key.equals("character")) {
				            	String character_value = ""+json_data.get(key);
				            	values1.add(""+charId);
				            	j++;
				            } else if (key.equals("id")) {		            	
				            } else {
				            	values1.add(""+json_data.get(key));
				            	 j++;
				            }
				        }
				        if (i==0) {
						    for (int k=0; k<j; k++) {
						     	insertStmt = k==j-1 ? insertStmt + "?)" : insertStmt + "?,";
						    }
						    insert = database.compileStatement(insertStmt);
				        }
				        String[] x = new String[values1.size()];
				        x = values1.toArray(x);
				        if (Build.VERSION.SDK_INT >= 11) {
							insert.bindAllArgsAsStrings(x);
							Log.v("import", "FOUND ROW:"+json_data.getString("name"));
							insert.execute();
						} else {
							throw new Exception("You need minimum Android 3.0 to use this feature.");
						}
				    }
					database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				}					
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
		database.close();
	}

    /**
     * Imports with new ids rather than the ids in the data.
     */
    public String loadJSONdata(String json) throws Exception {
        return loadJSONdata(json, false);
    }





  /**
   * Inserts JSON rows into one table with a plain INSERT inside a transaction and returns a status
   * text. Ids are left out unless a row's reference is Usergen. openTransAction true makes the
   * method open and close the file itself; false uses the caller's handle.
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
          // The column list comes from the first row. When its last key is an excluded id, the
          // third branch cuts the trailing comma and opens VALUES: keys class, lvl, id give
          // "class","lvl") VALUES (?,?).
          while (keys.hasNext()) {
            String key = keys.next();
            if (keys.hasNext() && i == 0 && (!key.equals("id") || reference.equals("Usergen")))  // don't add the id column
              insertStatement += quoteIdentifier(key) + ",";
            else if (i == 0 && (!key.equals("id") || reference.equals("Usergen")))
              insertStatement += quoteIdentifier(key) + ") VALUES (";
            else if (i == 0 && isfirstrun && !keys.hasNext())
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
            for (int k = 0; k < totalhits; k++) {
              if (k == totalhits - 1)
                insertStatement += "?)";
              else
                insertStatement += "?,";
            }

            statement = database.compileStatement(insertStatement);
          }
          String[] tArray = columnValues.toArray(new String[columnValues.size()]);

          // Below API level 11 the import fails with this message through the catch below.
          if (Build.VERSION.SDK_INT < 11) {
            throw new Exception("You need minimum Android 3.0 to import custom data or transactions.");
          } else {
            statement.bindAllArgsAsStrings(tArray);
            if (rowData.has("name"))
              Log.v("import", "FOUND ROW:" + rowData.getString("name"));
            statement.execute();
            addedCount++;
          }

        }


        // Committed only when every row went in; any failure rolls the whole table back and the
        // returned text says why.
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
   * Features text for a class level from the first word of the name, then from the full name,
   * joined by a comma; null when neither has a row.
   */
  public String loadLevelBonusByNameAndLevel(String name, int level) {
    Cursor cursor;
    String returnByLeveldata = null;
    String firstName = name.split("\\s")[0].trim();
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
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

  /**
   * Italian class names when the lang string resource is "it", English otherwise; the order
   * matches getClassNames.
   */
  public String[] loadLevelNames() {
    String[] levelnames;
    if (context.getString(R.string.lang).equals("it")) {
      String[] levelnamesItalian = {"All", "Mago", "Stregone", "Chierico", "Druido", "Bardo", "Ranger", "Paladino", "Warlock", "Artificer"};
      levelnames = levelnamesItalian;
    } else {

      String[] levelnamesEnglish = {"All", "Wizard", "Sorcerer", "Cleric", "Druid", "Bard", "Ranger", "Paladin", "Warlock", "Artificer"};
      levelnames = levelnamesEnglish;
    }
    return levelnames;
  }

  /**
   * Spell levels 0 to 9 with "All" first.
   */
  public String[] loadLevels() {
    String[] levels = {"All", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    return levels;
  }

  /**
   * Spell levels 0 to 9 followed by "Custom".
   */
  public String[] loadLevels2() {
    String[] levels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "Custom"};
    return levels;
  }

  public String[] loadMonsterAlignments() {
    String[] monsterAligments = {"All", "good", "neutral", "evil", "lawful good", "neutral good", "chaotic good", "lawful neutral", "neutral neutral", "chaotic neutral", "lawful evil", "neutral evil", "chaotic evil"};
    return monsterAligments;
  }

  /**
   * Returns [id, full_text] of the first monster with exactly that name, or an empty list.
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

  /**
   * Distinct ch values in ascending order as text, with "All" first.
   */
  public String[] loadMonsterCR() {
    String[] challengerating;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT ch FROM monster ORDER BY ch ASC", null);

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
    // family<>'' leaves out both empty and NULL families, since a comparison with NULL is never
    // true.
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

  /**
   * Distinct monster names, sorted.
   */
  public String[] loadMonsterNames() {
    String[] monsterNames;
    Cursor cursor;
    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    cursor = database.rawQuery("SELECT DISTINCT name FROM monster ORDER BY name ASC", null);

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

  /**
   * Distinct monster types with "All" first.
   */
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
   * Monsters with no usable challenge rating: challenge_rating empty or 'None', or ch 0. They are
   * returned as Items and ItemContent is not touched.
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
   * Power search into ItemContent: the level column must contain both the level text and
   * oosubnull, each emptied by "All".
   */
  public void loadPowersByName(String name, String level, String oosubnull) {
    ItemContent.clearList();
    if (level.equals("All")) level = "";
    if (oosubnull.equals("All")) oosubnull = "";

    database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    String nameSanitized = DatabaseUtils.sqlEscapeString("%" + name.trim() + "%");
    // The level text is uppercased, which does not change LIKE matching for ASCII letters.
    String levelSanitized = DatabaseUtils.sqlEscapeString("%" + level.trim().toUpperCase() + "%");
    String oosubnullSanitized = DatabaseUtils.sqlEscapeString("%" + oosubnull.trim() + "%");
    StringBuilder sql = new StringBuilder();
    sql.append("SELECT * FROM power WHERE ");
    sql.append("name LIKE ");
    sql.append(nameSanitized);

    sql.append("AND level LIKE ");
    sql.append(levelSanitized);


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
   * First race_bonus row whose race contains the text, so "Elf" can also hit a longer race name
   * containing it; null when none.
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
   * Returns "All" plus each school with at least one spell for the given class and level, for
   * example '%Wizard 3%' with tablename "Wizard" and level "3"; level "All" checks the school
   * alone.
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

  /**
   * Distinct skill names, sorted.
   */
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
   * Builds the battle spell list. Rows with spellid -1 come first at level -2; then the same join
   * with the spell table is read once per level 0 to 9, adding each row whose third -sepa- field
   * equals that level or "-1". A second field "true" or "1" means one use, otherwise its number;
   * the fourth gives nameid.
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
        spellid = cursorSA.getInt(idindex2SA);
        // A "true" or "1" second field means exactly one use; otherwise the parsed count, 0 when
        // it did not parse.
        int availabletimes = choices;
        if (isDone) availabletimes = 1;

        spellItem = new SpellItem(name, spellid, availabletimes, nameid, -2);
        allSpells.add(spellItem);


      } while (cursorSA.moveToNext());
      cursorSA.close();

    }

    boolean isSpecialSpell = true;
    boolean usenextlvl;
    for (int i = 0; i < 10; i++) {

      // The join drops spellid -1 rows, which were handled above, and any spellid with no spell
      // row.
      String sql = "SELECT player_spells.name AS name, spell.level AS level, player_spells.spellid AS spellid, spell.id, player_spells.character FROM player_spells , spell WHERE player_spells.character = "
        + playerID + " AND spell.id = spellid ORDER BY level";
      usenextlvl = false;

      Cursor cursor = database.rawQuery(sql, null);
      idindex2SA = cursor.getColumnIndex("spellid");
      idindexSA = cursor.getColumnIndex("name");

      if (cursor.moveToFirst()) {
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

  /**
   * Type labels of the list views, in a fixed order.
   */
  public String[] loadStringClassTypes() {
    String[] classes = {"Item", "Spell", "Domain", "Equipment", "Feat", "Race", "Class", "Skill", "Monster", "Deity", "Goods", "Location", "HouseRule", "Story"};
    return classes;
  }

  /**
   * Every spell's subschool, not distinct, with "All" first and NULL as "".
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

  /**
   * Order matters: import and export arrays are matched to these tables by position, and SearchAll
   * labels results by the same index.
   */
  public String[] loadTableNames() {
    String[] tablenames = {"item", "spell", "domain", "equipment", "feat", "race", "power", "class", "skill", "monster", "deity", "location", "npcs", "rules", "story"};
    return tablenames;
  }

  /**
   * Fourteen names in which equipment appears twice.
   */
  public String[] loadTableNames2() {
    String[] tablenames = {"item", "spell", "domain", "equipment", "feat", "race", "class", "skill", "monster", "deity", "equipment", "location", "rules", "story"};
    return tablenames;
  }

  /**
   * The first eleven names of loadTableNames.
   */
  public String[] loadTableNamesCustom() {
    String[] tablenames = {"item", "spell", "domain", "equipment", "feat", "race", "power", "class", "skill", "monster", "deity"};
    return tablenames;
  }


    /**
     * Opened with NO_LOCALIZED_COLLATORS, so the file does not need the android_metadata locale
     * table that a normal open would read or create. Set to databasePath by the constructor.
     */
    private String mPath;

    // Values used for saving to the db


    public String[] loadWeaponTypes() {
	// Distinct types in the Weapons family, sorted.
	database = SQLiteDatabase
		.openDatabase(mPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	Cursor cursor = database.rawQuery("SELECT DISTINCT type FROM equipment WHERE family='Weapons' ORDER BY type ASC", null);
	String[] result = new String[cursor.getCount()];
	int name = cursor.getColumnIndex("type");
	int i = 0;
	if (cursor.moveToFirst()) {
	    do {
		result[i] = cursor.getString(name);
		i++;
	    } while (cursor.moveToNext());
	    cursor.close();
	}
	database.close();
	return result;
    }

    /**
     * Distinct weapon names in the Weapons family, sorted.
     */
    public String[] loadWeapons() {
	database = SQLiteDatabase
		.openDatabase(mPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	Cursor cursor = database.rawQuery("SELECT DISTINCT name FROM equipment WHERE family='Weapons' ORDER BY name ASC", null);
	String[] result = new String[cursor.getCount()];
	int name = cursor.getColumnIndex("name");
	int i = 0;
	if (cursor.moveToFirst()) {
	    do {
		result[i] = cursor.getString(name);
		i++;
	    } while (cursor.moveToNext());
	    cursor.close();
	}
	database.close();
	return result;
    }

    /**
     * Closes any previous shared handle before opening a new one on the same path.
     */
    public void openDataBase() throws SQLException {
	String myPath = mPath;
	closeDataBase();
	database = SQLiteDatabase.openDatabase(myPath, null,
		SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Inserts a new armour row; -1 selects the insert path of the full form.
     */
    public void saveArmour(int id, String name, String itemId, String amount,
	    String weight, String price, String description) {
	this.saveArmour(id, name, itemId, amount, weight, price, description, -1);
    }

    /**
     * Inserts one player_classes row with level and hp stored as the given text.
     */
    public void saveClass(int id, String name, String itemId, String level,
	    String hp) {
	classValues.put("character", id);
	classValues.put("name", name);
	classValues.put("classid", itemId);
	classValues.put("level", level);
	classValues.put("hp", hp);
	try {
	    database = SQLiteDatabase.openDatabase(mPath, null,
		    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    database.insert("player_classes", null, classValues);

	    // Done.
	    database.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Inserts a player_feats row; param1 goes to desc and param2 to notes.
     */
    public void saveFeat(int id, String name, String param1, String param2) {
	featValues.put("character", id);
	featValues.put("name", name);
	featValues.put("desc", param1);
	featValues.put("notes", param2);
	try {
	    database = SQLiteDatabase.openDatabase(mPath, null,
		    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    database.insert("player_feats", null, featValues);

	    // Done.
	    database.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Inserts a player_items row including the weight and price columns.
     */
    public void saveItem(int id, String iname, String itemId, String amount,
	    String weight, String price) {
	itemValues.put("character", id);
	itemValues.put("name", iname);
	itemValues.put("itemid", itemId);
	itemValues.put("amount", amount);
	itemValues.put("weight", weight);
	itemValues.put("price", price);
	try {
	    database = SQLiteDatabase.openDatabase(mPath, null,
		    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    database.insert("player_items", null, itemValues);

	    // Done.
	    database.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Writes the array as text to DnD5/name.dd5 under the app's files directory, replacing earlier
     * content; returns null on failure.
     */
    public File saveJSONtoFile(String jsonName, final JSONArray stringData) {
	File jsonFile;
	try {
	    File rootPath = new File(context.getFilesDir(), "DnD5");
	    if (!rootPath.exists()) {
		rootPath.mkdirs();
	    }
	    jsonFile = new File(rootPath, jsonName + ".dd5");
	    if (!jsonFile.exists()) {
		jsonFile.createNewFile();
	    }
	    FileOutputStream fileOut = new FileOutputStream(jsonFile);
	    OutputStreamWriter outStreamWriter = new OutputStreamWriter(fileOut);
	    outStreamWriter.append(stringData.toString());
	    outStreamWriter.close();
	    fileOut.close();
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
	return jsonFile;
    }

    /**
     * The two modifiers are stored inside name joined by -sepa-: "Shield", "1", "0" give
     * "Shield-sepa-1-sepa-0".
     */
    public void savePower(int id, String name, String itemId, String mod1,
	    String mod2) {
	powerValues.put("character", id);
	powerValues.put("name", name + "-sepa-" + mod1 + "-sepa-" + mod2);
	powerValues.put("spellid", itemId);
	try {
	    database = SQLiteDatabase.openDatabase(mPath, null,
		    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    database.insert("player_powers", null, powerValues);

	    // Done.
	    database.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * ranks holds classSkill and misc joined by -sepa-.
     */
    public void saveSkill(int id, String name, String total, String ability,
	    String classSkill, String misc) {
	powerValues2.put("character", id);
	powerValues2.put("name", name);
	powerValues2.put("total", total);
	powerValues2.put("ability", ability);
	powerValues2.put("ranks", classSkill + "-sepa-" + misc);
	try {
	    database = SQLiteDatabase.openDatabase(mPath, null,
		    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    database.insert("player_skills", null, powerValues2);

	    // Done.
	    database.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Packs level, components and gp into name with -sepa-: ("Light", "0", "V,M", "0") gives
     * "Light-sepa-0-sepa-V,M-sepa-0". The battle and spell loaders split on the same marker.
     */
    public void saveSpell(int id, String name, String itemId, String level,
	    String gp, String components) {
	genericValues.put("character", id);
	genericValues.put("name", name + "-sepa-" + level + "-sepa-"
		+ components + "-sepa-" + gp);
	genericValues.put("spellid", itemId);
	try {
	    database = SQLiteDatabase.openDatabase(mPath, null,
		    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    database.insert("player_spells", null, genericValues);

	    // Done.
	    database.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Inserts a new weapon row; -1 selects the insert path of the full form.
     */
    public void saveWeapon(int id, String name, String itemId, String amount,
	    String weight, String price, String description) {
	this.saveWeapon(id, name, itemId, amount, weight, price, description, -1);
    }

    /**
     * Shows a fixed no-results dialog. The page goes through escapeSpecialChars because loadData
     * reads it as a URL.
     */
    public void showNoResults(Activity theActivity) {
	// custom dialog
	final Dialog dialog = new Dialog(theActivity,
		R.style.CustomDialogTheme);
	dialog.setContentView(R.layout.popupdialog);
	dialog.setCancelable(true);

	TextView title = (TextView) dialog.findViewById(R.id.titleText);
	title.setText("No results.");
	WebView myWebView = (WebView) dialog
		.findViewById(R.id.webView1);

	// Build the description text
	StringBuilder sb = new StringBuilder();
	sb.append("<html><body>");
	sb.append("<p>The search query did not give any results.</p>");
	sb.append("</body></html>");
	myWebView.loadData(escapeSpecialChars(sb.toString()),
		"text/html; charset=utf-8", "utf-8");

	Button cancel = (Button) dialog.findViewById(R.id.ButtonCancel);
	cancel.setOnClickListener(new DismissDialogListener(this, dialog));

	// Style the dialog

	dialog.show();
	DisplayMetrics metrics = new DisplayMetrics();
	theActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int width = metrics.widthPixels;
	int height = metrics.heightPixels;
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(dialog.getWindow().getAttributes());
	// The dialog takes 85% of the screen height; in landscape its width becomes that height
	// divided by 1.5, so on 1920x1080 the height is 918 and the width 612.
	int dialogWidth = (int) (width * 0.85f);
	int dialogHeight = (int) (height * 0.85f);
	if (dialogWidth <= dialogHeight) {
	    lp.width = dialogWidth;
	} else {
	    lp.width = (int) (dialogHeight / 1.5f);
	}
	lp.height = dialogHeight;
	dialog.getWindow().setAttributes(lp);
    }

    /**
     * Popup for the first row whose name equals selected case-insensitively in the given table.
     * For a spell with empty full_text the page is built from its separate columns.
     */
    public void showPopup(Activity theActivity, String selected,
	    String database_index_table) {
	// Build the statement to execute
	String myStatement = "SELECT * FROM " + database_index_table
		+ " WHERE upper(name) = "
		+ DatabaseUtils.sqlEscapeString(selected.trim().toUpperCase())
		+ " LIMIT 1";

	// Open the databse and access it.
	database = SQLiteDatabase.openDatabase(mPath, null,
		SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	Cursor cursor = database.rawQuery(myStatement, null);

	// To hold onto the data, pass them on to the popup.
	String itemDescription;
	String itemName;
	int indexDescription;

	if (cursor.moveToFirst()) {
	    indexDescription = cursor.getColumnIndex("full_text");

	    // Assign values for each row.
	    itemName = cursor.getString(cursor.getColumnIndex("name"));
	    itemDescription = cursor.getString(indexDescription);
	    // Construct the content
	    if ((database_index_table.equals("spell"))
		    && (itemDescription.equals(""))) {
		itemName = cursor.getString(cursor.getColumnIndex("name"));
		String spellSchool = cursor.getString(cursor
			.getColumnIndex("school"));
		String level = cursor.getString(cursor
			.getColumnIndex("level"));
		String components = cursor.getString(cursor
			.getColumnIndex("components"));
		String castingTime = cursor.getString(cursor
			.getColumnIndex("casting_time"));
		String spellRange = cursor.getString(cursor
			.getColumnIndex("range"));
		String spellDuration = cursor.getString(cursor
			.getColumnIndex("duration"));
		String description = cursor.getString(cursor
			.getColumnIndex("description"));
		String toDevelop = cursor.getString(cursor
			.getColumnIndex("to_develop"));

		itemDescription = "</h1><b>" + itemName + ": </b></h1>";
		if (!spellSchool.equals("")) {
		    itemDescription += "<br/><i>" + spellSchool + "</i>";
		}
		if (!level.equals("")) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.byLevel)
			    + " </b> "
			    + level;
		}
		if (!components.equals("")) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.components)
			    + ": </b> "
			    + components;
		}
		if (!castingTime.equals("")) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.casting_time)
			    + ": </b> "
			    + castingTime;
		}
		if (!spellRange.equals("")) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.attack_range)
			    + ": </b> "
			    + spellRange;
		}
		if (!spellDuration.equals("")) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.duration)
			    + ": </b> "
			    + spellDuration;
		}
		if (!description.equals("")) {
		    itemDescription += "<p>" + description + "<p>";
		}
		if (!toDevelop.equals("")) {
		    itemDescription += "<p>" + toDevelop + "<p>";
		}
		// Not escaped here: LoadHtmlTask escapes the whole page once (buildHtml).
	    }
	} else {
	    // A missing row gives a fixed title and message instead of an error.
	    itemName = "Not found.";
	    itemDescription = "<p>The searched item cannot be found.</p>";
	}

	// custom dialog
	final Dialog dialog = new Dialog(theActivity,
		R.style.PrintDialogTheme);
	dialog.setContentView(R.layout.popupdialog);
	dialog.setCancelable(true);
	// Set the title displayed
	TextView title = (TextView) dialog.findViewById(R.id.titleText);
	title.setText(itemName);

	// Assign the web view
	WebView myWebView = (WebView) dialog.findViewById(R.id.webView1);
	myWebView.getSettings().setDefaultTextEncodingName("utf-8");
	myWebView.setWebViewClient(new BlockNavigationWebViewClient(this));
	// Build the description text
	StringBuilder sb = new StringBuilder();
	sb.append("<html><head>");
	sb.append("</head><body>");
	sb.append(itemDescription);
	sb.append("</body></html>");
	String formattedDescription = sb.toString();

	// Assign actions to the button
	Button cancel = (Button) dialog.findViewById(R.id.ButtonCancel);
	cancel.setOnClickListener(new CloseDialogListener(this, dialog));

	dialog.show();
	// Get the width and height of the screen
	DisplayMetrics metrics = new DisplayMetrics();
	theActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int width = metrics.widthPixels;
	int height = metrics.heightPixels;
	// Obtain the parameters for the dialog and edit them
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(dialog.getWindow().getAttributes());
	// 90% of the screen. In landscape the width becomes height / 1.5 only when that exceeds 800
	// px, otherwise it stays 90% of the screen width: 864 on 2560x1440, 1152 on 1280x720.
	int dialogWidth = (int) (width * 0.9f);
	int dialogHeight = (int) (height * 0.9f);
	if (dialogWidth <= dialogHeight) {
	    lp.width = dialogWidth;
	} else {
	    float intedWidth = dialogHeight / 1.5f;
	    if (intedWidth > 800) {
	        lp.width = (int) intedWidth;
	    }
	    else
	    lp.width = dialogWidth;
	}
	lp.height = dialogHeight;
	dialog.getWindow().setAttributes(lp);

	// Close the cursor and the db
	cursor.close();
	database.close();
	final String theText = formattedDescription;
	final WebView theWebView = myWebView;
	// Adding a handler for allowing the webView to display text.
	Handler handler = new Handler();
	// The page is loaded 500 ms after the dialog is shown, through loadDataWithBaseURL, which
	// takes the HTML without URL escaping.
	handler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
	        theWebView.loadDataWithBaseURL(null, theText, "text/html",
			"UTF-8", null);
	    }
	}, 500);
    }

    /**
     * Popup by id. For spells the page is always rebuilt from the columns, with full_text appended
     * last.
     */
    public void showPopupById(Activity theActivity, String selected,
	    String database_index_table) {
	// Build the statement to execute
	String myStatement = "SELECT * FROM " + database_index_table
		+ " WHERE id = "
		+ DatabaseUtils.sqlEscapeString(selected.trim())
		+ " LIMIT 1";

	// Open the databse and access it.
	database = SQLiteDatabase.openDatabase(mPath, null,
		SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	Cursor cursor = database.rawQuery(myStatement, null);

	// To hold onto the data, pass them on to the popup.
	String itemDescription;
	String itemName;
	int indexDescription;

	if (cursor.moveToFirst()) {
	    indexDescription = cursor.getColumnIndex("full_text");

	    // Assign values for each row.
	    itemName = cursor.getString(cursor.getColumnIndex("name"));
	    itemDescription = cursor.getString(indexDescription);
	    // Construct the content
	    if ((database_index_table.equals("spell"))) {
		itemDescription = "</h1><b>" + itemName + ": </b></h1>";
		itemDescription += "<br/><i>"
			+ cursor.getString(cursor.getColumnIndex("school"))
			+ "</i>";
		itemDescription += "<br/><i>"
			+ cursor.getString(cursor.getColumnIndex("level"))
			+ "</i>";

		if ((cursor.getString(cursor.getColumnIndex("components")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("components"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.components)
			    + ": </b> "
			    + cursor.getString(cursor
				    .getColumnIndex("components"));
		}
		if ((cursor.getString(cursor.getColumnIndex("casting_time")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("casting_time"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.casting_time)
			    + ": </b> "
			    + cursor.getString(cursor
				    .getColumnIndex("casting_time"));
		}
		if ((cursor.getString(cursor.getColumnIndex("range")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("range"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.attack_range)
			    + ": </b> "
			    + cursor.getString(cursor.getColumnIndex("range"));
		}
		if ((cursor.getString(cursor.getColumnIndex("duration")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("duration"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.duration)
			    + ": </b> "
			    + cursor.getString(cursor.getColumnIndex("duration"));
		}
		if ((cursor
			.getString(cursor.getColumnIndex("description")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("description"))
				.equals(""))) {
		    itemDescription += "<p>"
			    + cursor.getString(cursor.getColumnIndex("description"))
			    + "<p>";
		}
		if ((cursor.getString(cursor.getColumnIndex("to_develop")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("to_develop"))
				.equals(""))) {
		    itemDescription += "<p>"
			    + cursor.getString(cursor.getColumnIndex("to_develop"))
			    + "<p>";
		}
		if ((cursor.getString(cursor.getColumnIndex("full_text")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("full_text"))
				.equals(""))) {
		    itemDescription += "<p>"
			    + cursor.getString(cursor.getColumnIndex("full_text"))
			    + "<p>";
		}
	    }
	} else {
	    itemName = "Not found.";
	    itemDescription = "<p>The searched item cannot be found.</p>";
	}

	// custom dialog
	final Dialog dialog = new Dialog(theActivity,
		R.style.PrintDialogTheme);
	dialog.setContentView(R.layout.popupdialog);
	dialog.setCancelable(true);
	// Set the title displayed
	TextView title = (TextView) dialog.findViewById(R.id.titleText);
	title.setText(itemName);
	final WebView myWebView = (WebView) dialog
		.findViewById(R.id.webView1);
	myWebView.setWebViewClient(new NoNavigationWebViewClient(this));
	myWebView.getSettings().setDefaultTextEncodingName("utf-8");

	// Build the description text
	StringBuilder sb = new StringBuilder();
	sb.append("<html><style>\n");
	sb.append("table {width:100%;}\n");
	sb.append("table.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#e3eea4;}table.statBlock tr.separator td{border-top-color:#5bb35b;}table.statBlock th{background:inherit;}table.dragon th{background:#d3fdd3;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#4e8c4e;}.errata{background:#b2f9b2;}.cquote td.mark{color:#4e8c4e;}\n");
	sb.append("table.d20 th, table.d20 tr:first-child td{background:#8de68d;}\n");
	sb.append("h1,h2 {\n    color: #006600;\n}\n");
	sb.append("p strong{\n    color: #004400;\n}\n");
	sb.append("</style><body>");
	// replaceFirst with [\S\s]* is greedy, so it removes everything from the first opening style
	// tag to the last closing one.
	sb.append(itemDescription
		.replaceFirst(
			"<style>[\\S\\s]*<\\/style>", ""));
	sb.append("</body></html>");

	String formattedDescription = sb.toString();
	// Assign actions to the button
	Button cancel = (Button) dialog.findViewById(R.id.ButtonCancel);
	cancel.setOnClickListener(new HideDialogListener(this, dialog));

	dialog.show();
	// Get the width and height of the screen
	DisplayMetrics metrics = new DisplayMetrics();
	theActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int width = metrics.widthPixels;
	int height = metrics.heightPixels;
	// Obtain the parameters for the dialog and edit them
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(dialog.getWindow().getAttributes());
	int dialogWidth = (int) (width * 0.9f);
	int dialogHeight = (int) (height * 0.9f);
	if (dialogWidth <= dialogHeight) {
	    lp.width = dialogWidth;
	} else {
		float intedWidth = dialogHeight / 1.5f;
		if (intedWidth > 800) {
	        lp.width = (int) intedWidth;
	    }
	    else
	    lp.width = dialogWidth;
	}
	lp.height = dialogHeight;
	dialog.getWindow().setAttributes(lp);

	// Close the cursor and the db
	cursor.close();
	database.close();
	// Adding a handler for allowing the webView to display text.
	Handler handler = new Handler();
	final String theText = formattedDescription;
	// Load the html content after a short delay
	handler.postDelayed(new LoadHtmlTask(this, myWebView, theText), 500);
    }

    /**
     * Popup by exact name through a bound argument, limited to one row; no style stripping happens
     * here.
     */
    public void showPopupByName(Activity theActivity, String selected,
	    String database_index_table) {
	// Treat a missing name as empty
    if (selected == null) {
        selected = "";
    }

	// Open the databse and access it.
	database = SQLiteDatabase.openDatabase(mPath, null,
		SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	Cursor cursor = database.query(database_index_table, null, "name = ? ",
		new String[] { selected }, null, null, null, "1");

	// To hold onto the data, pass them on to the popup.
	String itemDescription;
	String itemName;
	int indexDescription;

	if (cursor.moveToFirst()) {
	    indexDescription = cursor.getColumnIndex("full_text");

	    // Assign values for each row.
	    itemName = cursor.getString(cursor.getColumnIndex("name"));
	    itemDescription = cursor.getString(indexDescription);
	    // Construct the content
	    if ((database_index_table.equals("spell"))) {
		itemDescription = "</h1><b>" + itemName + ": </b></h1>";
		itemDescription += "<br/><i>"
			+ cursor.getString(cursor.getColumnIndex("school"))
			+ "</i>";
		itemDescription += "<br/><i>"
			+ cursor.getString(cursor.getColumnIndex("level"))
			+ "</i>";

		if ((cursor.getString(cursor.getColumnIndex("components")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("components"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.components)
			    + ": </b> "
			    + cursor.getString(cursor
				    .getColumnIndex("components"));
		}
		if ((cursor.getString(cursor.getColumnIndex("casting_time")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("casting_time"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.casting_time)
			    + ": </b> "
			    + cursor.getString(cursor
				    .getColumnIndex("casting_time"));
		}
		if ((cursor.getString(cursor.getColumnIndex("range")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("range"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.attack_range)
			    + ": </b> "
			    + cursor.getString(cursor.getColumnIndex("range"));
		}
		if ((cursor.getString(cursor.getColumnIndex("duration")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("duration"))
				.equals(""))) {
		    itemDescription += "<br/><b>"
			    + theActivity.getString(R.string.duration)
			    + ": </b> "
			    + cursor.getString(cursor.getColumnIndex("duration"));
		}
		if ((cursor
			.getString(cursor.getColumnIndex("description")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("description"))
				.equals(""))) {
		    itemDescription += "<p>"
			    + cursor.getString(cursor.getColumnIndex("description"))
			    + "<p>";
		}
		if ((cursor.getString(cursor.getColumnIndex("to_develop")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("to_develop"))
				.equals(""))) {
		    itemDescription += "<p>"
			    + cursor.getString(cursor.getColumnIndex("to_develop"))
			    + "<p>";
		}
		if ((cursor.getString(cursor.getColumnIndex("full_text")) != null)
			&& (!cursor.getString(cursor.getColumnIndex("full_text"))
				.equals(""))) {
		    itemDescription += "<p>"
			    + cursor.getString(cursor.getColumnIndex("full_text"))
			    + "<p>";
		}
	    }
	} else {
	    itemName = "Not found.";
	    itemDescription = "<p>The searched item cannot be found.</p>";
	}

	// custom dialog
	final Dialog dialog = new Dialog(theActivity,
		R.style.PrintDialogTheme);
	dialog.setContentView(R.layout.popupdialog);
	dialog.setCancelable(true);
	// Set the title displayed
	TextView title = (TextView) dialog.findViewById(R.id.titleText);
	title.setText(itemName);
	final WebView myWebView = (WebView) dialog
		.findViewById(R.id.webView1);
	

	// Build the description text
	StringBuilder sb = new StringBuilder();
	sb.append("<html><style>\n");
	sb.append("table {width:100%}\n");
	sb.append("table.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#e3eea4;}table.statBlock tr.separator td{border-top-color:#5bb35b;}table.statBlock th{background:inherit;}table.dragon th{background:#d3fdd3;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#4e8c4e;}.errata{background:#b2f9b2;}.cquote td.mark{color:#4e8c4e;}\n");
	sb.append("table.d20 th, table.d20 tr:first-child td{background:#8de68d;}\n");
	sb.append("h1,h2 {\n    color: #006600;\n}\n");
	sb.append("p strong{\n    color: #004400;\n}\n");
	sb.append("</style><body>");
	sb.append(itemDescription);
	sb.append("</body></html>");
	final String formattedDescription = sb.toString();

	myWebView.getSettings().setDefaultTextEncodingName("utf-8");
	
	// Assign actions to the button
	Button cancel = (Button) dialog.findViewById(R.id.ButtonCancel);
	cancel.setOnClickListener(new ExitDialogListener(this, dialog));

	dialog.show();
	// Get the width and height of the screen
	DisplayMetrics metrics = new DisplayMetrics();
	theActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int width = metrics.widthPixels;
	int height = metrics.heightPixels;
	// Obtain the parameters for the dialog and edit them
	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	lp.copyFrom(dialog.getWindow().getAttributes());
	int dialogWidth = (int) (width * 0.9f);
	int dialogHeight = (int) (height * 0.9f);
	if (dialogWidth <= dialogHeight) {
	    lp.width = dialogWidth;
	} else {
		float intedWidth = dialogHeight / 1.5f;
		if (intedWidth > 800) {
	        lp.width = (int) intedWidth;
	    }
	    else
	    lp.width = dialogWidth;
	}
	lp.height = dialogHeight;
	dialog.getWindow().setAttributes(lp);

	// Adding a handler for allowing the webView to display text.
	Handler handler = new Handler();

	// Load the html content after a short delay
	handler.postDelayed(new LoadHtmlJob(this, myWebView, formattedDescription), 500);

	// Close the cursor and the db
	cursor.close();
	database.close();

    }





  
  /**
   * Adds listing for the artificer to the spell table.
   */
  public void updateArtificerList(boolean open) {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    // Names must equal the lowercased spell name exactly. Each run appends the tag again, so the
    // upgrade chain calls this once.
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
      // || concatenates, so "Wizard 1" becomes "Wizard 1, UA Artificer 1", which the '%Artificer
      // 1%' level patterns then match.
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
  
  /**
   * Adds eight columns. ALTER TABLE ADD COLUMN throws when a column already exists, so a second
   * run fails.
   */
  public void updateCharacterTable(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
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
  
  /**
   * Adds eight biography columns with the same one-run rule.
   */
  public  void updateCharacterTableBio(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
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
  
  /**
   * Adds the six save-score columns that AddOrUpdateCharacter fills from extra.
   */
  public void updateCharacterTableSaves(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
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
  
  /**
   * Fixed text replacements by id. SQLite reads the double-quoted values as string literals
   * because no column has those names.
   */
  public void updateDescriptions(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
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
  
  /**
   * Writes the numeric ch and the text challenge_rating of one monster.
   */
  public void updateMonsterChallengeRating(String id, float cnm, String
      challengeRating)
  {
    database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    
    ContentValues cRatingValues = new ContentValues();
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
    // Gson returns null for an empty string. With no list names saved only the default list is
    // made, so a fresh install has it.
    initiativelisttitles = gson.fromJson(json, stringArraylistType);
    if(initiativelisttitles == null)
      initiativelisttitles = new ArrayList<String>();
    if(initiativelisttitles != null)
    {
      // The empty name stands for the default list, inserted as "Default" with id 1; named lists
      // get ids 2, 3 and so on in saved order. ["Camp", "Keep"] gives Camp 2, Keep 3, then Default
      // 1.
      initiativelisttitles.add("");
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
        long listId = database.insert("initiative_lists", null, initiativeListValues);

        
        gson = new Gson();
        // Entries of each list are read from the preference named after the list plus
        // "initiativelist"; the default list reads "initiativelist".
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
            mprefValues.put("armor", "0");
            // Old entries kept a single hp, used as both current and maximum; armor and xp start
            // at 0.
            mprefValues.put("chp", mpref.hp);
            mprefValues.put("mhp", mpref.hp);
            mprefValues.put("initiative", mpref.initiative);
            mprefValues.put("xp", "0");
            mprefValues.put("modifier", mpref.i_bonus);
            mprefValues.put("initiative_list_id", listId);
            mprefValues.put("character_id", mpref.id);
            // monsterorhuman 1 becomes is_monster 0, and any other value 1.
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
  
  /**
   * Renames rows whose lowercase name is exactly "stonekin" to Stoneskin and tags them Artificer
   * 4.
   */
  public void updateSpellStoneskin(boolean open)
  {
    if(open)
    {
      database=SQLiteDatabase.openDatabase(databasePath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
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
    // Fixed names and class-level lists by spell id; each statement replaces the whole level
    // value.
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
    // These four ids get subschool ritual, which LoadSpellsBySchool matches.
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
      try {
        // Only SQLiteException counts as absent; an opened handle is closed right away.
        checkDB = SQLiteDatabase.openDatabase(databasePath, null,
            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      } catch (SQLiteException e) {
        //database does't exist yet.
        Log.v("database", "database does not exist yet");
      }

      if (checkDB != null) {
        checkDB.close();
      }

      // true when the database could be opened
      return checkDB != null;
    }





    /**
     * Both callbacks are empty: the schema comes from the asset copy and UpdateDatabase.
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
        // The name clause ORs the text with each extra name, and the category and subcategory
        // lists each form their own OR group joined with AND. Text "sword", ["Dagger"] exact and
        // categories ["Martial"] give WHERE (name LIKE '%sword%' OR name = 'Dagger') AND (category
        // LIKE '%Martial%' ).
        ArrayList<dbItem> list = new ArrayList<>();
        this.database = SQLiteDatabase.openDatabase(this.databasePath,
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        int id;
        Map<String, String> attributes = new HashMap<>();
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
        query.append(")");
        if (!categories.isEmpty()) {
            query.append(" AND (");
            // stop only suppresses the OR before the first term of the group.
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
                final int columnCritical = cursor.getColumnIndex("critical");
                final int columnDmgM = cursor.getColumnIndex("dmg_m");
                final int columnType = cursor.getColumnIndex("type");
                final int columnFamily = cursor.getColumnIndex("family");
                final int columnArmorShieldBonus = cursor.getColumnIndex("armor_shield_bonus");
                final int columnMaximumDexBonus = cursor.getColumnIndex("maximum_dex_bonus");
                final int columnArcaneSpellFailureChance =
                        cursor.getColumnIndex("arcane_spell_failure_chance");
                // spell_level holds the id column's index here.
                final int spell_level = cursor.getColumnIndex("id");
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
                // Every item is given modifier 1.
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
        // With id true only an exact case-insensitive item name is searched, one row at most, and
        // equipment is skipped.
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
        int i = 0;
        // Items fill the arrays first, then equipment; equipmentArray marks the second part and
        // editableArray stays false.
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
                // Items without cost or weight show only the name; others show "name, cost,
                // weight".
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
        final SQLiteDatabase opened = this.database;
        int done = 0;
        ImportHelper importer = new ImportHelper(this);
        JSONArray array;
        // Text starting with an XML declaration or with PCGVERSION:2.0 goes to the matching
        // ImportHelper parser; JSON that is not an array is tried as a single character through
        // loadJSONChar.
        if (s.startsWith("<?xml")) {
            // xml data import
            importer.parseCharacter(s);
            opened.close();
            return "Imported character.";
        } else if (s.startsWith("PCGVERSION:2.0")) {
            Log.v("parser", "PCGEN data found!");
            importer.parsePCGEN(s);
            opened.close();
            return "Imported character.";
        }
        // try parsing, might fail as json or work
        try {
            array = new JSONArray(s);
        } catch (JSONException jsonException) {
            opened.close();
            try {
                loadJSONChar(s, keepid);
                return "Imported character.";
            } catch (Exception e) {
                e.printStackTrace();
                jsonException.printStackTrace();
                return "Import failed, file format is wrong.";
            }
        }
        try {
            JSONObject rowObject;
            final String[] tableNames = loadTableNames();
            SQLiteStatement insert = null;
            Log.v("import", "found:" + array.length() + " array values and we have "
                    + tableNames.length + "tables");
            String insertstatement = "";
            // for our outer array with all the tables
            for (int i = 0; i < array.length(); i++) {
                // for our array in the outer array with all the rows
                final JSONArray rows = array.getJSONArray(i);
                // Inner array i is imported into loadTableNames()[i], each table in its own
                // transaction, so tables before a failing one stay committed.
                database.beginTransaction();
                try {
                    for (int row = 0; row < rows.length(); row++) {
                        if (row == 0) {
                            insertstatement = "INSERT or REPLACE into "
                                    + tableNames[i] + "(";
                        }
                        final List<String> list = new ArrayList<String>();
                        // get a single row object of the array
                        rowObject = rows.getJSONObject(row);
                        final Iterator<String> iter = rowObject.keys();
                        boolean codeblock = false;
                        String description = "";
                        // description only ever becomes "" or "disabled", so ids are written only
                        // when keepid is true. INSERT or REPLACE then overwrites rows with the
                        // same id, while without ids each import adds new rows; checkJSONdata can
                        // test for existing ids first.
                        if (rowObject.has("reference")) {
                            if (row == 0) {
                                description = "disabled";
                            }
                        }
                        int amount = 0;
                        while (iter.hasNext()) {
                            final String key = iter.next();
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
                            if (!key.equals("id") || description.equals("Usergen") || keepid) {
                                if (key.equals("id")) {
                                    list.add(rowObject.get(key) + "");
                                } else {
                                    list.add(rowObject.get(key) + "");
                                }
                                amount++;
                            }
                        }
                        if (row == 0) {
                            for (int j = 0; j < amount; j++) {
                                if (j == amount - 1) {
                                    insertstatement += "?)";
                                } else {
                                    insertstatement += "?,";
                                }
                            }
                            // Compiled once from the first row and reused for the rest, so all
                            // rows of one table need the same keys in the same order.
                            insert = database.compileStatement(insertstatement);
                        }
                        final String[] insertarray = list.toArray(new String[list.size()]);
                        if (Build.VERSION.SDK_INT >= 11) {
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
                        if (rowObject.has("name")) {
                            Log.v("import", "FOUND ROW:" + rowObject.getString("name"));
                        }
                        insert.execute();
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
     * value updates the row with that id. Returns the row's id (-1 when the insert failed).
     */
    public long saveArmour(final int player, final String name, final String type,
                           final String attack, final String damage, final String critical,
                           final String notes, final int spellid) {
        long rowId = spellid;
        // equiptype 2 marks armour, which loadEquipmentForBattle flags false.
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
                rowId = database.insert("player_equip", null, this.armourValues);
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * Writes a weapon row with equiptype 1, inserting when spellid is -1 and otherwise updating
     * that row id; returns the id, or -1 when the insert fails. It has its own ContentValues,
     * armourValues2.
     */
    public long saveWeapon(final int player, final String name, final String type,
                           final String attack, final String damage, final String critical,
                           final String notes, final int spellid) {
        long rowId = spellid;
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
                rowId = database.insert("player_equip", null, armourValues2);
            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }



    /**
     * Makes the popup page ready for WebView.loadData, which reads the data as a URL, so the
     * characters escapeSpecialChars encodes would otherwise cut the page short.
     */
    final String buildHtml(final String html) {
        return escapeSpecialChars(html);
    }

    /**
     * Percent-encodes the three characters loadData would read as URL syntax: "50% #1 'x'" becomes
     * "50%25 %231 %27x%27".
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
     * Writes a character object to DnD5/name.char5 under the files directory, replacing earlier
     * content; null on failure.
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
     * The dialog is handed to LoadJsonRunnable, which runs 2000 ms later on the UI thread's
     * looper. UpdateDatabase runs on a worker thread, so the dialog is shown from the UI thread.
     */
    private void showUpdateProgress(final String string, final Activity a) {
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog loadDia = ProgressDialog.show(a,
                        "",
                        "Updating content...");
                final Handler handler = new Handler();
                handler.postDelayed(new LoadJsonRunnable(MySQLiteHelper.this, a, string, loadDia), 2000);
            }
        });
    }

    /**
     * Runs an asset as SQL, one statement per line; the first failing line stops the rest and the
     * error is only printed. open true makes it open and close the file itself.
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
     * Replaces ItemContent with every character as a "Character" item, a blank name shown as "NO
     * NAME" and null columns as "".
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
                        if (name.equals("")) {
                            name = "NO NAME";
                        }
                    } else if (i == spell_level) {
                        id = cursor.getInt(i);
                    } else {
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
     * Reads a JSON array asset, joining lines without separators, and inserts it into table
     * through loadJSONdataLevelUpData. fastfinish becomes that method's open flag, so false uses
     * the current handle; errors are printed and swallowed.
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
