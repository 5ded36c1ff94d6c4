/*
 * Shows the level-up dialog in read-only form for a class row that already exists, using that
 * row's label and the level stored on its container.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.TextView;

class ClassLevelInfoClickListener implements View.OnClickListener {
    final CharacterClassFragment fragment;
    final String levelName;

    ClassLevelInfoClickListener(CharacterClassFragment fragment, String levelName) {
        this.fragment = fragment;
        this.levelName = levelName;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag must be the row's label TextView, and its parent's tag must be an
        // Integer level, or these casts fail.
        TextView lbl = (TextView) view.getTag();
        View vg = (View)view.getParent();
        int levelCreated = (int)vg.getTag();
        String desc = fragment.dbHelper.loadLevelBonusByNameAndLevel(lbl.getText().toString(),levelCreated);
        // Fallback text keeps the dialog readable when the database has no entry for this class
        // and level.
        if(desc==null){
            desc = "No features for this level.";
        }
        String classDesc = fragment.dbHelper.loadClassByName(levelName);
        if(classDesc==null){
            classDesc = "This class doesn't exist";
        }
        fragment.showLevelUpDialog(levelCreated,desc,lbl.getText().toString(),classDesc,false);
    }
}
