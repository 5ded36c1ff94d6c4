/*
 * Wraps a call to the ItemListActivity's setupCharacterShortcuts in a Runnable, so it runs
 * wherever that Runnable is executed.
 */
package com.jalridor.apps.ddfive;

class ShortcutSetupRunnable implements Runnable {
    final ItemListActivity activity;

    ShortcutSetupRunnable(ItemListActivity instance){
        activity = instance;
    }

    @Override
    public void run() {
        activity.setupCharacterShortcuts();
    }
}
