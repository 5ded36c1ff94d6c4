package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Most methods open the database file at databasePath directly and close it themselves. The shared
 * database field is reassigned on each open, so the false-flag variants depend on whatever
 * connection is currently stored there.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	@SuppressLint("SdCardPath")
	private static String databaseDirectory = "/data/data/com.jalridor.apps.ddfive/databases/";
	private String databasePath = databaseDirectory + "dnd35.sandg";


	private final Context context;

	/**
	 * Searches every table in two passes: first by name, then by full_text. Results go into
	 * ItemContent, which is cleared first. Each pass returns at most 100 rows per table, so one
	 * table can add up to 200 items.
	 */
	public void SearchAll(String zoekterm) {
		ItemContent.clearList();

		// The same index picks both the table name here and its label in categorie, so
		// loadTableNames must return the tables in categorie's order and no more than 15 of them.
		String[] tables = loadTableNames();
		Map<String, String> partial = new HashMap<String, String>();

		String itemname = null;
		String itemfull = null;
		int itemid = 0;
		// NO_LOCALIZED_COLLATORS opens the file without setting up a locale-specific collator.
		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String[] categorie = {"Item","Spell","Domain","Equipment","Feat","Race","Power","Class","Skill","Monster", "Deity", "Location", "NPC", "Rule", "Story"};
		
		// Ids already added, per category, so the full_text pass does not add an item the name
		// pass already listed.
		Map<String, ArrayList<Integer>> usedId = new HashMap<String, ArrayList<Integer>>();

		try{
			for(int table = 0 ; table < tables.length; table++ ){
				// sqlEscapeString quotes the trimmed term and escapes its quotes, and the % signs
				// make it a substring match. A blank term becomes '%%', which matches every row
				// whose name is not null.
				String query = "SELECT * FROM " + tables[table] + " WHERE name LIKE "+DatabaseUtils.sqlEscapeString("%" + zoekterm.trim() + "%") + " ORDER BY name ASC LIMIT 100";
				ArrayList<Integer> usedIdTmp = new ArrayList<Integer>();
				Cursor cursor = database.rawQuery(query, null);

				if (cursor.moveToFirst()) {
					do {
						partial.clear();
						int indexname = cursor.getColumnIndex( "name" );
						int indexfull = cursor.getColumnIndex( "full_text" );
						int indexid = cursor.getColumnIndex( "id" );
						// Every column except name, full_text and id goes into partial, the item's
						// extra fields.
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
								// Null cells and the literal text "None" are left out of the extra
								// fields.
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
				// This list comes from the first pass, so new ids added here also count as used.
				ArrayList<Integer> usedIdTmp = usedId.get(categorie[table]);

				Cursor cursor = database.rawQuery(query, null);

				if (cursor.moveToFirst()) {
					do {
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
	 * loadLevelNames and getClassNames must be parallel arrays, so index i in one matches index i
	 * in the other. A name not found is returned unchanged.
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
	 * newVersion is the version to upgrade from. The switch enters at that case and runs every
	 * later step up to 36. Starting from 0 runs all steps. Any other value not listed (above 36 or
	 * negative) only opens and closes the file. An exception in any step jumps to the catch, so
	 * none of the later steps run in that call.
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
					// Steps get false so they work on the connection opened above. For
					// addLocation2 and addStory2, false means they neither open nor close their
					// own connection.
					fixDeityTable( false );
				case 9:
					createLocationTable( false );
					createNPCTable( false );
					// These pieces are only used to build the full_text argument of the example
					// location below.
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

					// Each ALTER TABLE ADD COLUMN fails if the column already exists, and the
					// catch then ends the upgrade.
					database.execSQL("UPDATE monster SET ch=0.12 WHERE id IN (10, 13, 25, 33, 45, 53, 189, 206, 245)");
					database.execSQL("UPDATE monster SET ch=0.25 WHERE id IN (4, 9, 11, 15, 21, 24, 28, 29, 31, 38, 41, 43, 44, 54, 65, 81, 149, 153, 169, 177, 205, 225, 238, 244, 258)");
					database.execSQL("UPDATE monster SET ch=0.5 WHERE id IN (1, 8, 17, 39, 47, 52, 77, 79, 167, 168, 185, 193, 199, 202, 203, 204, 219, 221, 231, 234, 235, 240)");

					database.execSQL("ALTER TABLE player_characters ADD COLUMN temp_hp text");

				case 26:
					database.execSQL("ALTER TABLE player_items ADD COLUMN weight text");
					database.execSQL("ALTER TABLE player_items ADD COLUMN price text");

				case 27:

					updateCharacterTableSaves( false );

					// Repeats the ch=0.5 update from case 25. Because it sets a fixed value,
					// running it twice when starting at 25 or below leaves the same result.
					database.execSQL("UPDATE monster SET ch=0.5 WHERE id IN (1, 8, 17, 39, 47, 52, 77, 79, 167, 168, 185, 193, 199, 202, 203, 204, 219, 221, 231, 234, 235, 240)");

				case 28:

					database.execSQL("UPDATE spell SET description='Make a ranged spell attack in 90 feet range. This spell deals 3d8 cold, fire, electricity, acid, poison, or thunder damage (your choice).', range='90 feet' WHERE id = 46");
					database.execSQL("UPDATE equipment SET weight='5 lb.' WHERE id = 30");
					database.execSQL("UPDATE spell SET name='Find familiar' WHERE id = 131");

				case 29:
					// Set for any start of 29 or below. The progress asset is then shown after the
					// switch, while the database is still open.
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

					executeSqlAsset( "environment_sql.dd35" , activity, false);

				case 33:
					createClassBonusTable( false );
					loadJsonAsset( "class_bonus.dd35" , activity, "class_bonus", false);
					executeSqlAsset("environment_sql.dd35", activity, false);
					
				case 34:
					createBattleTable(false);
					// Archetype rows go into the class_bonus table, which case 33 creates. So this
					// step relies on that table already existing.
					loadJsonAsset( "archetype_bonus.dd35" , activity, "class_bonus", false);					

				case 35:
					createRaceBonusTable( false );
					loadJsonAsset( "race_bonus.dd35" , activity, "race_bonus", false);

				case 36:
					createStatusTable(false);
					executeSqlAsset( "status_effects.dd35" , activity, false);

					createInitiativeListTable(false);
					createInitiativeItemTable(false);
					updateOldInitiativeMprefs(false);

				default:
					
			}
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
	 * Opens and closes its own connection.
	 */
	public String addLocation( String name, String category, String housesize, String size, String pop, String align, String notes, String fullText ) {
		return addLocation2(name, category, housesize, size, pop, align, notes, fullText, true );
	}

    /**
     * Upserts a user location keyed on reference='User' plus name, so a built-in row with the same
     * name is never changed. Returns the number of updated rows when the row exists. Otherwise it
     * returns insert's row id, which is -1 if the insert fails. It returns "0" if an exception is
     * thrown before either runs. When conClosed is false, the database field must already be open.
     */
    public String addLocation2( String name, String category, String housesize, String size, String pop, String align, String notes, String fullText, boolean conClosed ) {

        ContentValues values = new ContentValues();
        values.put( "name", name);
        values.put( "full_text", fullText);
        values.put( "reference", "User");
        Log.v("insert table", "location");
        values.put( "category", category);
        // The "type" column stores the housesize argument. The size argument goes into "size".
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
     * Same upsert as addLocation2 on the rules table, keyed on reference='User' plus name. It
     * always opens and closes its own connection.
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
     * Same upsert on the story table. When openCloseDB is false, the database field must already
     * be open, and it is left open afterwards.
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



}
