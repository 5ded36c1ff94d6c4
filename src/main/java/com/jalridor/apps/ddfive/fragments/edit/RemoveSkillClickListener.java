package com.jalridor.apps.ddfive.fragments.edit;

/**
 * Remove button of a skill row.
 */
class RemoveSkillClickListener extends EntryRowEditor {
    RemoveSkillClickListener(CharacterSkillsFragment fragment) {
        super(fragment);
    }
}
