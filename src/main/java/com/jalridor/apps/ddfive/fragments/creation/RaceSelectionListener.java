/*
 * Reacts to a race being picked in the race creation spinner. Each selection wraps the chosen
 * item's full text in a themed HTML page with a <head> and loads it into the fragment's detail
 * WebView. It copies the spinner text into the fragment's name field, which
 * RandomNameClickListener later matches on, and stores it under both "create_races" and
 * "create_race". It also derives a walking speed preference from the name, records the race on the
 * character, and asks the CharacterCreation activity to recheck the race and class combination.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemDetailFragment;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.util.ArrayList;
import java.util.Locale;

class RaceSelectionListener implements AdapterView.OnItemSelectedListener {
    // Reference to the parent fragment
    final RaceCreationFragment raceFragment;

    // Reference to the race spinner
    final Spinner raceSpinner;

    // List of items to display
    final ArrayList items;

    /**
     * The item list must follow the spinner adapter's order, because onItemSelected indexes it by
     * position. The spinner is kept so the displayed text, rather than the item, can be read as
     * the race name.
     */
    RaceSelectionListener(RaceCreationFragment raceFragment, ArrayList items, Spinner raceSpinner){
        this.raceFragment = raceFragment;
        this.items = items;
        this.raceSpinner = raceSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Theme choice works as in the class listener: "1", "2" and "3" each choose a style block,
        // and any other value, the default "0" included, uses the last. The item text is appended
        // without removing its own style, so its rules come after the theme's and can override
        // them.
        String prefix = "<html><head>"
                + (mPrefs.getStringPref(raceFragment.getActivity(), "pref_theme", "0").equals("1")?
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
                mPrefs.getStringPref(raceFragment.getActivity(), "pref_theme", "0").equals("2")?
                        "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e4e8c;}table.d20 tr:nth-child(even) td{background:#e3a4ee;}table.statBlock tr.separator td{border-top-color:#5b5bb3;}table.statBlock th{background:inherit;}table.dragon th{background:#d3d3fd;}table.monstats tr.separator>*{border-top-color:#5b5bb3;}table.author th.user{background:#4e4e8c;}.errata{background:#b2b2f9;}.cquote td.mark{color:#4e4e8c;}\ntable.d20 th, table.d20 tr:first-child td{background:#8d8de6;}\n" +
                                "h1,h2 {\n" +
                                "    color: #000066;\n" +
                                "}\n" +
                                "p strong{\n" +
                                "    color: #000044;\n" +
                                "}\n" +
                                "</style>" :
                        mPrefs.getStringPref(raceFragment.getActivity(), "pref_theme", "0").equals("3")?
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
                + " </head><body>";

        // A position beyond the list throws here, before the page, the name or any preference is
        // touched.
        dbItem theItem = (dbItem) items.get(position);

        // Get the selected item and display on the detail WebView

        String text = prefix + theItem.fulltext + "</body></html>";
        // A failure while loading the page is swallowed, so the name, walking speed and preference
        // updates below still happen.
        try {
            raceFragment.webDetail.loadData(ItemDetailFragment.solveBug(text), "text/html; charset=utf-8", "utf-8");
            raceFragment.webDetail.setBackgroundColor(Color.TRANSPARENT);
        } catch(Exception e) {}


        //feedback to spinner
        raceFragment.name = raceSpinner.getSelectedItem().toString();

        //set the current selected base string in the preferences

        mPrefs.setStringPref(raceFragment.getActivity(),"create_races",raceFragment.name);

        // These are substring checks on the name as shown, and the first match wins. The checks
        // that give 25 ignore case; the others are case-sensitive.
        // "half-elf" is tested before "elf" so half-elf names reach their own branch. A name
        // matching none of them gets 30.
        if (raceFragment.name.contains ("tiefling")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        } else if (raceFragment.name.toLowerCase(Locale.ROOT).contains("gnomes")) {
            // Trace: "Gnomes, Rock Gnomes" lowercases to text containing "gnomes", so 25 is stored
            // at this second test.
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 25);
        } else if (raceFragment.name.contains("human")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        } else if (raceFragment.name.toLowerCase(Locale.ROOT).contains("halfling")) {
            // "Halfling, Lightfoot" lowercases to contain "halfling" and stores 25 here.
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 25);
        } else if (raceFragment.name.contains("half-orcs")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        } else if (raceFragment.name.contains("half-elf")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        } else if (raceFragment.name.contains("dragonborn")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        } else if (raceFragment.name.contains("elf")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        } else if (raceFragment.name.toLowerCase(Locale.ROOT).contains("dwarf")) {
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 25);
        } else {
            // "Humans" reaches this branch because the "human" test is case-sensitive and misses
            // the capital H, so it gets the default 30.
            mPrefs.setIntPref(raceFragment.getActivity(), "create_walkingspeed", 30);
        }

        ((CharacterCreation)raceFragment.getActivity()).mCharacter.allitems.put("race", raceFragment.name);

        //to give feedback about the combination of race and class
        ((CharacterCreation)raceFragment.getActivity()).checkRaceAndClassStats(mPrefs.getStringPref(raceFragment.getActivity(), "create_races",""), mPrefs.getStringPref(raceFragment.getActivity(), "create_class" ,""));

        // The name is also saved under "create_race", a key distinct from "create_races", which
        // the stat check above reads. "create_races" is written before that check so the check
        // sees the new race.
        mPrefs.setStringPref(raceFragment.getActivity(),"create_race",raceFragment.name);

    }

    /**
     * With no selection, the page, the fragment's name and the preferences keep their previous
     * values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
