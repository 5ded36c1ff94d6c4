/*
 * Keeps a per-type favorites list in preferences in step with star toggles. The adapter caches the
 * list for the last item type it loaded and reloads it only when the toggled item's type differs,
 * then adds or removes the item's id and writes the list back as comma-separated ids.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;
import android.widget.CompoundButton;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.ArrayList;

class ItemStarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ItemListAdapter adapter;

    ItemStarCheckedChangeListener(ItemListAdapter ha) {adapter = ha;}

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // The view's tag must hold the item's Integer position in the adapter's items.
        int position = (int)view.getTag();
        adapter.selectedItem = (ItemContent.Item)adapter.items.get(position);
        Log.v("star", "item:" + adapter.selectedItem.name);
        String itemtype = adapter.selectedItem.getItemType();
        Log.v("star", itemtype);
        //Kijk of bij vorige ster vergelijkbare type was. Zonee: lijst opnieuw laden
        if (!(itemtype.equals(adapter.lastItemType))) {
            // The preferences key is the type plus "lijst"; an absent value gives "", which splits
            // to one empty string that the loop skips.
            adapter.savedValues = mPrefs.getStringPref(adapter.activity, itemtype+"lijst", "").split(",");
            adapter.favoriteIds = new ArrayList<String>();
            for(int i=0; i<adapter.savedValues.length; i++) {
                if (!(adapter.savedValues[i].equals(""))) adapter.favoriteIds.add(adapter.savedValues[i]);
            }
            adapter.lastItemType = itemtype;
        }
        boolean saveChange = false;
        // Only a real change is written, so repeated checks or unchecks of the same id save
        // nothing.
        if (isChecked && !(adapter.favoriteIds.contains(adapter.selectedItem.id))) {
            adapter.favoriteIds.add(adapter.selectedItem.id);
            saveChange = true;
        } else if (!isChecked && adapter.favoriteIds.contains(adapter.selectedItem.id)) {
            adapter.favoriteIds.remove(adapter.selectedItem.id);
            saveChange = true;
        }
        if (saveChange) {
            adapter.searchText = "";
            // Ids 3 and 7 join to "3,7"; an empty list saves "".
            for (int i=0; i < adapter.favoriteIds.size(); i++) {
                if (i==0) adapter.searchText = adapter.favoriteIds.get(i);
                else adapter.searchText += "," + adapter.favoriteIds.get(i);
            }
            mPrefs.setStringPref(adapter.activity, itemtype+"lijst", adapter.searchText);
        }
    }
}
