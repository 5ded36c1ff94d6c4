package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;
import com.jalridor.apps.ddfive.modals.BattleItem;
import com.jalridor.apps.ddfive.modals.ClassItem;
import com.jalridor.apps.ddfive.modals.InitiativeItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private final Context context;

	private String databasePath = databaseDirectory + "dnd35.sandg";
	
	/**
	 * Returns 1 when no class matches or the hit_die text does not parse.
	 */
	public int loadClassHitDie(String classId) {
		// Each method opens its own handle on databasePath without localized collators, stores it
		// in the shared field, and closes it before returning.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT hit_die FROM class WHERE id=?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(classId) });
		int column_id = cursor.getColumnIndex("hit_die");
		int hitdie = 1;
		if (cursor.moveToFirst()) {
			String hitdies = cursor.getString(column_id);
			try {
				// Cuts from the first "d" when it is not the first character. For example, "1d8"
				// becomes "d8", and after the "d" is removed gives 8; "d10" gives 10.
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
	 * Returns {classid, hitdie}. If no class has the trimmed name, it returns {0, 1}.
	 */
	public int[] loadClassHitDieAndId(String name) {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// sqlEscapeString turns the name into a quoted SQL string literal.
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
				// Removes every "d" before parsing, so "d8" gives 8. Text that does not parse
				// leaves the default of 1.
				hitdie = Integer.parseInt(hitdies.replaceAll("d", ""));
			} catch (Exception e) {
				
			}
			cursor.close();
		}
		database.close();
		int[] arr = {classid,hitdie};
		return arr;
	}
	
	public String[] loadClassNames() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Rows of type 'background' are left out of the class name list.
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
	
	public String[] loadClassTypes() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String query = "SELECT DISTINCT type FROM class ORDER BY type ASC";
		Cursor cursor = database.rawQuery(query, null);
		// Slot 0 holds the "All" filter entry, so there is one more slot than there are rows, and
		// filling starts at 1.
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
	
	public String[] loadCustomExportTableNames() {
		// A new array is returned on each call, so callers may change it.
		String[] table_names = {"item","spell","domain","equipment","feat","race","power","class","skill","monster","rules","story"};	
		return table_names;
	}
	
	/**
	 * Imports a JSON array of deity rows into "deity". The column list is built only from element
	 * 0, and later elements bind their values by position. So every element must have the same
	 * keys in the same iteration order. Unparseable JSON returns without writing anything.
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
			// All rows go in one transaction. "INSERT or REPLACE" overwrites a row that has the
			// same key.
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
		            // The last kept key closes the column list with ") VALUES (". The "id" key is
		            // kept only for rows whose "reference" is "Usergen", or when includeIds is
		            // set.
		            if (keys.hasNext() && i==0 && (!key.equals("id") || ref.equals("Usergen") || includeIds)) {
		            	insertStmt += quoteIdentifier(key) + ",";
		            } else if (i==0 && (!key.equals("id")  || ref.equals("Usergen") || includeIds)) {		            	
		            	insertStmt += quoteIdentifier(key) + ") VALUES (";
		            }
		            
		            // Skipped "id" values are left out of both the column list and the bound
		            // values, so the two stay aligned.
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
			        // j is the number of kept values; for example, j = 3 gives "?,?,?)".
			        for (int k=0; k<j; k++) {
			        	insertStmt = k==j-1 ? insertStmt + "?)" : insertStmt + "?,";
			        }
			        insert = database.compileStatement(insertStmt);
		        }
		        String[] x = new String[values.size()];
		        x = values.toArray(x);
		        // bindAllArgsAsStrings needs API 11, so every value is bound as text. On older
		        // releases the throw aborts the import.
		        if (Build.VERSION.SDK_INT >= 11) {
					insert.bindAllArgsAsStrings(x);
					// A row without a "name" key raises JSONException here, which ends the loop at
					// the catch below.
					Log.v("import", "FOUND ROW:"+json_data.getString("name"));
					insert.execute();
				} else {
					throw new Exception("You need minimum Android 3.0 to import custom data or transations.");
				}
		    }
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch(JSONException e) {
			e.printStackTrace();
		}	
		database.close();
	}
	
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
	
	public String[] loadEnvironments() {
		// Slot 0 is the "All" filter entry.
		String[] types = {"All","Desert","Mountain","Grassland","Forest","Hill","Swamp","Urban","Artic","Underdark","Underwater","Coastal"};		
		return types;
	}
	
	public String[] loadEquipmentCategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Lowercasing merges categories that differ only in case. Slot 0 is "None" here, not
		// "All".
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
	
	public ArrayList<BattleItem> loadEquipmentForBattle(int characterId) {
		ArrayList<BattleItem> bis = new ArrayList<BattleItem>();		
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Rows come back ordered by equiptype.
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
            	// equiptype 1 sets the last BattleItem argument to true; any other value sets it
            	// to false.
            	if (cursor.getInt(equiptypeIndex) == 1) {
            		// The attack, damage, critical and notes columns are passed in that order
            		// after name and type.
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
	
	public String[] loadEquipmentSubcategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// NULL subcategories are excluded, so every slot after 0 holds text.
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
	
	public String[] loadFeatNames() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// The "DISTINCT name" column still appears under the name "name", which the getColumnIndex
		// call below relies on.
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
	
	public ArrayList<String[]> loadFeats(String character) {
		ArrayList<String[]> alias = new ArrayList<String[]>();		
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.query("player_feats", null, "character=?", new String[] { character }, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Each entry is {name, notes}.
                String[] row = { cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("notes")) };
            	alias.add(row);
            } while (cursor.moveToNext());
            cursor.close();
        }
        database.close();
        return alias;
	}

    public HashMap<Integer, InitiativeItem> loadInitiativeItemsByInitiativeListId(int initiativeListId) {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        HashMap<Integer, InitiativeItem> initiativeItems = new HashMap<Integer, InitiativeItem>();

        // Results are keyed by row id, so a repeated id keeps only the last row read.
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

                // The constructor order differs from the read order: mhp comes before chp, and ac
                // comes after xp.
                InitiativeItem initiativeItem = new InitiativeItem(id, name, mhp, chp, modifier, initiative, xp, ac, characterId, statusEffect, initiativeListId, monster, remAfterNum);
                initiativeItems.put(id, initiativeItem);
            } while (cursor.moveToNext());

            cursor.close();
        }

        database.close();
        return initiativeItems;
    }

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
	
	public String[] loadItemSubcategories() {
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Unlike the equipment version, NULL subcategories are not filtered out, so an entry after
		// slot 0 may be null.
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
	 * Writes one character and its child tables from JSON. The required getString calls throw if a
	 * key is missing, and that ends the method before any insert.
	 */
	public void loadJSONChar(String json, Boolean includeId) throws Exception {
		// Runs before the database is opened, so player_characters can receive the insert below.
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
    	// These are optional groups. The first missing key skips the rest of its group, but the
    	// values put before it are kept.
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
    	// With includeId, an existing character with the same id is replaced. Otherwise the row
    	// gets a new id. insert returns -1 if the row cannot be written.
    	if (includeId) {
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
	    				// The character's old child rows are removed first, so a re-import does
	    				// not duplicate them.
	    				database.delete(tablenames[t], "character=?", new String[] {""+charId});
	    			}
					JSONArray jArray = character.getJSONArray(tablenames[t]);
					// Each child table gets its own transaction. The finally block ends it, so a
					// throw part-way through rolls back only that table.
					database.beginTransaction();
					try {
					for (int i = 0; i < jArray.length(); i++) {
						if (i==0) {
							// As in the deity import, element 0 decides the columns, and later
							// elements must repeat its keys in the same order.
							insertStmt = "INSERT or REPLACE into " + tablenames[t] + "(";
						}
						ArrayList<String> values1 = new ArrayList<String>();
				       	JSONObject json_data = jArray.getJSONObject(i);
				        Iterator<?> keys = json_data.keys();
				        int j = 0;
				        while(keys.hasNext() ) {
				            String key = (String)keys.next();
				            // Child "id" keys are always dropped, so the database gives each child
				            // row a new id.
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

    public String loadJSONdata(String json) throws Exception {
        // Same as the two-argument form with false.
        return loadJSONdata(json, false);
    }

    /**
     * Wraps a JSON key in double quotes so it can be used as a column name even if it has spaces
     * or is an SQL keyword. Embedded quotes are doubled, so a"b becomes "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
