package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Edit button of a house rule, story or location: opens the fragment's own edit dialog for it.
 */
class ItemDetailEditClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailEditClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int position = fragment.getArguments().getInt("item_id");
        if (fragment.item.getItemType().equals("Location")) {
            fragment.showAddLocation(position);
        } else if (fragment.item.getItemType().equals("Story")) {
            fragment.showAddRule(position, "story");
        } else {
            fragment.showAddRule(position, "rules");
        }
    }
}
