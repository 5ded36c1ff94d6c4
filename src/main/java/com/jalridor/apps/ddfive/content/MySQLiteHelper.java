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

/* database helper class, takes care of all the database related stuff */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {
	private final Context context;
	public static final boolean DEBUG = true;
	
	/**
	 * Column values equal to this marker are left out of the detail maps built in
	 * GenerateEncounter and GenerateLoot.
	 */
	public static final String NODATA = "None"; 
	
	public static final String SPELL_NAME = "name";
	public static final String SPELL_REFERENCE = "reference";
	public static final String SPELL_FULLTEXT = "full_text";
	public static final String COLUMN_ID = "id";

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

	@SuppressLint("SdCardPath")
	private static String databaseDirectory = "/data/data/com.jalridor.apps.ddfive/databases/";
	private String databasePath = databaseDirectory + "dnd35.sandg";

	private static final AtomicInteger nextId = new AtomicInteger(1);

	private SQLiteDatabase database;

	private ContentValues powerValues = new ContentValues();
	private ContentValues genericValues = new ContentValues();
	private ContentValues itemValues = new ContentValues();
	private ContentValues armourValues = new ContentValues();
	private ContentValues armourValues2 = new ContentValues();
	private ContentValues featValues = new ContentValues();
	private ContentValues classValues = new ContentValues();
	private ContentValues powerValues2 = new ContentValues();
	

	public MySQLiteHelper(Context context){
		super(context, "dnd35.sandg", null, 1);
		databaseDirectory = context.getDatabasePath("dnd35.sandg").getAbsolutePath();
		databasePath = databaseDirectory + "dnd35.sandg";

		if(DEBUG) Log.v("db", "path:"+databaseDirectory);
		this.context = context;
	}

	private void copyDatabaseFromAssets() throws IOException { 
		InputStream source= context.getAssets().open("dnd35.sandg");

		// This equals databasePath, so the copied file is the one that openDatabase opens
		// elsewhere.
		String outPutFile = databaseDirectory  + "dnd35.sandg";
		FileOutputStream destination = new FileOutputStream(outPutFile); 

		byte[] buffer = new byte[1024]; 
		int length; 
		// read returns -1 at end of stream, so the loop stops there. A zero-length read also ends
		// the copy.
		while ((length = source.read(buffer)) > 0) {
			destination.write(buffer, 0, length);
		} 

		//Close the streams
		destination.flush(); 
		destination.close(); 
		source.close();
	}

	
	private String[] getClassNames(){
		return new String[]{"All", "Wizard", "Sorcerer", "Cleric", "Druid", "Bard", "Ranger", "Paladin", "Warlock", "Artificer"};
	}



	/**
	 * Escapes a string in JSON style. Null or empty input returns "", and a forward slash is
	 * escaped as well.
	 */
	public static String quote(String string) {
		 
		if (string == null || string.length() == 0) {
			return "";
		}

		char         c = 0;
		int          i;
		int          len = string.length();
		// The +4 is only the starting capacity; the builder grows as escapes are added.
		StringBuilder sb = new StringBuilder(len + 4);
		String       t;

		for (i = 0; i < len; i += 1) {
			c = string.charAt(i);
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

	

	public void AddEntry(String table, String name, String category, String subcategory, String school, String subschool, String equipment_category, String level, String ch, String family, String monster_type, String spell_feat_type, String class_type, String shortdescription, String fulltext, String user){
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("full_text", fulltext);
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
			values.put("category", equipment_category);

		} else if(table.equals("monster")){
			values.put("family", family);
			values.put("type", monster_type);
			values.put("alignment", "");
			values.put("ch", ch);
			// ch is stored twice. GenerateEncounter filters and sums on ch, not challenge_rating.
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
			// table is concatenated into the SQL unescaped, so it must be one of the known table
			// names. Tables not listed above get only name, full_text and reference.
			String query = "SELECT * FROM " + table + " WHERE reference = "+DatabaseUtils.sqlEscapeString(user)+" AND name="+DatabaseUtils.sqlEscapeString(name);  
			Cursor c = database.rawQuery(query, null);
			long res;
			if (c.moveToFirst()) { 
				// The lookup matches reference against user, but the stored reference is always
				// "User". A row written here is only found again by a later call whose user is
				// "User".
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
		// extra must not be null. When str_save_score is present, all six save-score columns are
		// written, and any that are missing from the map are stored as NULL.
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
			// -1 marks a new character. For an update, charid is returned whether or not a row
			// matched.
			if(charid != -1){
				database.update(TABLECHARS, values, "id="+charid, null);
				res = charid;
			} else {
				res = database.insert(TABLECHARS, null, values);
				// link the entries that were made before the character existed to the new character
				ContentValues newchar = new ContentValues();
				// If the insert failed, res is -1 and the child rows keep character -1, so they
				// stay unlinked.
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
	 * Removes the character row and then the rows in each per-character table that reference it.
	 * Every method opens its own connection and closes it, reassigning the shared database field.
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

	public void GenerateEncounter(String min, String max, String beast){
		ItemContent.clearList();
		if (beast.equals("All")) beast="";
		String path = databasePath;
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor c;
		int n_min;
		// When "min" is "All", this default of 1000 serves as both the upper challenge bound and
		// the total budget.
		int n_max = 1000;
		if(min.equals("All") && max.equals("0")) c = database.query(TABLEMONSTERS, null, "environment LIKE ?", new String[]{"%"+beast+"%"}, null, null, "RANDOM()", null);
		else {
			// The bounds are swapped relative to the parameter names. "max" is parsed as the lower
			// challenge bound n_min, and "min" is parsed as the upper bound n_max, which also caps
			// the summed challenge. A non-numeric value throws NumberFormatException.
			n_min = Integer.parseInt(max);        
			if(min.equals("All")) c = database.query(TABLEMONSTERS, null, "ch >= ? AND environment LIKE ? ", new String[]{String.valueOf(n_min),"%"+beast+"%"}, null, null, "RANDOM()", null);
			else { 
				n_max = Integer.parseInt(min);
				c = database.query(TABLEMONSTERS, null, "ch >= ? AND ch <= ? AND environment LIKE ?", new String[]{String.valueOf(n_min),String.valueOf(n_max),"%"+beast+"%"}, null, null, "RANDOM()", null);
			}
		}
		String collName = null; 
		int id =0;
		float totch = 0;
		Map<String, String> item = new HashMap<String,String>();
		// Every row reuses the same map after clearing it. The name, full_text and id columns go
		// into the Item itself rather than into the map.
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

				if(totch + chall <= n_max){ 
					// Zero-challenge monsters still use up 0.3 of the budget, so a list of them
					// cannot be added without limit.
					if(chall == 0) totch += 0.3; 
					totch += chall;
					ItemContent.addItem(new ItemContent.Item(""+id, collName, description, item,"Monster"));
				}
				// A monster is only added when the running total stays within n_max. So this break
				// can only trigger through the 0.3 added for a zero-challenge monster. For
				// example, with n_max 5 and a total of 4.9, a ch 0 monster gives 5.2 and ends the
				// loop.
				if(totch > n_max) break;
				else Log.v("add monster", id + ": " + collName);
			} while (c.moveToNext());
			c.close();
		}
		database.close();
	}
	
	public void GenerateLoot(int min){
		ItemContent.clearList();
		String collName = null; 
		String description = null;
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor c1 = database.rawQuery("SELECT * FROM item ORDER BY RANDOM()", null);
		// The cost <> '-' test also drops rows whose cost is NULL, because NULL <> '-' is not
		// true. So coststr below is never null.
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
				// Only the digits of the cost are kept: "15 gp" gives 15 and "1,500 gp" gives
				// 1500. A cost with no digits becomes 1000000, which is skipped unless min is
				// larger.
				coststr = coststr.replaceAll("[\\D]", "");   
				if(!coststr.equals("")) {
					cost = Integer.parseInt(coststr); 
				} else {
					cost = 1000000;
				}
				
				// totcost is shared with the item loop below, so items can only use the budget
				// that the equipment left over.
				totcost += cost;
				
				// The comparison is strict, so a total equal to min is rejected.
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
		if (c1.moveToFirst()) {
			String cate;;
			String priceS;
			int n_dice=0;
			int price;
			
			do {
				int iname = c1.getColumnIndex("name");
				int desc = c1.getColumnIndex("full_text");
				priceS = c1.getString(c1.getColumnIndex("price"));
				cate = c1.getString(c1.getColumnIndex("category"));
				int idid = c1.getColumnIndex("id");
				
				if(priceS == null) priceS = "1000";
				// These categories ignore the stored price and use a fixed one, so only the other
				// categories reach the "bonus" rule below.
				if (cate.equals("Wondrous item") || cate.equals("Rod")) priceS = "5000";
				else if (cate.equals("Weapon")) priceS = "2000";
				else if (cate.equals("Staff")) priceS = "8000";
				else if (cate.equals("Potion")) priceS = "300";
				else if (cate.equals("Ring")) priceS = "1200";
				// A price that mentions a bonus is read as thousands: "+2 bonus" becomes "2000".
				if (priceS.contains("bonus")) priceS = priceS.replaceAll("[\\D]", "") +	"000";
				
				priceS = priceS.replaceAll("[\\D]", "");
				if(!priceS.equals("")) price = Integer.parseInt(priceS); 
				else price = 1000000;
				totcost += price;
				
				// n_dice counts only scrolls. Once three scrolls have been taken, no further item
				// of any category is added.
				if(totcost < min  && n_dice < 3){
					if (cate.equals("Scroll")) n_dice++;
					for (i = 0; i < c1.getColumnCount(); i++) {
						if (i == iname) {
							collName = c1.getString(i);
						} else if (i == desc) {
							description = c1.getString(i);
						} else if (i == idid) {
							id = c1.getInt(i);
						} else {
							String entry = c1.getString(i);
							if(entry != null && !entry.equals(NODATA)) {
								item.put(c1.getColumnName(i), entry);
							}
						}
					}

					ItemContent.addItem(new ItemContent.Item(""+id, collName, description, item,"Item"));
					Log.v("add item", id + ": " + collName);
				} else {
					// not taken, so it does not count towards the total
					totcost -= price;
				}
			} while (c1.moveToNext());
			c1.close();
		}
		database.close();
	}
	



}
