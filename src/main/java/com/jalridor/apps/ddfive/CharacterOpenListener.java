/*
 * Opens the character behind an initiative row in CharacterNavigationActivity. It loads the
 * character by id into the shared ItemContent list and passes position 0. If no character is
 * found, it shows an error dialog instead.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

class CharacterOpenListener implements View.OnClickListener {
    final InitiativeAdapter adapter;
    final InitiativeItem item;

    CharacterOpenListener(InitiativeAdapter adapter, InitiativeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The shared list is emptied first, so the loaded character is its only entry. Without
        // this, "item_id" 0 could point at an older item.
        ItemContent.ITEMS.clear();
        int characterId = item.getCharacter_id();
        Intent intent = new Intent(adapter.activity,
                CharacterNavigationActivity.class);
        MySQLiteHelper database = new MySQLiteHelper(adapter.activity);
        ItemContent.Item it = database.LoadCharacterById(String.valueOf(characterId));
        // A null load result means no stored character has this id. The alert's OK button is
        // handed to MissingCharacterOkListener.
        if (it == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    adapter.activity);
            builder.setTitle(R.string.error);
            builder.setMessage(R.string.character_doesnt_exist);
            builder.setPositiveButton(R.string.ok,
                    new MissingCharacterOkListener(this));
            builder.show();
        } else {
            ItemContent.addItem(it);
            // Index 0 points at the character just added to the cleared list.
            intent.putExtra("item_id", 0);
            adapter.activity.startActivity(intent);
        }
    }
}
