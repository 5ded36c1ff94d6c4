/*
 * Confirms deletion of the entry shown by the detail fragment. It deletes the entry from the
 * database by id and item type, dismisses the dialog and shows a toast. It then finishes both the
 * list activity, held in a static field, and the fragment's own activity.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteEntryClickListener implements DialogInterface.OnClickListener {
    final ItemDetailDeleteClickListener dialogOwner;

    DeleteEntryClickListener(ItemDetailDeleteClickListener dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        this.dialogOwner.fragment.database.deleteEntryId(this.dialogOwner.fragment.item.id, this.dialogOwner.fragment.item.getItemType());
        dialog.dismiss();
        Toast.makeText(this.dialogOwner.fragment.getActivity(), "Entry deleted", Toast.LENGTH_SHORT).show();
        // ItemListActivity.spellListActivity must be non-null here, or this line throws before the
        // detail screen is closed.
        ItemListActivity.spellListActivity.finish();
        this.dialogOwner.fragment.getActivity().finish();
    }
}
