/*
 * Renders the chosen background's full text into the fragment's web view, styled by the app's
 * colour theme, and records the choice. The theme preference picks one CSS block, which is wrapped
 * around the item's HTML and loaded into the web view. The selection is then saved in two places:
 * the "create_background" preference and the host activity's character map under "background". The
 * host activity must be a CharacterCreation, and the items list must follow the spinner's order.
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

class BackgroundSelectedListener implements AdapterView.OnItemSelectedListener {
    final BackgroundCreationFragment fragment;
    final ArrayList items;
    final Spinner spinner;

    BackgroundSelectedListener(BackgroundCreationFragment fragment, final ArrayList items, final Spinner spinner) {
        this.fragment = fragment;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String text = "<html><head>";
        // The "pref_theme" value defaults to "0" when unset; "1", "2" and "3" each get their own
        // style block, and any other value falls to the default block.
        switch (mPrefs.getStringPref(fragment.getActivity(), "pref_theme", "0")) {

            // Unlike the other blocks, this one also sets colours for body text and links.
            case "1":
                text += "<style>\ntable {width:100%}\n" +
                        "table.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#226622;}table.statBlock tr.separator td{border-top-color:#228822;}table.statBlock th{background:inherit;}table.dragon th{background:#446644;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#448844;}.errata{background:#448844;}.cquote td.mark{color:#44aa44;}\n" +
                        "table.d20 th, table.d20 tr:first-child td{background:#8de68d;}\n" +
                        "body{ color:#FFF; }"+"" +
                        "h1,h2 {\n" +
                        "    color: #44AA44;\n" +
                        "}\n" +
                        "p strong{\n" +
                        "    color: #229922;\n" +
                        "}\n" +
                        "a{\n" +
                        "    color: #88AA88;\n" +
                        "}\n" +
                        "</style>";
                break;
            case "2":
                text += "<style>\ntable {width:100%}\n" +
                        "table.d20 th,table.d20 td{border-color:#4e4e8c;}table.d20 tr:nth-child(even) td{background:#e3a4ee;}table.statBlock tr.separator td{border-top-color:#5b5bb3;}table.statBlock th{background:inherit;}table.dragon th{background:#d3d3fd;}table.monstats tr.separator>*{border-top-color:#5b5bb3;}table.author th.user{background:#4e4e8c;}.errata{background:#b2b2f9;}.cquote td.mark{color:#4e4e8c;}\n" +
                        "table.d20 th, table.d20 tr:first-child td{background:#8d8de6;}\n" +
                        "h1,h2 {\n" +
                        "    color: #000066;\n" +
                        "}\n" +
                        "p strong{\n" +
                        "    color: #000044;\n" +
                        "}\n" +
                        "</style>";
                break;

            case "3":
                text += "<style>\ntable {width:100%}\n" +
                        "table.d20 th,table.d20 td{border-color:#8c4e4e;}table.d20 tr:nth-child(even) td{background:#eee3a4;}table.statBlock tr.separator td{border-top-color:#b35b5b;}table.statBlock th{background:inherit;}table.dragon th{background:#fdd3d3;}table.monstats tr.separator>*{border-top-color:#b35b5b;}table.author th.user{background:#8c4e4e;}.errata{background:#f9b2b2;}.cquote td.mark{color:#8c4e4e;}\n" +
                        "table.d20 th, table.d20 tr:first-child td{background:#e68d8d;}\n" +
                        "h1,h2 {\n" +
                        "    color: #660000;\n" +
                        "}\n" +
                        "p strong{\n" +
                        "    color: #440000;\n" +
                        "}\n" +
                        "</style>";
                break;
            default:
                text += "<style>\ntable {width:100%}\n" +
                        "table.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#e3eea4;}table.statBlock tr.separator td{border-top-color:#5bb35b;}table.statBlock th{background:inherit;}table.dragon th{background:#d3fdd3;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#4e8c4e;}.errata{background:#b2f9b2;}.cquote td.mark{color:#4e8c4e;}\n" +
                        "table.d20 th, table.d20 tr:first-child td{background:#8de68d;}\n" +
                        "h1,h2 {\n" +
                        "    color: #006600;\n" +
                        "}\n" +
                        "p strong{\n" +
                        "    color: #004400;\n" +
                        "}\n" +
                        "</style>";
                break;
        }
        // The spinner position indexes the items list directly, so that list must hold the same
        // entries in the same order as the spinner's adapter; the item's fulltext goes into the
        // body unescaped.
        text += " </head><body>" + ((dbItem) items.get(position)).fulltext + "</body></html>";
        // Any exception thrown while loading or colouring the view is swallowed, so the choice
        // below is still saved even if rendering fails.
        try {
            fragment.detailWebView.loadData(ItemDetailFragment.solveBug(text), "text/html; charset=utf-8", "utf-8");
            // A transparent background lets the fragment's own background show behind the themed
            // text.
            fragment.detailWebView.setBackgroundColor(Color.TRANSPARENT);
        }catch(Exception e){

        }

        // Both stores take the selected item's text, so the preference and the character map
        // always hold the same value.
        mPrefs.setStringPref(fragment.getActivity(), "create_background", spinner.getSelectedItem().toString());
        ((CharacterCreation)fragment.getActivity()).mCharacter.allitems.put("background", spinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
