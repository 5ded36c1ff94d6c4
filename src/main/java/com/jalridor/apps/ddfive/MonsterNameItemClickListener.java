/*
 * Runs when a monster name is picked from the initiative editor's autocomplete. It looks the
 * monster up by the typed text. It then either hides the button, or tags the button with the
 * monster id and fills the dialog's initiative modifier from the stat block. The modifier is the
 * parenthesised number in one cell of the first HTML table in the description.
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

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MonsterNameItemClickListener implements AdapterView.OnItemClickListener {
    final InitiativeEditClickListener owner;
    final AutoCompleteTextView searchView;
    final Button button;
    final Dialog dialog;
    MonsterNameItemClickListener(InitiativeEditClickListener owner, AutoCompleteTextView searchView, Button button, Dialog dialog){
        this.owner = owner;
        this.searchView = searchView;
        this.button = button;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        // A new helper is built for each click, using the context of the owner's adapter.
        MySQLiteHelper db = new MySQLiteHelper(owner.adapter.context);
        // The returned list is read as the id at index 0 and the HTML description at index 1.
        ArrayList<String> data = db.loadMonsterByName(searchView.getText().toString());

        // A missing result, an empty list or an id of 0 or less hides the button. A non-numeric id
        // throws NumberFormatException here, outside the try below.
        if (data == null || data.size() <= 0 || Integer.parseInt(data.get(0)) <= 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setTag(data.get(0));
            String mod = data.get(1);
            // Newlines and tabs are removed first because "." in the table pattern does not match
            // line breaks, which would make a multi-line table fail to match.
            mod = mod.replaceAll("\n", "");
            mod = mod.replaceAll("\t", "");
            try {
                final String regex = "<table(.*?)</table>";
                final Pattern pattern = Pattern.compile(regex);
                final Matcher matcher = pattern.matcher(mod);
                String[] results = null;
                if (matcher.find()) {
                    String result = matcher.group(1);
                    // Splitting on "<td" puts the text before the first cell at index 0, so index
                    // 8 holds the eighth cell.
                    results = result.split("<td");
                }
                ArrayList<String> values = new ArrayList<String>();
                // With no table match, results stays null, so this loop throws and the catch logs
                // it. The modifier field then keeps its earlier text.
                for (String s:results){
                    values.add(Html.fromHtml(s).toString());
                }
                String dex = values.get(8);
                // Captures a signed number in parentheses: "14 (+2)" gives "+2" and "8 (-1)" gives
                // "-1".
                final String regex2 = "\\((\\+?-?\\d+)\\)";
                final Pattern pattern2 = Pattern.compile(regex2);
                final Matcher matcher2 = pattern2.matcher(dex);
                if (matcher2.find()){
                    String result = matcher2.group(1);
                    EditText mods = dialog.findViewById(R.id.editTextINImod);
                    mods.setText(String.valueOf(result));
                } else {
                    EditText mods = dialog.findViewById(R.id.editTextINImod);
                    mods.setText("0");
                }
            } catch (Exception ex){
                Log.d("Error: ", String.valueOf(ex));
            }
            // The button is shown even when parsing failed, because its tag was already set above.
            button.setVisibility(View.VISIBLE);
        }
    }
}
