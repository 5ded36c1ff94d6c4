/*
 * Guards class-level deletion so that only a class's newest level can be removed, and asks for
 * confirmation before removing it.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.apps.ddfive.R;

class DeleteClassLevelClickListener implements View.OnClickListener {
    final CharacterClassFragment fragment;

    DeleteClassLevelClickListener(CharacterClassFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {


        TextView lbl = (TextView)view.getTag();
        View c = (View) view.getParent();
        // The row's container carries its level as an Integer tag, which is compared against the
        // newest level below.
        int level = (int)c.getTag();
        // Fallback when the class has no entry in classCounts: the newest row is taken to be one
        // less than the fragment's row counter.
        int maxLevel = fragment.rowCount-1;

        // The first word of the label is used as the class key, matching how
        // ClassLevelConfirmListener builds classCounts.
        String classname = lbl.getText().toString().split("\\s")[0].trim();

        int nxtLvl;
        if(fragment.classCounts.containsKey(classname)) {
            nxtLvl = fragment.classCounts.get(classname);
        } else {
            nxtLvl = maxLevel;
        }
        // For example, with a Fighter count of 3, tapping the row tagged 2 only warns; only the
        // row tagged 3 reaches the dialog.
        if (level!=nxtLvl){
            Toast.makeText(fragment.getActivity(), "WARNING: You can only delete the last level added.",Toast.LENGTH_LONG).show();
        } else {
            final ViewGroup parent = (ViewGroup) c.getParent();
            final View fview = c;
            final TextView f_lbl = lbl;

            // The positive button gets the container, row and label, which it needs to remove the
            // entry; the negative button gets a dismiss handler.
            AlertDialog ad = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Delete")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setIcon(R.drawable.ic_del)
                    .setPositiveButton("Delete", new RemoveItemClickListener(DeleteClassLevelClickListener.this, parent , fview, f_lbl)
                    )
                    .setNegativeButton("cancel", new DismissClickListener(DeleteClassLevelClickListener.this)
                    )
                    .create();
            ad.show();
        }
    }
}
