package com.jalridor.apps.ddfive;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalridor.apps.ddfive.fragments.edit.CharacterInfoFragment;

/**
 * Posted to the UI thread once the character is loaded. It wires the add button, shows the detail
 * fragment and then starts the detail update.
 */
class DetailFragmentSetup implements Runnable {
    final CharacterLoadThread owner;

    DetailFragmentSetup(CharacterLoadThread ctx) {
        owner = ctx;
    }

    @Override
    public void run() {
        ((FloatingActionButton) owner.activity.findViewById(R.id.addbtn)).setOnClickListener(new BattleModeClickListener(this));
        //Load Details
        FragmentManager manager = owner.activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        // Create a new Fragment to be placed in the activity layout
        owner.activity.infoFragment = new CharacterInfoFragment();

        // Pass the list position of the character to the fragment
        Bundle arguments = new Bundle();
        // The fragment reads the list position under "item_id".
        arguments.putInt("item_id", owner.activity.ID);
        owner.activity.infoFragment.setArguments(arguments);

        // Put the fragment in the item detail container
        transaction.replace(R.id.item_detail_container, owner.activity.infoFragment);
        transaction.commit();

        // A Handler built without a looper binds to the current thread, which is the UI thread
        // here, so the started thread can post back to it.
        Handler threadHandler = new Handler();
        DetailUpdateRunnable uiRunnable = new DetailUpdateRunnable(this, threadHandler);
        new Thread(uiRunnable).start();
    }
}
