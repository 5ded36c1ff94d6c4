package com.jalridor.apps.ddfive;

import android.util.Log;
import android.widget.LinearLayout;

import com.jalridor.apps.ddfive.content.ItemContent;

/**
 * Loads the character off the UI thread, then hands the UI work back to the UI thread.
 */
class CharacterLoadThread extends Thread {
    final CharacterNavigationActivity activity;
    final String characterId;
    final LinearLayout loadingView;

    CharacterLoadThread(CharacterNavigationActivity ctx, String intentId, LinearLayout layout) {
        super();
        this.activity = ctx;
        characterId = intentId;
        this.loadingView = layout;
    }

    @Override
    public void run() {
        //The id is known so we can load the character
        if (characterId != null) {
            //Loading from the DB
            CharacterNavigationActivity.mCharacter = activity.dbHelper.LoadCharacterById(characterId);
            //Find the ID for the list if present
            for (int i = 0; i < ItemContent.ITEMS.size(); i++) {
                // Only Character entries with the loaded id match, and the first match wins.
                if (ItemContent.ITEMS.get(i).getItemType().equals("Character") && ItemContent.ITEMS.get(i).id.equals(CharacterNavigationActivity.mCharacter.id)) {
                    activity.ID = i;
                    break;
                }
            }
        }
        //Try and load the character using the list id
        if (activity.ID > -1 && activity.ID < ItemContent.ITEMS.size()) {
            // When ID points into the list, the list entry replaces the copy loaded from the DB.
            CharacterNavigationActivity.mCharacter = ItemContent.ITEMS.get(activity.ID);
            Log.d("charid", CharacterNavigationActivity.mCharacter.id);
        }
        //Initiate the actionbar from the UI Thread
        try {
            activity.runOnUiThread(new CharacterActionBarRunnable(this));
        } catch (Exception e) {

        }
        //Store the numeric id of the character, -1 when it has none
        activity.itemIndex = -1;
        // A non-numeric id leaves itemIndex at -1.
        try {
            int itemID = Integer.parseInt(CharacterNavigationActivity.mCharacter.id);
            activity.itemIndex = itemID;
        } catch (Exception e) {}

        // Fragment setup is posted last, so it sees ID and itemIndex already set.
        activity.runOnUiThread(new DetailFragmentSetup(this));
    }
}
