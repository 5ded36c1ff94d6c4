/*
 * Makes one entry of a split list in item detail text clickable. A click opens a database popup
 * for that entry, and the item's type decides what kind of record is looked up.
 */
package com.jalridor.apps.ddfive;

import android.text.style.ClickableSpan;
import android.view.View;

class ItemDetailLinkSpan extends ClickableSpan {
    final ItemDetailFragment fragment;
    final String[] items;
    final int index;
    ItemDetailLinkSpan(ItemDetailFragment fragment, String[] items, int index) {
        this.fragment = fragment;
        this.items = items;
        this.index = index;
    }
    @Override
    public void onClick(View tv) {
        // Monster entries open as feats, Class entries as skills and Domain entries as spells. Any
        // other item type ignores the click.
        if (fragment.item.getItemType().equals("Monster")) {
            fragment.database.showPopup(fragment.getActivity(), items[index], "feat");
        } else if (fragment.item.getItemType().equals("Class")) {
            fragment.database.showPopup(fragment.getActivity(), items[index], "skill");
        } else if (fragment.item.getItemType().equals("Domain")) {
            fragment.database.showPopup(fragment.getActivity(), items[index], "spell");
        } else if (fragment.item.getItemType().equals("Feat")) {
            // A Feat entry that contains a digit is treated as a skill. The digits are removed and
            // the rest is trimmed, so "Climb 4" looks up "Climb".
            if (items[index]
                    .matches(".*\\d.*")) {
                String skillName = items[index]
                        .replaceAll("\\d+", "");
                fragment.database.showPopup(fragment.getActivity(), skillName.trim(),
                        "skill");
            } else {
                fragment.database.showPopup(fragment.getActivity(), items[index].trim(),
                        "feat");
            }
        }
    }
}
