package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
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

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private String databasePath = MySQLiteHelper.databaseDirectory + "dnd35.sandg";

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
				int cost = cost_string.equals("") ?  1000000 : Integer.parseInt(cost_string);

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

	public void LoadAllDomains() {
		ItemContent.clearList();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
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
		return URI;
	}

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
		if(!map.isEmpty()) {
			item = new ItemContent.Item(id, name, "", map, "Character");
		}
		database.close();
		return item;
	}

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

	public List<ItemContent.Item> LoadCharactersForSync() {
		List<ItemContent.Item> ITEMS = new ArrayList<>();
		database = SQLiteDatabase.openDatabase(databasePath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		Cursor cursor = database.rawQuery("SELECT * FROM player_characters ORDER BY name ASC", null);
		int id = 0;
		String name = null;
		Map<String, String> map = new HashMap<>();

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
}
