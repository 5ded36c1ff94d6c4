/*
 * Callbacks implementation whose onItemSelected ignores every selected id.
 */
package com.jalridor.apps.ddfive;

final class NoOpItemSelectedCallbacks implements ItemListFragment.Callbacks {
    @Override
    public void onItemSelected(String id) {
    }
}
