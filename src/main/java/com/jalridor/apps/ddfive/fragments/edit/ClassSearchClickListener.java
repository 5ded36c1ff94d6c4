/*
 * Searches classes by the typed text. With no matches it adds a row for the text as a custom
 * class; otherwise it stores the results on the fragment and opens the class picker.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;

class ClassSearchClickListener implements View.OnClickListener {
    final CharacterClassFragment fragment;
    final EditText text;

    ClassSearchClickListener(CharacterClassFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View arg0) {
        String classSearch = text.getText().toString();
        // The result array holds names at 0, levels at 1 and selection flags at 2; the picker and
        // ClassLevelConfirmListener use them by index.
        Object[] classes = fragment.dbHelper.LoadClassesCharacter(classSearch);
        fragment.classNames = (String[]) classes[0];
        fragment.classSelected = (boolean[]) classes[2];
        fragment.classLevels = (int[]) classes[1];
        text.setText("");
        if (fragment.classNames.length == 0) {
            // With no match the search text itself becomes the class name. rowCount fills both the
            // row-number and level arguments, with hit die "1".
            fragment.addClassRow(classSearch, "-1", "" + fragment.rowCount, "1", fragment.rowCount);
        } else {
            fragment.showClassPicker();
        }

    }
}
