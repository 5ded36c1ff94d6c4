package com.jalridor.apps.ddfive;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalridor.apps.ddfive.fragments.edit.CharacterAttackFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterInfoFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterItemsFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterSkillsFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterSpellsFragment;

/**
 * Bottom navigation of the character screen. Each tab replaces the fragment in the detail
 * container. The info tab saves only when asked, so it is saved before any tab switch.
 */
class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final CharacterNavigationActivity activity;

    NavigationItemListener(CharacterNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.updateCharacter();

        // Only the shown tab is kept, so saveAllFragments does not save a replaced tab again.
        activity.infoFragment = null;
        activity.attackFragment = null;
        activity.skillsFragment = null;
        activity.spellsFragment = null;
        activity.itemsFragment = null;

        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.navigation_attacks) {
            activity.attackFragment = new CharacterAttackFragment();
            fragment = activity.attackFragment;
        } else if (id == R.id.navigation_skills) {
            activity.skillsFragment = new CharacterSkillsFragment();
            fragment = activity.skillsFragment;
        } else if (id == R.id.navigation_spells) {
            activity.spellsFragment = new CharacterSpellsFragment();
            fragment = activity.spellsFragment;
        } else if (id == R.id.navigation_items) {
            activity.itemsFragment = new CharacterItemsFragment();
            fragment = activity.itemsFragment;
        } else {
            activity.infoFragment = new CharacterInfoFragment();
            fragment = activity.infoFragment;
        }

        // The fragments read the list position of the character under "item_id".
        Bundle arguments = new Bundle();
        arguments.putInt("item_id", activity.ID);
        fragment.setArguments(arguments);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.item_detail_container, fragment);
        transaction.commit();
        return true;
    }
}
