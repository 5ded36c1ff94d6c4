/*
 * Drives the item list's multi-select action bar. It builds the menu, handles delete, copy, share
 * and edit for the positions held in the adapter's selectedPositions, and restores row colours
 * when the mode ends. Those positions index into the shared ItemContent.ITEMS list, so that list
 * must still match the adapter when an action runs. Delete only asks for confirmation here and
 * hands the action mode to the dialog listeners. onDestroyActionMode clears the selection and the
 * activity's actionMode reference, so any action that finishes the mode also empties the
 * selection.
 */
package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

class ItemActionModeCallback implements ActionMode.Callback {
    final ItemListActivity activity;

    ItemActionModeCallback(final ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
        // Returns true for handled menu ids and false otherwise, so the framework can pass the
        // item on.
        switch (menuItem.getItemId()) {
            default: {
                return false;
            }
            // Confirm deletion, passing actionmode
            case R.id.action_del: {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Confirm");
                alertDialog.setMessage(this.activity.getString(R.string.areusure));
                alertDialog.setPositiveButton(this.activity.getString(R.string.yes), new DeleteSelectedDialogListener(this, actionMode));
                alertDialog.setNegativeButton(this.activity.getString(R.string.no), new CancelActionModeListener(this, actionMode));
                AlertDialog alert = alertDialog.create();
                alert.show();
                return true;
            }
            case R.id.action_copy: {
                Log.v("List", this.activity.listAdapter.selectedPositions.toString());
                // Sorts the shared selection list in place, so the new order persists for any
                // later action. The two log calls record it before and after sorting.
                Collections.sort(this.activity.listAdapter.selectedPositions, new DescendingIntegerComparator(this));
                StringBuilder names = new StringBuilder();
                Log.v("List", this.activity.listAdapter.selectedPositions.toString());
                // Each name is followed by a newline, so the clip ends with one. With no
                // selection, the clip is empty.
                for (int i : this.activity.listAdapter.selectedPositions) {
                    names.append(ItemContent.ITEMS.get(i).name).append("\n");
                }
                // When the clipboard service is null, nothing is copied and no toast appears.
                ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("items", names.toString());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this.activity, "Copied item names to Clipboard.", Toast.LENGTH_SHORT).show();
                }
                // Copy does not finish the action mode, so the rows stay selected for a further
                // action.
                return true;
            }
            // Export to JSON and send via intent
            case R.id.action_share: {
                Collections.sort(this.activity.listAdapter.selectedPositions, new DescendingIntegerSortComparator(this));
                Log.v("List", this.activity.listAdapter.selectedPositions.toString());
                // Ids and types are filled in the same loop, so index k of each list refers to the
                // same item when exportEntry pairs them.
                ArrayList<String> idStrings = new ArrayList<>();
                ArrayList<String> typeStrings = new ArrayList<>();
                String shareText = "";
                for (int i : this.activity.listAdapter.selectedPositions) {
                    ItemContent.Item item = ItemContent.ITEMS.get(i);
                    idStrings.add(item.id);
                    // After the loop, shareText holds the type of the last item in sorted order
                    // and is used only in the message text. With no selection it stays empty.
                    shareText = item.getItemType();
                    typeStrings.add(item.getItemType());
                }
                // database is created lazily on first use. The same check repeats in the edit
                // branch.
                if (this.activity.database == null) {
                    this.activity.database = new MySQLiteHelper(this.activity);
                }
                // The selected entries are exported as a JSON array and written to a file by
                // saveJSONtoFile. FileProvider then turns that file into a content URI another app
                // can open.
                JSONArray exportArray = this.activity.database.exportEntry(idStrings, typeStrings);
                File shareFile = this.activity.database.saveJSONtoFile("Export", exportArray);
                // The authority string must match a provider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                Uri shareUri = FileProvider.getUriForFile(this.activity, "com.example.ddfive.provider", shareFile);
                Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                shareIntent1.setType("text/plain");
                shareIntent1.putExtra(Intent.EXTRA_SUBJECT, "DnD 5e content");
                String shareMessage = "Open the attachment on your android phone to import the " + shareText + "('s). Make sure you have the DnD 5e Complete Reference app installed.";
                shareIntent1.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent1.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The chooser lets the user pick the receiving app. The file travels in
                // EXTRA_STREAM, alongside a subject and an explanatory message.
                this.activity.startActivity(Intent.createChooser(shareIntent1, "Share content..."));
                // Finishing the mode runs onDestroyActionMode, which repaints the rows and clears
                // the selection.
                actionMode.finish();
                return true;
            }
            case R.id.action_edit: {
                // Each selected item is handled by its type in separate if blocks, so one item can
                // match several of them. A Skill, for example, shows the unsupported toast and
                // also starts HomebrewScreenActivity while finishing the static spellListActivity.
                Collections.sort(this.activity.listAdapter.selectedPositions, new DescendingIntegerOrderComparator(this));
                Log.v("List", this.activity.listAdapter.selectedPositions.toString());
                for (int i : this.activity.listAdapter.selectedPositions) {
                    ItemContent.Item item = ItemContent.ITEMS.get(i);
                    if (item.getItemType().equals("Rule") || item.getItemType().equals("Skill") || item.getItemType().equals("Character") || item.getItemType().equals("Goods")) {
                        Toast.makeText(this.activity, "Editing this type of content is not supported yet.", Toast.LENGTH_LONG).show();
                    }
                    if (item.getItemType().equals("Skill")) {
                        Intent intent1 = new Intent();
                        intent1.setClass(this.activity, HomebrewScreenActivity.class);
                        this.activity.startActivity(intent1);
                        ItemListActivity.spellListActivity.finish();
                    }
                    if (item.getItemType().equals("HouseRule")) {
                        // The database helper is created on first use before the adapter's editor
                        // dialog opens.
                        if (this.activity.database == null) {
                            this.activity.database = new MySQLiteHelper(this.activity);
                        }
                        // The position i selects the entry to edit. The second argument separates
                        // rules from story entries, which share this dialog.
                        this.activity.listAdapter.showAddRule(i, "rules");
                    }
                    if (item.getItemType().equals("Location")) {
                        if (this.activity.database == null) {
                            this.activity.database = new MySQLiteHelper(this.activity);
                        }
                        // Location entries use their own dialog, and SaveLocationClickListener
                        // saves the result.
                        this.activity.listAdapter.showAddLocation(i);
                    }
                    if (item.getItemType().equals("Story")) {
                        if (this.activity.database == null) {
                            this.activity.database = new MySQLiteHelper(this.activity);
                        }
                        this.activity.listAdapter.showAddRule(i, "story");
                    }
                }
                // The mode is finished after every selected item has been visited, even when only
                // toasts were shown.
                actionMode.finish();
                return true;
            }
        }
    }

    /**
     * Inflates the context menu and decides whether Edit is offered.
     */
    @Override
    public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.context_menu, menu);
        MenuItem editItem = menu.findItem(R.id.action_edit);
        editItem.getItemId();
        // Looks at index 0 of the whole ITEMS list rather than at the selection, so ITEMS must be
        // non-empty when the mode starts.
        ItemContent.Item selected = ItemContent.ITEMS.get(0);
        boolean visible = false;
        // Edit starts hidden and is shown only for Story, HouseRule and Location, the types the
        // edit branch opens an editor for.
        editItem.setVisible(visible);
        if (selected.getItemType().equals("Story") || selected.getItemType().equals("HouseRule") || selected.getItemType().equals("Location")) {
            visible = true;
            editItem.setVisible(visible);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode actionMode) {
        // Puts back the activity's regular item click listener once selection ends.
        this.activity.listView.setOnItemClickListener(this.activity.itemClickListener);
        // Resolves the theme's list-item background and colorPrimaryDark as resource ids, falling
        // back to black and dark gray when an attribute is unset. Each TypedArray is recycled once
        // read.
        int[] mass = {R.attr.themedListItem};
        TypedArray massArray = activity.obtainStyledAttributes(mass);
        int color = massArray.getResourceId(0, android.R.color.black);
        massArray.recycle();
        int[] m = new int[]{R.attr.colorPrimaryDark};
        TypedArray ta = activity.obtainStyledAttributes(m);
        int textColor = ta.getResourceId(0, android.R.color.darker_gray);
        ta.recycle();
        // Repaints every selected row with the normal colours. This must happen before the list is
        // cleared below, and getViewByPosition must return a view for each position.
        for (final int i : activity.listAdapter.selectedPositions) {
            final View v = activity.getViewByPosition(i, this.activity.listView);
            v.setBackgroundColor(activity.getResources().getColor(color));
            ((TextView) v.findViewById(R.id.name)).setTextColor(activity.getResources().getColor(textColor));
        }
        // Clearing the selection and setting actionMode to null leave the activity with no
        // selection and no active mode.
        activity.listAdapter.selectedPositions.clear();
        this.activity.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
        return false;
    }
}
