/*
 * Opens the power detail popup using the text of the row label stored in the tapped view's tag as
 * the lookup key.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.TextView;

class PowerPopupClickListener implements View.OnClickListener {
    final CharacterPowersFragment fragment;

    PowerPopupClickListener(CharacterPowersFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View vw) {
        TextView lbl = (TextView) vw.getTag();
        // The label text is passed to the by-id lookup, so the label must hold the power's
        // identifier rather than a display name.
        fragment.dbHelper.showPopupById(fragment.getActivity(), lbl.getText().toString(),"power");
    }
}
