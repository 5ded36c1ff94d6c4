/*
 * Adds the next level of the class chosen in the single-choice class picker. It reads the checked
 * list position, derives the new level from the per-class count, saves that level's features as
 * feats and shows the level-up dialog. Then it appends a class row whose hit points are the full
 * hit die on the first row or a random roll otherwise. The fragment's classNames and classLevels
 * arrays must already hold the search results at matching positions.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.jalridor.apps.ddfive.modals.ClassTrait;

import java.util.Random;

class ClassLevelConfirmListener implements DialogInterface.OnClickListener {
    final CharacterClassFragment fragment;

    ClassLevelConfirmListener(CharacterClassFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListView lw = ((AlertDialog) dialog).getListView();
        // -1 means nothing was checked, and then nothing happens below.
        fragment.selectedClass = lw.getCheckedItemPosition();
        if (fragment.classNames != null) {
            if (fragment.selectedClass > -1) {
                int lst = fragment.selectedClass;
                int classHitDie = fragment.dbHelper.loadClassHitDie("" + fragment.classLevels[lst]);
                // Only the first whitespace-separated word is used as the key into classCounts, so
                // "Fighter Champion" counts under "Fighter".
                String classname = fragment.classNames[lst].split("\\s")[0].trim();
                int nxtLvl;
                int newClassLevel;
                // classCounts holds the character's current level in that class: a count of 3
                // makes this level 4, and a class not yet taken starts at 1.
                if (fragment.classCounts.containsKey(classname)) {
                    nxtLvl = fragment.classCounts.get(classname);
                    newClassLevel = nxtLvl + 1;
                } else {
                    newClassLevel = 1;
                }
                ClassTrait cb = fragment.dbHelper.loadClassBonusByClass(fragment.classNames[lst], newClassLevel);
                if (cb != null && cb.getFeature() != null) {
                    // Several features may be listed in one comma-separated string; each is saved
                    // separately, trimmed, and tagged with the level that granted it.
                    String[] feats = cb.getFeature().split(",");
                    for (String s : feats) {
                        fragment.dbHelper.saveFeat(fragment.characterId, s.trim(), "", "(From class lvl " + newClassLevel + ")");
                    }
                    String classDesc = fragment.dbHelper.loadClassByName(fragment.classNames[lst]);
                    fragment.showLevelUpDialog(newClassLevel, cb.getFeature(), fragment.classNames[lst], classDesc, true);
                } else {
                    String classDesc = fragment.dbHelper.loadClassByName(fragment.classNames[lst]);
                    fragment.showLevelUpDialog(newClassLevel, "No new features for this level", fragment.classNames[lst], classDesc, true);
                }
                // On the first row the hit-die value itself is stored; after that a roll from 1 to
                // the die is stored instead.
                if (fragment.rowCount == 1) {
                    fragment.addClassRow(fragment.classNames[lst], "" + fragment.classLevels[lst], "" + fragment.rowCount, "" + classHitDie, newClassLevel);
                } else {
                    Random r = new Random();
                    // nextInt(8) gives 0 to 7, so adding 1 gives 1 to 8 for an eight-sided die.
                    // nextInt throws if the die loaded is not positive.
                    int roll = r.nextInt(classHitDie) + 1;
                    fragment.addClassRow(fragment.classNames[lst], "" + fragment.classLevels[lst], "" + fragment.rowCount, "" + roll, newClassLevel);
                }
            }
        }
    }
}
