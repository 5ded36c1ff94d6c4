/*
 * Opens the battle mode screen when the view is clicked, passing the id of the character held in
 * CharacterNavigationActivity.mCharacter as the "character" extra.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class BattleModeClickListener implements View.OnClickListener {
    final DetailFragmentSetup holder;
    BattleModeClickListener(DetailFragmentSetup holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        Intent i = new Intent(holder.owner.activity, BattleModeActivity.class);
        i.putExtra("character", CharacterNavigationActivity.mCharacter.id);
        holder.owner.activity.startActivity(i);
    }
}
