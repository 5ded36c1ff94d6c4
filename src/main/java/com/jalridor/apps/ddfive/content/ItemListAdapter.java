package com.jalridor.apps.ddfive.content;

/**
 * One line of the loot list (GroupChildAdapter): its adapter and its group and child positions,
 * for the dialog that removes it.
 */
class ItemListAdapter {
    final GroupChildAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ItemListAdapter(GroupChildAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
