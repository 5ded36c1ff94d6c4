/*
 * Dismisses the dialog passed to the constructor whenever the bound view is clicked. The click has
 * no other effect on the InitiativeEditClickListener that created this listener.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class CancelFeedClickListener implements View.OnClickListener {
    final InitiativeEditClickListener parentListener;
    final Dialog dialog;

    CancelFeedClickListener(InitiativeEditClickListener initiativeEditClickListener, Dialog dialog) {
        parentListener = initiativeEditClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
