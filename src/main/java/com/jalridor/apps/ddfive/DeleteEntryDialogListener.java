/*
 * Confirm handler for deleting the item shown in an ItemDetailFragment. It branches on the item's
 * type string and calls the matching delete method of the fragment's database. HouseRule deletes
 * by id and closes the hosting activity. Story and Location delete by id only. Any other type
 * deletes by id plus type, dismisses the dialog, shows a toast and finishes both the list activity
 * and the hosting activity.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteEntryDialogListener implements DialogInterface.OnClickListener{
    final ItemDetailFragment fragment;
    DeleteEntryDialogListener(ItemDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (this.fragment.item != null && this.fragment.item.getItemType().equals("HouseRule")) {
            this.fragment.database.deleteRuleId( String.valueOf(this.fragment.item.id)) ;
            this.fragment.getActivity().finish();
        } else if (this.fragment.item != null && this.fragment.item.getItemType().equals("Story")) {
            this.fragment.database.deleteStoryId(String.valueOf(this.fragment.item.id));
        } else if (this.fragment.item != null && this.fragment.item.getItemType().equals("Location")) {
            this.fragment.database.deleteLocationId(String.valueOf(this.fragment.item.id));
        } else {
            this.fragment.database.deleteEntryId(this.fragment.item.id, this.fragment.item.getItemType());
            dialog.dismiss();
            Toast.makeText(this.fragment.getActivity(), "Entry deleted", Toast.LENGTH_SHORT).show();
            ItemListActivity.spellListActivity.finish();
            this.fragment.getActivity().finish();
        }
    }
}
