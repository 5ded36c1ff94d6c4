/*
 * Background thread that logs in with the stored sync user and password, uploads one character,
 * and hands the outcome back to the UI thread. When the login succeeds, the upload result goes to
 * SyncResultNotifier. When it fails, CharacterSyncFailedRunnable runs instead. Both are posted
 * with runOnUiThread because they touch the dialog and the activity, which this worker thread must
 * not do.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalridor.apps.ddfive.content.Api;
import com.jalridor.apps.ddfive.content.mPrefs;

class CharacterSyncThread extends Thread {
	final CharacterNavigationActivity characterActivity;
	final Activity context;
	final int characterId;
    final ProgressDialog progressDialog;
    final Api api;

	CharacterSyncThread(final CharacterNavigationActivity characterActivity, final Activity context, final int characterId, final ProgressDialog progressDialog) {
		this.characterActivity = characterActivity;
		this.context = context;
		this.characterId = characterId;
		this.progressDialog = progressDialog;
		this.api = new Api(context);
	}

	@Override
	public void run() {
		// Credentials missing from preferences default to empty strings, and those are still
		// passed to authenticate.
		if (api.authenticate(mPrefs.getStringPref(characterActivity, "sync_user", ""), mPrefs.getStringPref(this.characterActivity, "sync_pass", ""))) {
			final boolean uploaded = api.uploadChar(characterId);
			this.context.runOnUiThread(new SyncResultNotifier(this, uploaded));
		}
		else {
			this.context.runOnUiThread(new CharacterSyncFailedRunnable(this));
		}
	}
}
