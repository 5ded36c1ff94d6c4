/*
 * Handles a pick in the avatar chooser. It stores the chosen asset name under "avatar" in the
 * character's map, loads that file from the characters/ asset folder onto the avatar button, and
 * then closes the dialog.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.jalridor.apps.ddfive.adapters.ImageAdapter;

import java.io.IOException;
import java.io.InputStream;

class AvatarItemClickListener implements AdapterView.OnItemClickListener {

    final CharacterInfoFragment fragment;
    final ImageAdapter adapter;
    final Dialog dialog;

    AvatarItemClickListener(CharacterInfoFragment fragment, ImageAdapter adapter, Dialog dialog) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String choice = adapter.getItem(position).toString();
        // The name is stored before the asset is opened, so a file that fails to load still
        // changes the saved avatar while the button keeps its old image.
        fragment.character.allitems.put("avatar", choice);
        try (InputStream inputStream = fragment.getActivity().getAssets().open("characters/" + choice)) {
            Drawable avatarD = Drawable.createFromStream(inputStream, null);
            fragment.avatarButton.setImageDrawable(avatarD);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed whether or not the image loaded.
        dialog.dismiss();
    }
}
