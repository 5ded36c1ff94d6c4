/*
 * Read-only content provider that maps a URI path to one SQLite table and returns that table's
 * rows sorted by name. The static matcher turns a path into an int code, and onCreate fills
 * tableNames so each code indexes its table name; getType and query both depend on that shared
 * array. query opens the database through the helper on every call and narrows the selection to a
 * few fixed forms before running it. Insert, update and delete change nothing.
 */
package com.jalridor.apps.ddfive.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class ItemProvider extends ContentProvider {
    private MySQLiteHelper dbHelper;
    private SQLiteDatabase database;
    private String[] tableNames;

    public static final String TAG = "ItemProvider";

    public static final int ITEM = 0;
    public static final int MONSTER = 1;
    public static final int SPELL = 2;
    public static final int FEAT = 3;
    public static final int SKILL = 4;
    public static final int EQUIPMENT = 5;
    public static final int CLASS = 6;
    public static final int RACE = 7;
    public static final int NPC = 8;
    public static final int LOCATION = 9;
    public static final int STORY = 10;

    /**
     * Registered paths map to codes 0 to 10; any other URI matches as NO_MATCH, which is -1.
     */
    public final static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static String AUTHORITY = "com.jalridor.apps.ddfive.provider";
    public static Uri ITEMS_URI = Uri.parse("content://" + AUTHORITY + "/item");

    static {
        matcher.addURI(AUTHORITY, "item", ITEM);
        matcher.addURI(AUTHORITY, "monster", MONSTER);
        matcher.addURI(AUTHORITY, "spell", SPELL);
        matcher.addURI(AUTHORITY, "feat", FEAT);
        matcher.addURI(AUTHORITY, "skill", SKILL);
        matcher.addURI(AUTHORITY, "equipment", EQUIPMENT);
        matcher.addURI(AUTHORITY, "class", CLASS);
        matcher.addURI(AUTHORITY, "race", RACE);
        matcher.addURI(AUTHORITY, "npcs", NPC);
        matcher.addURI(AUTHORITY, "location", LOCATION);
        matcher.addURI(AUTHORITY, "story", STORY);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        int uriType = matcher.match(uri);
        return AUTHORITY + "/" + tableNames[uriType] + "";
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database itself is opened later, inside query.
        dbHelper = new MySQLiteHelper(getContext());
        // The order must follow the match constants, so index 8 is "npcs" because NPC is 8. Adding
        // a table needs both a new constant and a new slot.
        tableNames = new String[11];
        tableNames[0] = "item";
        tableNames[1] = "monster";
        tableNames[2] = "spell";
        tableNames[3] = "feat";
        tableNames[4] = "skill";
        tableNames[5] = "equipment";
        tableNames[6] = "class";
        tableNames[7] = "race";
        tableNames[8] = "npcs";
        tableNames[9] = "location";
        tableNames[10] = "story";
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String selection, @Nullable String[] args, @Nullable String s1) {
        int uriType = matcher.match(uri);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The match code picks the table name by index, so the same registered-path rule as
        // getType applies.
        queryBuilder.setTables(tableNames[uriType]);

        // The helper opens the database on each query and the handle is kept in the field.
        dbHelper.openDataBase();
        database = dbHelper.getDatabase();

        // Only these three exact selection strings pass; anything else, including null, becomes
        // name LIKE ?, so args must then hold exactly one value for that placeholder. For example,
        // selection "type = ?" with args ["%fire%"] runs as name LIKE '%fire%'.
        final List<String> validPlain = Arrays.asList("id = ?", "name = ?", "name LIKE ?");
        if (!validPlain.contains(selection)) {
            selection = "name LIKE ?";
        }
        // The caller's projection and sort order are ignored: all columns come back, ordered by
        // name ascending.
        Cursor c = queryBuilder.query(database, null, selection, args, null, null, "name ASC");
        // Lets observers registered on this URI be told when its data is marked as changed.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    /**
     * Writes have no effect: delete and update report zero rows, and insert returns null.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
