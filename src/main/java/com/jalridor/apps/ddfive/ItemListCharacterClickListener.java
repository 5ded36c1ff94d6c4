/*
 * Opens the character navigation screen with the chosen item's id in the "item_id" int extra. It
 * then dismisses the dialog that holds the clicked view.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ItemListCharacterClickListener implements View.OnClickListener {
    final ItemListActivity activity;
    final int itemId;
    final Dialog dialog;
    ItemListCharacterClickListener(ItemListActivity activity, int itemId, Dialog dialog) {
        this.activity = activity;
        this.itemId = itemId;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View arg0) {
        // Only the package and class of the target are taken from the application context, so any
        // context of this app works here.
        Intent i = new Intent(activity.getApplicationContext(),
                CharacterNavigationActivity.class);
        i.putExtra("item_id", itemId);
        activity.startActivity(i);
        dialog.dismiss();
    }
}
