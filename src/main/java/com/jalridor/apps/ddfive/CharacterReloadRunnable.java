/*
 * Reloads characters through a new MySQLiteHelper built from the holder fragment's activity, then
 * tells that fragment's adapter to Reload, so the adapter refreshes only after LoadCharacters
 * returns.
 */
package com.jalridor.apps.ddfive;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class CharacterReloadRunnable implements Runnable {
    final ReloadableListHolder listHolder;

    CharacterReloadRunnable(ReloadableListHolder instance){
        listHolder = instance;
    }

    @Override
    public void run() {
        MySQLiteHelper db = new MySQLiteHelper(listHolder.fragment.getActivity());
        db.LoadCharacters();
        listHolder.fragment.adapter.Reload();
    }
}
