/*
 * Posted with a delay by ItemListFragment.onResume; it switches to the fragment activity's UI
 * thread and runs CharacterReloadRunnable there.
 */
package com.jalridor.apps.ddfive;

class ReloadableListHolder implements Runnable {
    final ItemListFragment fragment;

    ReloadableListHolder(ItemListFragment itemListFragment) {
        fragment = itemListFragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new CharacterReloadRunnable(this));
    }
}
