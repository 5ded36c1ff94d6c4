/*
 * Turns a list of header strings and a map from each header to its lines into an expandable list:
 * each header is a group and each mapped line a child. Both row kinds reuse the platform's simple
 * list layouts and only set their text1. Each child row gets a long-press listener holding this
 * adapter and its positions, so a dialog can remove that line.
 */
package com.jalridor.apps.ddfive.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Expandable list of groups (headers) and their lines; the lines of a group are listed in the map
 * under the header text.
 */
public class GroupChildAdapter extends BaseExpandableListAdapter {
    private final Context context;
    final List<String> groupItems;
    /**
     * Keyed by header text; every header in groupItems needs an entry here, since the child
     * lookups call size and get on it.
     */
    final Map<String, List<String>> childItems;

    public GroupChildAdapter(Context context, List<String> headers, Map<String, List<String>> children) {
        this.context = context;
        this.groupItems = headers;
        this.childItems = children;
    }

    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupItems.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupItems.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return childItems.get(groupItems.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when lists change; hasStableIds reports false to
        // match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so the first line of groups 0 and 1 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse; otherwise only the text is
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getChild(groupPosition, childPosition));
        // A long press offers to take the line off the room's loot.
        convertView.setOnLongClickListener(new LootLongClickListener(new ItemListAdapter(this, groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
