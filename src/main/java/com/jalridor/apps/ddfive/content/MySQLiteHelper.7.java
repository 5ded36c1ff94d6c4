package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.jalridor.apps.ddfive.modals.BattleArray;
import com.jalridor.apps.ddfive.modals.BattleItem;
import com.jalridor.apps.ddfive.modals.ClassTrait;
import com.jalridor.apps.ddfive.modals.InitiativeList;
import com.jalridor.apps.ddfive.modals.SpellItem;
import com.jalridor.apps.ddfive.modals.StatusEffectItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * toLowerCase and toUpperCase are called without a locale, so that lint warning is suppressed for
 * the whole class. Almost every method opens the shared database field and closes it before
 * returning. getDatabase and isDBOpen therefore usually see a closed handle.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {
	
	/**
	 * Database setup
	 */
	private SQLiteDatabase 	database;
	private String			databasePath = MySQLiteHelper.databaseDirectory + "dnd35.sandg";
	private final Context	context;

	/**
	 * Public functions
	 */

	public JSONArray exportEntry(ArrayList<String> ids, ArrayList<String> types) {
		// The result holds one JSONArray per table, in loadTableNames order, including empty
		// arrays for tables no entry maps to. ids and types are parallel lists, so types must be
		// at least as long as ids.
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
					cursor.moveToFirst();
					int columnCount = cursor.getColumnCount();
					JSONObject row = new JSONObject();
					for (int col=0; col<columnCount; col++){
						if (cursor.getColumnName(col) != null){
							try{
								// NULL column values are exported as empty strings. A column whose
								// value throws is left out of the row.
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
		return result;
	}

	public JSONArray exportLocations() {
		String[] tableNames = loadCustomExportTableNames();
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		JSONArray result = new JSONArray();
		for (int idx=0; idx<tableNames.length; idx++){
			JSONArray tableEntries = new JSONArray();
			// Only the location table is read. Every other table name still adds an empty array at
			// its position.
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
		return result;
	}

	// rebuilds the deity table with an autoincrement id column when it has none
	public void fixDeityTable(boolean openAndClose) {
		// With openAndClose false, the caller must already have the database field open, and it is
		// left open.
		if (openAndClose){
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		// Runs the rebuild only while deity has no id column, so later calls do nothing. Only
		// name, portfolio, full_text, reference and type are copied back. The rebuilt alignment
		// and favored_weapon columns start as NULL, and ids are assigned in copy order.
		if (!is_column_exists(database, "deity", "id")){
			// If any step throws, setTransactionSuccessful is never reached and endTransaction
			// rolls back, so the old deity table stays in place. The exception is only logged.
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

	public void fixTablesIfNeeded() {
		// Closes any open handle before the field is replaced, so that connection is not left
		// open.
		SQLiteDatabase current = database;
		if (current != null && current.isOpen()){
			database.close();
		}
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// "if not exists" makes this safe to repeat. An existing table is left as it is, even if
		// its columns differ.
		database.execSQL("create table if not exists location(id integer primary key autoincrement, name text not null, category text, type text, population text, size text, alignment text, full_text text, reference text, notes text );");
		database.execSQL("create table if not exists story(id integer primary key autoincrement, name text not null, full_text text, reference text, notes text );");
		database.execSQL("create table if not exists rules(id integer primary key autoincrement, name text not null, full_text text, reference text );");
		database.execSQL("create table if not exists npcs(id integer primary key autoincrement, name text not null, race text, class text, alignment text, location text, full_text text, reference text, notes text );");
		database.close();
	}
	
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
	 * The caption starts with the first class name, and at most one further different name is
	 * added after " / ". The level of the last row is appended only when there are two or more
	 * rows. Any exception returns the caption built so far.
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
					Cursor cType = database.query("player_classes", null, "id = ?", new String[] { String.valueOf(PLAYERCLASS_COL_CLASSID) } , null, null, null, null);
					String type = "";
					if(cType.moveToFirst()){
						type = cType.getString(cType.getColumnIndex("type"));
					}	
					cType.close();
					// Once one extra name has been added, a later differing class whose looked-up
					// type is "base" replaces the caption with "Multiclass". A level can still be
					// appended after that, e.g. "Multiclass 5".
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
	 * Total = sum of the hp column over the character's class rows + CON per row + hp. For
	 * example, rows with hp 8 and 6, CON 2 and hp 3 give 8+6+4+3 = 21. A row with an unparseable
	 * hp still adds CON.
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
	 * Requires that an earlier call has assigned the database field.
	 */
	public SQLiteDatabase getDatabase(){
		if (!database.isOpen()){
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		return database;
	}

	public String getFeatDescription(String name) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String selectQuery = "SELECT full_text FROM feat WHERE name="+DatabaseUtils.sqlEscapeString(name.trim());
		Cursor cursor = database.rawQuery(selectQuery, null);
		int row_index = cursor.getColumnIndex("full_text");

		String result = (cursor.moveToFirst() ? cursor.getString(row_index): "");
		cursor.close();
		// (?s) lets the dot match newlines, and the lazy +? removes each style block on its own
		// instead of everything between the first and last tag.
		String strippedResult = result.replaceAll("(?s)<style>(.+?)</style>", "");
		database.close();
		return strippedResult;
	}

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

	public ItemContent.Item getSpellByName(String name) {
		ItemContent.Item result = null;
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Upper-casing both sides makes the match case-insensitive, and LIMIT 1 keeps only the
		// first match.
		String selectQuery = "SELECT * FROM spell WHERE upper(name) = "+ DatabaseUtils.sqlEscapeString(name.trim().toUpperCase()) +" LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		String description = null;
		int id = 0;
		Map details = new HashMap<String, Object>();
		if (cursor.moveToFirst()) {
			int row_index 		   = cursor.getColumnIndex("name");
			int description_index  = cursor.getColumnIndex("full_text");
			int id_index  		   = cursor.getColumnIndex("id");
			
			// The stored spelling of the name replaces the caller's text.
			name = cursor.getString(row_index);

			for (int idx=0;idx<cursor.getColumnCount();idx++){
				if (idx!=row_index){
					if (idx == description_index){
						description = cursor.getString(idx);
					} else if (idx == id_index){
						id = cursor.getInt(idx);
					} else {
						// All columns except name, full_text and id go into details, skipping NULL
						// and the literal "None".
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
	
	public int getTotalLevelNeeded(String character) {
		int result = 0;
	
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// count(*) is read as a string and parsed; a parse failure leaves the count at 0.
		Cursor cCount = database.query("player_classes", new String[] {"count (*) as c"}, " character = ?", new String[] { character } , null, null, null, null);
		int row_index = cCount.getColumnIndex("c");

		if (cCount.moveToFirst()) {
			try{
				result = Integer.parseInt(cCount.getString(row_index));
			} catch (Exception e){}
		    cCount.close();
		}

		// XP needed is the sum of the first N entries, where N is the number of class rows for the
		// character. For example, 3 rows give 300+600+1800 = 2700. N is capped at the 19 entries,
		// and 0 rows give 0.
		int [] levels = {300, 600, 1800, 3800, 7500, 9000, 11000, 14000, 16000, 21000,
						 15000, 20000, 20000, 25000, 30000, 30000, 40000, 40000, 50000};
		int levelNeeded = 0;
		for (int idx=0; idx< result && idx < levels.length; idx++){
			levelNeeded+=levels[idx];
		}
		database.close();
		return levelNeeded;
	}
	
	public void insertBattleItems(int charid, ArrayList<Integer> arrayList, boolean isWeapon) {
		String list = "";
		String data = arrayList.toString();
		// ArrayList.toString gives "[4, 7, 9]", which becomes "4,7,9" once the brackets are cut
		// and ", " is turned into ",". An empty list gives "".
		list = data.substring(1, data.length() - 1).replace(", ", ",");

		ContentValues contentValues = new ContentValues();
		if (isWeapon){
			contentValues.put("weapon_id", list);
		} else {
			contentValues.put("spell_id", list);
		}

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("battle_link", new String[]{"character_id"}, " character_id = ?", new String[]{String.valueOf(charid)}, null, null, null, null);
		// Works as an upsert keyed by character_id. An update only writes the weapon_id or
		// spell_id column, so the other list is kept.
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
	
	
	
	
	public String[] loadArmour(){

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cName = database.rawQuery("SELECT DISTINCT name FROM equipment WHERE family='Armor and Shields' ORDER BY name ASC", null);
		// The array is sized from the row count, so no matches give an empty array rather than
		// null.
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
	public BattleArray loadBattleEquipment(int charid) {
		BattleArray result = null;

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("battle_link", null, " character_id = ?", new String[] {String.valueOf(charid) } , null, null, null, null);
		int spell_col = cursor.getColumnIndex("spell_id");
		int weapon_col= cursor.getColumnIndex("weapon_id");

		// Returns null when the character has no battle_link row.
		if (cursor.moveToFirst()) {
			result = new BattleArray(cursor.getString(spell_col), cursor.getString(weapon_col));
		}

		cursor.close();
		database.close();
		return result;
	}

	public SpellItem loadCharacterSpellById(int spellId) {
		SpellItem result = null;

		int COL_NAME = 0;
		int dice = 0;
		boolean slot = true;

		// Each of the ten passes reads the same row, and the last pass whose slot test holds wins.
		// A stored level of "-1", or a name with no level part, matches every pass, so the result
		// gets level 9; a level of "3" gives level 3.
		for (int i=0;i<10;i++){
			database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			Cursor cursor = database.query("player_spells", null, "spellid = ?", new String[] {String.valueOf(spellId) } , null, null, null, null);
			int player_spell_rowindex = cursor.getColumnIndex("name");

			if (cursor.moveToFirst()) {
				String name = cursor.getString(player_spell_rowindex);
				// The stored name packs up to four parts split by "-sepa-": spell name, attack,
				// level and dice. Attack "true" or "1" becomes 1; any other text is parsed as an
				// int and stays 0 if parsing fails.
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
	
	public String[] loadClassAlignments(){
		return (new String[] {"Select one", "lawful good", "neutral good", "chaotic good", "lawful neutral",
				"neutral neutral", "chaotic neutral", "lawful evil", "neutral evil", "chaotic evil", "unaligned"});
	}
	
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
		
	public ClassTrait loadClassBonusByClass(String name, int ownershipLevel) {

		// Only the first whitespace-separated word is used as the class, e.g. "Fighter Champion"
		// gives "Fighter".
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
		// For a multi-word name, features stored under the full name are appended after a comma.
		// They are used on their own if the base class had no row.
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
	
	public String loadClassByName(String name) {

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		// The last argument "1" is the LIMIT. A missing class gives "".
		Cursor cName = database.query("class", new String[] {"full_text"}, "name = ?", new String[] { name }, null, null, null, "1");		
		String itemText = (cName.moveToFirst() ? cName.getString(cName.getColumnIndex("full_text")) : "");

		cName.close();
		database.close();
		return itemText;
		
	}

} // end MySQLiteHelper
