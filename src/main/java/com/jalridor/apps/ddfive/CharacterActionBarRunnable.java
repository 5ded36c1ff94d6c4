/*
 * Sets up the support action bar of the activity held by the load thread: it shows the title and
 * the Up button and puts the current character's name in the title.
 */
package com.jalridor.apps.ddfive;

import androidx.appcompat.app.ActionBar;

class CharacterActionBarRunnable implements Runnable {
    final CharacterLoadThread activity;
    CharacterActionBarRunnable(CharacterLoadThread activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        ActionBar bar = activity.activity.getSupportActionBar();
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(CharacterNavigationActivity.mCharacter.name);
    }
}
