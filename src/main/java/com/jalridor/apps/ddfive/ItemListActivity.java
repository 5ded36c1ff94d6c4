/*
 * Shows the shared ItemContent.ITEMS list through ItemListFragment and routes each tap to an
 * in-place detail pane, a detail activity or the character screen, depending on the layout and the
 * item type. A long press starts a contextual action mode: rows are toggled in the adapter's
 * selectedPositions list and recolored from theme attributes, and some item types limit the
 * selection to one row. onCreate picks the theme before inflating, reads the intent extras, and
 * wires up the search field, the add button and the long-click listener. On resume, character
 * lists also publish launcher shortcuts. Character deletes always run locally, and also on a
 * background thread once syncing is on.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemListActivity extends AppCompatActivity
        implements ItemListFragment.Callbacks, AdapterView.OnItemLongClickListener {

    /**
     * Static reference to the most recently created instance. It is set in onCreate and kept until
     * another instance replaces it.
     */
    public static Activity spellListActivity;
    /**
     * True when the layout contains the detail container. Details then open in a fragment beside
     * the list instead of in a new activity.
     */
    private boolean isTwoPane;
    private EditText filterEditText;
    ItemListAdapter listAdapter;
    ListView listView;
    /**
     * Read from the "bookmarks" intent extra. ItemListFragment treats the value 1 as bookmark mode
     * and retitles the screen.
     */
    public int fromBookmarks = 0;
    /**
     * When true, at most one row stays selected, because selecting a new row first clears the old
     * one.
     */
    private boolean restrictedSelection = false;
    /**
     * Holds the list's click listener saved when the action mode starts, while ItemClickListener
     * takes its place.
     */
    AdapterView.OnItemClickListener itemClickListener;
    ActionMode.Callback actionModeCallback = new ItemActionModeCallback(this);
    ActionMode actionMode;
    private ItemDetailFragment detailFragment;
    /**
     * Set from the "addbtn" extra and left at 0 when that extra is absent.
     */
    int listType;
    /**
     * Not assigned in onCreate; deleteSyncedItem creates it on first use.
     */
    MySQLiteHelper database;
    ItemListFragment listFragment;

    /**
     * Returns the on-screen row for a position, or a new view from the adapter when the row is
     * scrolled out of sight. Example: with first visible position 10 and 6 children, the visible
     * range is 10..15, so pos 12 maps to child 2, while pos 20 gets a view that is not attached to
     * the list.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Toggles one row in the action-mode selection. The adapter's selectedPositions list is the
     * selection state, and each row's checked flag and colors are kept in step with it. Afterwards
     * the action mode title shows the count, or the mode ends when nothing is left selected.
     */
    public void multiSelect(int position, View view) {
        // In restricted mode, Rule rows are refused and any other selected row is deselected
        // first, which keeps the selection to a single position.
        if (restrictedSelection) {
            if (ItemContent.ITEMS.get(position).getItemType().equals("Rule")) {
                Toast.makeText(this, "You can't select rule items.", Toast.LENGTH_LONG).show();
                return;
            }
            if (listAdapter.selectedPositions.size() > 0 && listAdapter.selectedPositions.get(0) != position) {
                try {
                    int prevPosition = listAdapter.selectedPositions.get(0);
                    // Integer.valueOf makes this call remove(Object), which removes the value
                    // rather than the element at that index. Example: on the list [7], remove(7)
                    // with a plain int would throw IndexOutOfBoundsException, while the Integer
                    // form leaves [].
                    listAdapter.selectedPositions.remove(Integer.valueOf(prevPosition));
                    listView.setItemChecked(prevPosition, false);
                    View prevView = getViewByPosition(prevPosition, listView);
                    // Resolves the theme's normal row background and text-color attributes to
                    // restore the unselected look. getResourceId returns black or dark gray when
                    // the attribute is not defined.
                    TypedArray a = obtainStyledAttributes(new int[]{R.attr.themedListItem});
                    int backgroundColor = a.getResourceId(0, android.R.color.black);
                    a.recycle();
                    prevView.setBackgroundColor(getResources().getColor(backgroundColor));
                    TypedArray b = obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
                    int textColor = b.getResourceId(0, android.R.color.darker_gray);
                    b.recycle();
                    ((TextView) prevView.findViewById(R.id.name)).setTextColor(getResources().getColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Pressing a row that is already selected deselects it. Otherwise the row is added and
        // drawn with the inverse background and a light green name.
        if (listAdapter.selectedPositions.contains(position)) {
            try {
                listAdapter.selectedPositions.remove(Integer.valueOf(position));
                listView.setItemChecked(position, false);
                TypedArray a = obtainStyledAttributes(new int[]{R.attr.themedListItem});
                int backgroundColor = a.getResourceId(0, android.R.color.black);
                a.recycle();
                view.setBackgroundColor(getResources().getColor(backgroundColor));
                TypedArray b = obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
                int textColor = b.getResourceId(0, android.R.color.darker_gray);
                b.recycle();
                ((TextView) view.findViewById(R.id.name)).setTextColor(getResources().getColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The position is added before the try block, so it counts as selected even if
            // recoloring fails.
            listAdapter.selectedPositions.add(position);
            try {
                listView.setItemChecked(position, true);
                TypedArray a = obtainStyledAttributes(new int[]{R.attr.themedListItemInverse});
                int backgroundColor = a.getResourceId(0, android.R.color.black);
                a.recycle();
                ((TextView) view.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.lightgreen));
                view.setBackgroundColor(getResources().getColor(backgroundColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The mode ends once the count drops to zero; otherwise the title reads, for example, "3
        // selected".
        if (listAdapter.selectedPositions.size() == 0) {
            actionMode.finish();
        } else {
            if (actionMode != null)
                actionMode.setTitle(listAdapter.selectedPositions.size() + " selected");
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView inflates the views. "pref_theme" values "0"
        // to "3" map to the four app styles, and any other value keeps the activity's default
        // theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            setTheme(R.style.AppRedTheme);
        }

        // Any exception in this block, including one from a missing action bar, skips the
        // remaining lines and leaves fromBookmarks at 0.
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                final ActionBar ab = this.getSupportActionBar();
                ab.setDisplayShowTitleEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
            Intent intent = getIntent();
            fromBookmarks = intent.getIntExtra("bookmarks", 0);
        } catch (Exception e) {
        }
        // After fromBookmarks: the list fragment reads it while the layout is inflated.
        setContentView(R.layout.activity_item_list);

        spellListActivity = this;

        // Only the two-pane layout has a detail container. Single choice mode there keeps the
        // opened row highlighted.
        if (findViewById(R.id.item_detail_container) != null) {

            isTwoPane = true;

            ((ItemListFragment) getSupportFragmentManager().findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
        }

        Button btnForum = (Button) findViewById(R.id.btnForum);

        btnForum.setOnClickListener(new ForumButtonClickListener(this));

        filterEditText = (EditText) findViewById(R.id.filter);
        listFragment = (ItemListFragment) getSupportFragmentManager().findFragmentById(R.id.item_list);
        listView = listFragment.getListView();

        // This is the ItemListAdapter that the fragment installed in its onCreate, and the
        // selection state lives on it.
        listAdapter = (ItemListAdapter) listView.getAdapter();
        listView.setOnItemLongClickListener(this);


        FloatingActionButton addbtn = (FloatingActionButton) findViewById(R.id.addbtn);

        addbtn.setOnClickListener(new AddItemClickListener(this));

        // The add button is shown only when the intent carries "addbtn". Its value is kept as
        // listType.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("addbtn")) {
            addbtn.setVisibility(View.VISIBLE);
            listType = bundle.getInt("addbtn");
        }

        // A "character_id" extra opens CharacterNavigationActivity on top of this list right away.
        // This activity stays beneath it on the back stack.
        if (getIntent().hasExtra("character_id")) {
            String character_id = getIntent().getStringExtra("character_id");
            Intent intent = new Intent();
            intent.setClass(ItemListActivity.this, CharacterNavigationActivity.class);
            intent.putExtra("character_id", character_id);
            startActivity(intent);
        }


        filterEditText.addTextChangedListener(new ItemListSearchWatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detailmenu, menu);
        MenuItem printitem = menu.findItem(R.id.print);
        MenuItem printthisitem = menu.findItem(R.id.printitem);
        // "Print this item" is shown only when a detail pane sits beside the list.
        if (isTwoPane) {
            printthisitem.setVisible(true);
        }
        // The Android print framework starts at API 19, so both print entries are hidden below it.
        if (Build.VERSION.SDK_INT < 19) {
            printitem.setVisible(false);
            printthisitem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, final View itemView, int pos, long i) {
        final ItemContent.Item item = ItemContent.ITEMS.get(pos);
        if (!item.getItemType().equals("Rule")) {
            if (actionMode == null) {
                restrictedSelection = (item.getItemType().equals("HouseRule")
                || (item.getItemType().equals("Location"))
                || (item.getItemType().equals("Story")));
                // The mode returned here is kept in actionMode so that multiSelect can retitle it
                // or finish it.
                actionMode = startActionMode(actionModeCallback);
                itemClickListener = listView.getOnItemClickListener();
                listView.setOnItemClickListener(new ItemClickListener(this));
            }
            multiSelect(pos, itemView);
        }
        return true;
    }

    /**
     * Receives the ids built by ItemListFragment: a list position, prefixed with "CHARACTER" for
     * character rows. Example: "CHARACTER3" becomes position 3 with the character flag set and
     * opens CharacterNavigationActivity with item_id 3, while "5" in two-pane mode replaces the
     * detail fragment with item_id 5. The value "-1" is ignored, and any other non-numeric id
     * makes parseInt throw NumberFormatException.
     */
    @Override
    public void onItemSelected(String id) {

        boolean character = false;

        if (id.contains("CHARACTER")) {
            character = true;
            String new_id = id.replace("CHARACTER", "");
            id = new_id;
        }

        if (id.equals("-1")) {
            return;
        }

        int i = Integer.parseInt(id);

        if (isTwoPane && !character) {
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", i);
            // The custom animations are set before replace so that they apply to this transaction.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit);
            detailFragment = new ItemDetailFragment();
            detailFragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.item_detail_container, detailFragment).commit();

        } else if (!character) {
            Intent detailIntent = new Intent(this, ItemDetailActivity.class);
            detailIntent.putExtra("item_id", i);
            startActivity(detailIntent);
        } else {
            // With "showpopout" on, API 26 or higher and no overlay permission, a non-cancelable
            // dialog appears first. Its buttons are handled by
            // ItemListOverlayPermissionClickListener and by ItemListCharacterClickListener, which
            // receives position i.
            if (mPrefs.getBooleanPref(this, "showpopout", false)) {
                if (!CharacterNavigationActivity.canDrawOverlays(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mPrefs.setBooleanPref(this, "first_time_showpopout", false);
                    final Dialog dialog = new Dialog(this, R.style.PrintDialogTheme);
                    dialog.setContentView(R.layout.accept_popout);
                    dialog.setCancelable(false);
                    dialog.findViewById(R.id.ButtonFeedComplete).setOnClickListener(new ItemListOverlayPermissionClickListener(this, dialog));
                    dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new ItemListCharacterClickListener(this, i, dialog));
                    dialog.show();
                } else {
                    Intent detailIntent = new Intent(getApplicationContext(), CharacterNavigationActivity.class);
                    detailIntent.putExtra("item_id", i);
                    startActivity(detailIntent);
                }
            } else {
                Intent detailIntent = new Intent(getApplicationContext(), CharacterNavigationActivity.class);
                detailIntent.putExtra("item_id", i);
                startActivity(detailIntent);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity and returns at once. Every other case falls through to super
        // after it is handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.print:
                listAdapter.showPrintDialog(this);
                break;
            case R.id.feedback:
                customDialog.showFeedback(this, "D&D Complete Reference");
                break;
            case R.id.create:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://dice-tools.example/DD5creator/"));
                startActivity(intent2);
                break;
            case R.id.forum:
                Intent intent3 = new Intent(Intent.ACTION_VIEW);
                intent3.setData(Uri.parse("https://dice-tools.example/forum/"));
                startActivity(intent3);
                break;
            // The item print entry needs a detail fragment, which exists only after a row has been
            // opened in two-pane mode.
            case R.id.printitem:
                if (detailFragment != null) {
                    detailFragment.showPrintDialog();
                } else {
                    Toast.makeText(this, "First open a list item", Toast.LENGTH_LONG).show();
                }
                break;
        }
        return(super.onOptionsItemSelected(item));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2084 && grantResults.length > 0) {
            int permission = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        // Setting the text fires the ItemListSearchWatcher registered in onCreate, so the list is
        // filtered by an empty string on every resume.
        filterEditText.setText("");

        // The first item's type decides whether this is the character list. Shortcuts are rebuilt
        // one second later by a posted runnable rather than inside onResume.
        if (ItemContent.ITEMS.size() > 0 && ItemContent.ITEMS.get(0).getItemType().equals("Character")) {
            new Handler().postDelayed(new ShortcutSetupRunnable(this), 1000);
        }

        super.onResume();
    }

    /**
     * On API 25 and up, publishes launcher shortcuts for at most the first five list items. Each
     * opens StartScreenActivity with the action "CHARACTER_SHORTCUT" and the item's id as
     * "character_id". setDynamicShortcuts replaces the whole previous set. Shortcut ids include
     * the item id, so each character keeps one shortcut id.
     */
    public void setupCharacterShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            for (int i = 0; i < ItemContent.ITEMS.size() && i < 5; i++) {
                ItemContent.Item item = ItemContent.ITEMS.get(i);
                Intent intent = new Intent(this, StartScreenActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("character_id", item.id);
                intent.setAction("CHARACTER_SHORTCUT");
                Icon icon = null;
                // The person drawable is the default icon and is kept when neither avatar source
                // can be read.
                icon = Icon.createWithResource(this, R.drawable.person);
                AssetManager am = getAssets();
                try {
                    // Tries the avatar first as a bundled asset under "characters/" and keeps the
                    // left half of the image. Example: a 400x200 avatar becomes a 200x200 icon.
                    InputStream avatarStream = am.open("characters/" + item.allitems.get("avatar"));
                    Bitmap image = BitmapFactory.decodeStream(avatarStream);
                    avatarStream.close();
                    Bitmap croppedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth() / 2, image.getHeight());
                    icon = Icon.createWithBitmap(croppedImage);
                } catch (Exception e) {
                    // Now try if this is a local image
                    try {
                        // Falls back to treating the avatar value as a file path. Any exception
                        // while building this icon keeps the default icon.
                        icon = Icon.createWithBitmap(loadBitmap(item.allitems.get("avatar")));
                    } catch (Exception ex) {

                    }
                }
                if (icon != null) {
                    ShortcutInfo newShortcut = new ShortcutInfo.Builder(this, "character_shortcut" + item.id)
                            .setShortLabel(item.name)
                            .setLongLabel(item.name)
                            .setIcon(icon)
                            .setIntent(intent)
                            .build();
                    shortcuts.add(newShortcut);
                }
            }
            shortcutManager.setDynamicShortcuts(shortcuts);
        }
    }

    /**
     * Decodes the image file at the given path. It returns null when the file is missing or
     * unreadable, because FileNotFoundException is an IOException, and also when decoding fails.
     */
    private Bitmap loadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            File sd = new File(imageUrl);
            FileInputStream avatarUrl = null;
            avatarUrl = new FileInputStream(sd);
            bitmap = BitmapFactory.decodeStream(avatarUrl);
            avatarUrl.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Always deletes the row locally. The remote delete runs on a background DeleteCharacterThread
     * only when "first_sync" is 1, a flag that AuthFailedRunnable sets back to 0. deleteSyncedItem
     * passes a database id here.
     */
    void deleteCharacter(int position) {
        database.DeleteCharacter(position);

        if (mPrefs.getIntPref(this, "first_sync", 0) == 1) {
            new DeleteCharacterThread(this, this, position).start();
        }
    }

    /**
     * Deletes a synced entry by its database id. Only characters are synced: ITEM_MAP still holds
     * the removed row, and any other type (story, location) is left to its own delete call.
     */
    static void deleteSyncedItem(ItemListActivity activity, int id) {
        // ITEM_MAP is keyed by the id as a string, so 12 looks up "12". Items that are missing
        // from the map or are of another type are left untouched.
        ItemContent.Item item = ItemContent.ITEM_MAP.get(String.valueOf(id));
        if (item != null && item.getItemType().equals("Character")) {
            if (activity.database == null) {
                activity.database = new MySQLiteHelper(activity);
            }
            activity.deleteCharacter(id);
        }
    }
}
