/*
 * Confirm handler for deleting every row selected in the item list's action mode. It sorts the
 * adapter's selected positions, and for each one it looks up the item in ItemContent.ITEMS,
 * removes it from the adapter and deletes it from storage by type. Character goes through the
 * synced delete. Story and Location go through the synced delete and the database. HouseRule and
 * every other type go through the database only. Rule and Goods only show a toast. Afterwards it
 * refreshes the adapter, dismisses the dialog and ends the action mode.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.util.Log;
import android.view.ActionMode;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.util.Collections;

class DeleteSelectedDialogListener implements DialogInterface.OnClickListener{
    final ItemActionModeCallback owner;
    final ActionMode actionMode;
    DeleteSelectedDialogListener(ItemActionModeCallback owner, ActionMode actionMode){
        this.owner = owner;
        this.actionMode = actionMode;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // sort descending so removing by index keeps the remaining positions valid
        Collections.sort(owner.activity.listAdapter.selectedPositions, new ReverseIntegerComparator(this));
        // Example: selections [2, 5, 3] sort to [5, 3, 2], so removing row 5 first cannot shift
        // rows 3 or 2 before they are handled.
        for (Integer selPos : owner.activity.listAdapter.selectedPositions) {
            Log.v("deleting: ", selPos + "");
            ItemContent.Item item = ItemContent.ITEMS.get(selPos);
            if(item.getItemType().equals("Rule")){//no can do
                Toast.makeText(owner.activity, "Deleting this type of content is not supported.", Toast.LENGTH_LONG).show();
            }else if(item.getItemType().equals("Goods")){//no can do
                Toast.makeText(owner.activity, "Deleting this type of content is not supported.", Toast.LENGTH_LONG).show();
            }else if(item.getItemType().equals("Character")) {
                // The database helper is created lazily and stored on the activity, so later
                // branches and later clicks reuse the same instance.
                if (owner.activity.database == null) {
                    owner.activity.database = new MySQLiteHelper(owner.activity);
                }
                owner.activity.listAdapter.RemoveItem(selPos);
                // item.id is a string here; parseInt throws NumberFormatException if it is not
                // numeric, and this method does not catch it.
                ItemListActivity.deleteSyncedItem(owner.activity, Integer.parseInt(item.id));
            }else if(item.getItemType().equals("HouseRule")) {
                if (owner.activity.database == null) {
                    owner.activity.database = new MySQLiteHelper(owner.activity);
                }
                owner.activity.listAdapter.RemoveItem(selPos);
                owner.activity.database.deleteRuleId(item.id);
            }else if(item.getItemType().equals("Story")) {
                if (owner.activity.database == null) {
                    owner.activity.database = new MySQLiteHelper(owner.activity);
                }
                owner.activity.listAdapter.RemoveItem(selPos);
                ItemListActivity.deleteSyncedItem(owner.activity, Integer.parseInt(item.id));
                owner.activity.database.deleteStoryId(item.id);
            }else if(item.getItemType().equals("Location")) {
                if (owner.activity.database == null) {
                    owner.activity.database = new MySQLiteHelper(owner.activity);
                }
                owner.activity.listAdapter.RemoveItem(selPos);
                ItemListActivity.deleteSyncedItem(owner.activity, Integer.parseInt(item.id));
                owner.activity.database.deleteLocationId(item.id);
            }else{
                if (owner.activity.database == null) {
                    owner.activity.database = new MySQLiteHelper(owner.activity);
                }
                owner.activity.listAdapter.RemoveItem(selPos);
                owner.activity.database.deleteEntryId(item.id, item.getItemType());
            }
        }
        //clean up selected only
        owner.activity.listAdapter.notifyDataSetChanged();
        //finish
        dialog.dismiss();
        // A single toast for the whole batch, however many items the loop handled.
        Toast.makeText(owner.activity, "Entry deleted.", Toast.LENGTH_SHORT).show();
        actionMode.finish();
    }
}
