/*
 * Handles a monster picked from the initiative tracker's autocomplete. It looks the monster up by
 * name, stores its id as the given button's tag, and fills the dialog's initiative modifier field
 * from the monster's HTML stat block. The lookup result holds the id at index 0 and the HTML at
 * index 1.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MonsterSelectListener implements AdapterView.OnItemClickListener {
    final InitiativeTracker tracker;
    final AutoCompleteTextView monsterInput;
    final Button button;
    final Dialog dialog;
    MonsterSelectListener(InitiativeTracker tracker, AutoCompleteTextView monsterInput, Button button, Dialog dialog) {
        this.tracker = tracker;
        this.monsterInput = monsterInput;
        this.button = button;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String monstername = ((AutoCompleteTextView) monsterInput).getText().toString();
        ArrayList<String> monster = tracker.database.loadMonsterByName(monstername);
        // The button is shown only when the lookup returns a list whose id parses to a number
        // above zero; otherwise it is hidden.
        if (monster != null && monster.size() > 0 && Integer.parseInt(monster.get(0)) > 0) {
            button.setTag(monster.get(0));
            // Stripping newlines and tabs lets the table pattern, which has no DOTALL flag, match
            // a table that spanned several lines.
            String raw=monster.get(1).replaceAll("\n", "").replaceAll("\t", "");
            try {
                Pattern pattern = Pattern.compile("<table(.*?)</table>");
                Matcher matcher = pattern.matcher(raw);
                String[] result = null;
                // Only the first table is used. Splitting on "<td" makes each cell one entry, and
                // Html.fromHtml turns each piece into plain text.
                if (matcher.find()) {
                    result = matcher.group(1).split("<td");
                }
                ArrayList<String> contents = new ArrayList<>();
                for (String s : result) {
                    String content = Html.fromHtml(s).toString();
                    contents.add(content);
                    Log.d("ft5", content);
                }
                // The entry at index 8 is read as the initiative cell. The pattern takes a signed
                // number in parentheses, so "14 (+2)" writes "+2", and no match writes 0.
                String init = contents.get(8);
                Pattern pattern2 = Pattern.compile("\\((\\+?-?\\d+)\\)");
                Matcher matcher2 = pattern2.matcher(init);

                if (matcher2.find()) {
                    ((EditText) dialog.findViewById(R.id.editTextINImod)).setText(String.valueOf(matcher2.group(1)));
                } else {
                    ((EditText) dialog.findViewById(R.id.editTextINImod)).setText(String.valueOf(0));
                }
            } catch (Exception e) {
                // A failure such as no table, or fewer than nine entries, is logged and leaves the
                // field unchanged, yet the button is still shown.
                Log.d("Error: ", String.valueOf(e));
            }
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
