/*
 * Forwards a click to the item detail fragment's editor as an outdent command. Repeated clicks
 * send repeated outdent calls.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailOutdentListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailOutdentListener(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.editor.setOutdent();
    }
}
