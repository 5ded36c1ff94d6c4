/*
 * Flips the checked state of the clicked CheckedTextView on each click, since that widget does not
 * change its state on click by itself.
 */
package com.jalridor.apps.ddfive.search;

import android.view.View;
import android.widget.CheckedTextView;

class SpellToggleListener implements View.OnClickListener{

    final SearchSpellScreenActivity activity;

    SpellToggleListener(SearchSpellScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //toggle the box himself
        ((CheckedTextView) view).toggle();
    }
}
