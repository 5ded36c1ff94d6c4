package com.jalridor.apps.ddfive.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import com.jalridor.apps.ddfive.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONArray;

/**
 * Most methods open the bundled file at mPath themselves and close it before returning, so they do
 * not depend on each other; openDataBase instead leaves the handle open in the database field.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {
    @SuppressLint("SdCardPath")
    private static String DATABASE_DIRECTORY = "/data/data/com.jalridor.apps.ddfive/databases/";

    private SQLiteDatabase database;
    /**
     * Opened with NO_LOCALIZED_COLLATORS, so the file does not need the android_metadata locale
     * table that a normal open would read or create.
     */
    private String mPath = DATABASE_DIRECTORY + "dnd35.sandg";

    // Values used for saving to the db
    private ContentValues powerValues = new ContentValues();
    /**
     * These ContentValues are reused across calls. Each save method puts the same full set of keys
     * every time, so nothing from an earlier call is left over. A key put only on some calls would
     * carry its old value into later inserts.
     */
    private ContentValues genericValues = new ContentValues();
    private ContentValues itemValues = new ContentValues();
    private ContentValues armourValues2 = new ContentValues();
    private ContentValues featValues = new ContentValues();
    private ContentValues classValues = new ContentValues();
    private ContentValues powerValues2 = new ContentValues();

    private final Context context;

    /**
     * The array is sized from getCount(), so one slot exists per row and an empty result gives a
     * zero-length array.
     */
    public String[] loadWeaponTypes() {
	database = SQLiteDatabase
		.openDatabase(mPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	Cursor cursor = database.rawQuery("SELECT DISTINCT type FROM equipment WHERE family='Weapons' ORDER BY type ASC", null);
	String[] result = new String[cursor.getCount()];
	// Returns distinct weapon types in ascending order, looked up by column name rather than
	// position.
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
     * closeDataBase runs before the field is overwritten, so the previous handle is not lost when
     * this is called twice.
     */
    public void openDataBase() throws SQLException {
	String myPath = DATABASE_DIRECTORY + "dnd35.sandg";
	closeDataBase();
	database = SQLiteDatabase.openDatabase(myPath, null,
		SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public void saveArmour(int id, String name, String itemId, String amount,
	    String weight, String price, String description) {
	this.saveArmour(id, name, itemId, amount, weight, price, description, -1);
    }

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
     * Writes to <filesDir>/DnD5/<jsonName>.dd5, for example "hero" becomes DnD5/hero.dd5.
     * FileOutputStream truncates an existing file, so a save replaces earlier content. The writer
     * uses the platform default charset. Returns null on any failure, so callers must check the
     * result.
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

    public void savePower(int id, String name, String itemId, String mod1,
	    String mod2) {
	powerValues.put("character", id);
	// Three values are packed into one column with "-sepa-" between them. For example "Shield",
	// "2", "3" is stored as "Shield-sepa-2-sepa-3". Readers must split on the same token, and a
	// value containing "-sepa-" will split into extra parts.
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

    public void saveSkill(int id, String name, String total, String ability,
	    String classSkill, String misc) {
	powerValues2.put("character", id);
	powerValues2.put("name", name);
	powerValues2.put("total", total);
	powerValues2.put("ability", ability);
	// The ranks column holds classSkill and misc joined by "-sepa-". For example "1" and "4" are
	// stored as "1-sepa-4".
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

    public void saveSpell(int id, String name, String itemId, String level,
	    String gp, String components) {
	genericValues.put("character", id);
	// The stored order is name, level, components, gp, which differs from the parameter order,
	// where gp comes before components.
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

    public void saveWeapon(int id, String name, String itemId, String amount,
	    String weight, String price, String description) {
	this.saveWeapon(id, name, itemId, amount, weight, price, description, -1);
    }

    /**
     * Shows a fixed "no results" message in the same popup layout used by the lookup dialogs.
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
	// The dialog takes 85% of each screen side. When that is wider than tall, the width becomes
	// height / 1.5. For example, 1920x1080 gives 1632x918, so the width becomes 612.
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
     * Matches case-insensitively: both the stored name and the trimmed input are upper-cased, and
     * the input is quoted by sqlEscapeString. database_index_table is placed into the SQL as is,
     * so it must name an existing table with name and full_text columns.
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
		// These checks call equals directly, so in this path the spell columns are expected to be
		// non-null.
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
		// Only the HTML built here goes through escapeSpecialChars. full_text taken straight from
		// the row is shown unchanged.
		itemDescription = escapeSpecialChars(itemDescription);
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
	int dialogWidth = (int) (width * 0.9f);
	int dialogHeight = (int) (height * 0.9f);
	// When the screen is wider than tall, height / 1.5 is used only if it exceeds 800 px;
	// otherwise 90% of the width is kept. For example, 1920x1080 gives 1728x972, and 648 ≤ 800
	// keeps the width at 1728. 2560x1600 gives 2304x1440, and 960 > 800 sets the width to 960.
	if (dialogWidth <= dialogHeight) {
	    lp.width = dialogWidth;
	} else {
	    float intedWidth = (float) (dialogHeight / 1.5f);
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
	// Final copies are needed because the anonymous Runnable below captures these locals.
	final String theText = formattedDescription;
	final WebView theWebView = myWebView;
	// Adding a handler for allowing the webView to display text.
	Handler handler = new Handler();
	// The HTML is loaded 500 ms after the dialog is shown, not immediately after the WebView is
	// found.
	handler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
	        theWebView.loadDataWithBaseURL(null, theText, "text/html",
			"UTF-8", null);
	    }
	}, 500);
    }

    /**
     * Looks up by id, compared against the trimmed input quoted as an SQL string literal. For the
     * spell table the description is always rebuilt from the columns, with full_text appended last
     * if present.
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
		// school and level are appended without a null check, so a NULL value appears as the text
		// "null".
		itemDescription += "<br/><i>"
			+ cursor.getString(cursor.getColumnIndex("school"))
			+ "</i>";
		itemDescription += "<br/><i>"
			+ cursor.getString(cursor.getColumnIndex("level"))
			+ "</i>";

		// Each optional field is skipped when it is NULL or empty, so missing parts leave no empty
		// label.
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
	// Removes from the first <style> to the last </style>, because [\S\s]* is greedy. Any
	// stylesheet in the stored HTML is dropped in favour of the one above, together with
	// everything between two separate style blocks.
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
		float intedWidth = (float) (dialogHeight / 1.5f);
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
     * Unlike showPopup, this match is exact and case-sensitive. The name is bound as a selection
     * argument, so quotes in it need no escaping, and only the first matching row is read.
     */
    public void showPopupByName(Activity theActivity, String selected,
	    String database_index_table) {
	// Treat a missing name as empty
    if (selected == null) {
        // A null name would make the selection argument null; an empty string simply finds no row
        // and leads to the "Not found." text.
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
		float intedWidth = (float) (dialogHeight / 1.5f);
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
}
