package com.jalridor.apps.ddfive.fragments.edit;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Pick image" in the avatar dialog: opens the gallery. The picked image comes back to the
 * fragment's onActivityResult under request code 100.
 */
class PickImageClickListener implements View.OnClickListener {
    final CharacterInfoFragment fragment;
    final Dialog dialog;

    PickImageClickListener(CharacterInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(pick, 100);
        dialog.dismiss();
    }
}
