/*
 * Confirm button for removing a class-level row. It takes the row out of its parent, shows the
 * remove button on whichever row is now last, and updates the fragment's per-class counts.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalridor.apps.ddfive.R;

class RemoveItemClickListener implements DialogInterface.OnClickListener {

    final DeleteClassLevelClickListener container;
    final ViewGroup owner;
    final View view;
    final TextView text;

    RemoveItemClickListener(DeleteClassLevelClickListener container, ViewGroup owner, View view, TextView text) {
        this.container = container;
        this.owner = owner;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.removeView(view);
        // When no rows remain, no button is touched, because getChildAt would have nothing to
        // return.
        if (owner.getChildCount() > 0) {
            View more = owner.getChildAt(owner.getChildCount() - 1);
            Button b = (Button) more.findViewById(R.id.buttonremove);
            b.setVisibility(View.VISIBLE);
        }
        // The class name is the first whitespace-separated word of the label, so "Fighter 3" gives
        // "Fighter".
        String name = text.getText().toString().split("\\s")[0].trim();
        // A known name has its count decremented. An unknown name is stored as 0, not -1.
        if (container.fragment.classCounts.containsKey(name)) {
            container.fragment.classCounts.put(name, container.fragment.classCounts.get(name) - 1);
        } else {
            container.fragment.classCounts.put(name, 0);
        }
        // rowCount drops by one on every removal, whatever the name.
        container.fragment.rowCount--;
        dialog.dismiss();
    }
}
