/*
 * Shows the race step of character creation: a name field with a random-name button, a race
 * spinner filled from the database, and a web view for race details. The database helper is opened
 * when the fragment is created and closed when it is destroyed. The layout must exist first so the
 * listeners can reach its name field, spinner and web view. A "select one" entry heads the
 * spinner, so no real race is chosen until the user picks one.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.RandomNameGenerator;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RaceCreationFragment extends Fragment {

    private MySQLiteHelper dbHelper=null;
    WebView webDetail;
    String name;
    RandomNameGenerator nameGenerator;

    public static RaceCreationFragment Instance() {
        return new RaceCreationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An existing helper is reused only while its database is open; otherwise a new one is
        // made. The database is opened on every create either way.
        if (dbHelper == null || (!dbHelper.isDBOpen())) {
            dbHelper = new MySQLiteHelper(this.getActivity());
        }
        dbHelper.openDataBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.character_creation_race, container, false);

        final EditText nameText = (EditText) v.findViewById(R.id.editNewCharactername);

        // Name edits go through the watcher with this fragment, and the random button gets the
        // same text field to fill.
        nameText.addTextChangedListener(new NameTextWatcher(this));


        // The generator is created before the random button's listener is attached, so a tap can
        // use it.
        nameGenerator = new RandomNameGenerator(getActivity());
        final Button randomButton = (Button) v.findViewById(R.id.btnRandomName);
        randomButton.setOnClickListener(new RandomNameClickListener(this, nameText));

        //RACES
        Spinner spinnerRaces = (Spinner) v.findViewById(R.id.SpinnerCharacterRaces);
        // Races load from the database in the order the helper returns them.
        final ArrayList<dbItem> raceArray = dbHelper.LoadAllRacesArray();
        ArrayAdapter<dbItem> adapter = new ArrayAdapter<dbItem>(getActivity(),
                android.R.layout.simple_spinner_item, raceArray);
        Map map = new HashMap();
        map.put(null, null);
        // The placeholder has id "-1" and the select_one text at position 0, so the spinner opens
        // on it. The page and dialog listeners treat this text as no race chosen.
        adapter.insert(new dbItem("-1", getString(R.string.select_one), "", map, "", "", ""), 0);
        // The detail view is found before the selection listener is attached, so that listener has
        // a view to render into.
        webDetail = (WebView) v.findViewById(R.id.web_detail);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRaces.setAdapter(adapter);
        spinnerRaces.setOnItemSelectedListener(new RaceSelectionListener(this, raceArray, spinnerRaces));

        return v;
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closing here pairs with the open in onCreate.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }



}
