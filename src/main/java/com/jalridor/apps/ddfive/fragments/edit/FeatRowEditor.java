package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.R;

/**
 * Remove button of a row in one of the character lists. Asks first; the row is the button's
 * parent and is taken off the screen, so the next save no longer stores it.
 */
class FeatRowEditor implements View.OnClickListener {
    final Fragment fragment;

    FeatRowEditor(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View row = (View) v.getParent();
        ViewGroup group = (ViewGroup) row.getParent();
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new RemoveFeatViewListener(this, group, row))
                .setNegativeButton("cancel", new RemoveFeatCancelListener(this))
                .create()
                .show();
    }
}
