/*
 * Hides the loading view of the owner, reached through the update runnable's setup. GONE also
 * frees the space that view took in the layout.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HideViewRunnable implements Runnable {
	final DetailUpdateRunnable updateRunnable;
	
	HideViewRunnable(DetailUpdateRunnable runnable) {
		updateRunnable = runnable;
	}

    @Override
    public void run() {
        updateRunnable.setup.owner.loadingView.setVisibility(View.GONE);
	}
}
