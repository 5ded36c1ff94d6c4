/*
 * Reacts to a class being picked in the class spinner of the character creation screen. Each
 * selection wraps the chosen item's text in a theme-dependent HTML page and loads it into the
 * fragment's detail WebView. It then records the choice: the spinner text goes to the
 * "create_class" preference and to the character's "class" entry, the adapter item's id goes to
 * "character_class_id", and an avatar image name is chosen from the class name. The host activity
 * is cast to CharacterCreation, so this listener only works inside that activity.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.jalridor.apps.ddfive.ItemDetailFragment;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.util.ArrayList;

class ClassSelectionListener implements AdapterView.OnItemSelectedListener {
    // Reference to the parent fragment
    final ClassCreationFragment creationFragment;

    // List of items to display
    final ArrayList items;


    /**
     * The fragment supplies the activity, WebView and spinner that each callback uses. The item
     * list is indexed by spinner position in onItemSelected, so it must be in the same order as
     * the spinner's adapter.
     */
    ClassSelectionListener(ClassCreationFragment ClassCreationFragment, ArrayList items){
        this.creationFragment = ClassCreationFragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // The theme preference is read again for each branch. "1", "2" and "3" each pick their own
        // style block, and any other value, including the default "0", falls to the last block.
        // Unlike the race listener, no <head> element wraps the style.
        String prefix = "<html>"
            + (mPrefs.getStringPref(creationFragment.getActivity(),"pref_theme","0").equals("1")?
            "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#226622;}table.statBlock tr.separator td{border-top-color:#228822;}table.statBlock th{background:inherit;}table.dragon th{background:#446644;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#448844;}.errata{background:#448844;}.cquote td.mark{color:#44aa44;}\ntable.d20 th, table.d20 tr:first-child td{background:#8de68d;}\nbody{ color:#FFF; }h1,h2 {\n" +
            "    color: #44AA44;\n" +
            "}\n" +
            "p strong{\n" +
            "    color: #229922;\n" +
            "}\n" +
            "a{\n" +
            "    color: #88AA88;\n" +
            "}\n" +
            "</style>" :
            mPrefs.getStringPref(creationFragment.getActivity(),"pref_theme","0").equals("2")?
            "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e4e8c;}table.d20 tr:nth-child(even) td{background:#e3a4ee;}table.statBlock tr.separator td{border-top-color:#5b5bb3;}table.statBlock th{background:inherit;}table.dragon th{background:#d3d3fd;}table.monstats tr.separator>*{border-top-color:#5b5bb3;}table.author th.user{background:#4e4e8c;}.errata{background:#b2b2f9;}.cquote td.mark{color:#4e4e8c;}\ntable.d20 th, table.d20 tr:first-child td{background:#8d8de6;}\n" +
            "h1,h2 {\n" +
            "    color: #000066;\n" +
            "}\n" +
            "p strong{\n" +
            "    color: #000044;\n" +
            "}\n" +
            "</style>" :
            mPrefs.getStringPref(creationFragment.getActivity(),"pref_theme","0").equals("3")?
            "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#8c4e4e;}table.d20 tr:nth-child(even) td{background:#eee3a4;}table.statBlock tr.separator td{border-top-color:#b35b5b;}table.statBlock th{background:inherit;}table.dragon th{background:#fdd3d3;}table.monstats tr.separator>*{border-top-color:#b35b5b;}table.author th.user{background:#8c4e4e;}.errata{background:#f9b2b2;}.cquote td.mark{color:#8c4e4e;}\ntable.d20 th, table.d20 tr:first-child td{background:#e68d8d;}\n" +
            "h1,h2 {\n" +
            "    color: #660000;\n" +
            "}\n" +
            "p strong{\n" +
            "    color: #440000;\n" +
            "}\n" +
            "</style>" :
            "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#e3eea4;}table.statBlock tr.separator td{border-top-color:#5bb35b;}table.statBlock th{background:inherit;}table.dragon th{background:#d3fdd3;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#4e8c4e;}.errata{background:#b2f9b2;}.cquote td.mark{color:#4e8c4e;}\ntable.d20 th, table.d20 tr:first-child td{background:#8de68d;}\n" +
            "h1,h2 {\n" +
                "    color: #006600;\n" +
                "}\n" +
                "p strong{\n" +
                "    color: #004400;\n" +
                "}\n" +
                "</style>")
                + "<body>";
        // Position indexes items directly, so a position past the list's end throws
        // IndexOutOfBoundsException before anything is loaded or saved.
        dbItem theItem = (dbItem) items.get(position);
        // Get the selected item and display on the detail WebView
        String text = prefix + theItem.fulltext.replaceFirst("<style>[\\S\\s]*<\\/style>","") + "</body></html>";
        // The item's own style is removed so that only the theme block applies. The greedy pattern
        // spans from the first <style> to the last </style>, so with two style blocks the content
        // between them goes too, and text with no style block is unchanged. Any exception while
        // loading is swallowed, so the writes below still run. These include the
        // checkRaceAndClassStats call, which reads "create_class" back only after it has been
        // written.
        try {
            creationFragment.detailWebView.loadData(ItemDetailFragment.solveBug(text), "text/html; charset=utf-8", "utf-8");
            // A transparent background lets whatever is behind the WebView show through the themed
            // text.
            creationFragment.detailWebView.setBackgroundColor(Color.TRANSPARENT);
        } catch(Exception e) {}




        //feedback to spinner
        String thespinvalue = creationFragment.classSpinner.getSelectedItem().toString();



        //set the current selected base string in the preferences

        mPrefs.setStringPref(creationFragment.getActivity(),"create_class",thespinvalue);

        ((CharacterCreation)creationFragment.getActivity()).mCharacter.allitems.put("class",thespinvalue);

        //for feedback about raceandclass sums
        ((CharacterCreation)creationFragment.getActivity()).checkRaceAndClassStats(mPrefs.getStringPref(creationFragment.getActivity(), "create_races", ""), mPrefs.getStringPref(creationFragment.getActivity(), "create_class" ,""));


        // The adapter item is looked up with the selected item id cast to int and used as a
        // position. That item's getId result is what gets stored as a string under
        // "character_class_id".
        dbItem thesuppitem = (dbItem) creationFragment.classSpinner.getAdapter().getItem((int) creationFragment.classSpinner.getSelectedItemId());
        String classId = String.valueOf(thesuppitem.getId());
        mPrefs.setStringPref(creationFragment.getActivity(), "character_class_id", classId);

        // The lowercased class text is tested against fixed substrings in order, and the first
        // match sets the "avatar" preference. For example "Sorceress" becomes "sorceress", which
        // contains "sorcer" and gets sorcerer_female.jpg. Because every test is a substring check,
        // a name containing two of them takes the earlier one's image.
        if (thespinvalue.toLowerCase().contains("barbarian")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "fighter_male.jpg"); } else
            if (thespinvalue.toLowerCase().contains("bard")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "elf_monk_female.jpg"); } else
                if (thespinvalue.toLowerCase().contains("cleric")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "cleric_male.jpg"); } else
                    if (thespinvalue.toLowerCase().contains("druid")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "ranger_male.jpg"); } else
                        if (thespinvalue.toLowerCase().contains("fighter")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "paladin_male.jpg"); } else
                            if (thespinvalue.toLowerCase().contains("monk")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "monk_male.jpg"); } else
                                if (thespinvalue.toLowerCase().contains("paladin")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "paladin_female.jpg"); } else
                                    if (thespinvalue.toLowerCase().contains("ranger")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "elf_ranger_female.jpg"); } else
                                        if (thespinvalue.toLowerCase().contains("rogue")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "rogue_male.jpg"); } else
                                            if (thespinvalue.toLowerCase().contains("sorcer")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "sorcerer_female.jpg"); } else
                                                if (thespinvalue.toLowerCase().contains("warlock")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "wizard_male2.jpg"); } else
                                                    if (thespinvalue.toLowerCase().contains("wizard")) { mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "wizard_male.jpg"); } else {
                                                        // Names matching none of the twelve substrings get
                                                        // the same image as "barbarian".
                                                        mPrefs.setStringPref(creationFragment.getActivity(), "avatar", "fighter_male.jpg");
                                                    }





    }

    /**
     * With no selection, the WebView, preferences and character entry keep their previous values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
