/*
 * Filters the item list adapter by a text query. performFiltering builds a new list from the
 * adapter's originalItems. publishResults copies that list into the adapter's visible items and
 * refreshes the view. Matching ignores case and checks several item fields in a fixed order.
 */
package com.jalridor.apps.ddfive;

import android.widget.Filter;

import com.jalridor.apps.ddfive.content.ItemContent;

import java.util.ArrayList;
import java.util.List;

class ItemListFilter extends Filter {
    final ItemListAdapter adapter;

    ItemListFilter(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        // The query is lowercased once. Every field is also lowercased, so "FIRE" matches
        // "Fireball".
        String filterString = constraint.toString().toLowerCase();
        Filter.FilterResults results = new Filter.FilterResults();
        // The filter always starts from the full original list, not from the items already shown,
        // so removing letters from the query widens the results again.
        final List<ItemContent.Item> list = adapter.originalItems;
        final ArrayList<ItemContent.Item> filteredList = new ArrayList<ItemContent.Item>();

        // Returns early with an empty FilterResults, and count keeps its default of 0.
        if (filterString == null || list == null) {
            return results;
        }

        // An item matches on name or type first. After that, only the first extra branch whose
        // fields are present is tried. If an item has both short_description and level, the
        // category, type and school fields are never checked. For example, an item with level "3"
        // and school "evocation" is not found by the query "evoc".
        for (int i = 0, l = list.size(); i < l; i++) {
            final ItemContent.Item p = list.get(i);
            if (p.name.toLowerCase().contains(filterString)
                    || p.getItemType().toLowerCase().contains(filterString)) {
                filteredList.add(p);
            } else if (p.allitems.get("short_description") != null
                    && p.allitems.get("level") != null) {
                if (p.allitems.get("short_description").toLowerCase()
                        .contains(filterString)
                        || p.allitems.get("level").toLowerCase()
                        .contains(filterString)) {
                    filteredList.add(p);
                }
            } else if (p.allitems.get("category") != null
                    && p.allitems.get("category").toLowerCase()
                    .contains(filterString)) {
                filteredList.add(p);
            } else if (p.allitems.get("type") != null
                    && p.allitems.get("type").toLowerCase()
                    .contains(filterString)) {
                filteredList.add(p);
            } else {
                // School is checked only when none of the earlier branches applied.
                if (p.allitems.get("school") != null)
                    if (p.allitems.get("school").toLowerCase()
                            .contains(filterString)) {
                        filteredList.add(p);
                    }
            }
        }

        results.values = filteredList;
        results.count = filteredList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  Filter.FilterResults results) {
        // The visible list is replaced in place, so the adapter keeps the same list object.
        adapter.items.clear();
        adapter.items.addAll((ArrayList<ItemContent.Item>) results.values);

        // An empty result invalidates the data set instead of just reporting a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
