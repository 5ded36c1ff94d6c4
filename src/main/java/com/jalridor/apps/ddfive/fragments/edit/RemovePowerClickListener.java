package com.jalridor.apps.ddfive.fragments.edit;

/**
 * Remove button of a power row.
 */
class RemovePowerClickListener extends FeatRowEditor {
    RemovePowerClickListener(CharacterPowersFragment fragment) {
        super(fragment);
    }
}
