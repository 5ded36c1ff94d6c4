/*
 * Builds the background step of character creation. onCreateView fills age, height and weight with
 * random values from ranges chosen by the race stored in preferences, and fills the walking speed
 * from the create_walkingspeed preference. It then sets up the alignment and background spinners
 * from the database. The generated values are put on the host CharacterCreation's character, and
 * each edited field is tied to a FieldTextWatcher under its own key. The database helper is opened
 * in onCreate and closed in onDestroy, so the spinner queries in onCreateView run while it is
 * open.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BackgroundCreationFragment extends Fragment {

    private MySQLiteHelper dbHelper = null;
    WebView detailWebView;

    public static BackgroundCreationFragment Instance() {
        return new BackgroundCreationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(dbHelper == null || !dbHelper.isDBOpen()){
            dbHelper = new MySQLiteHelper(getActivity());
        }
        // Opened even when an existing helper was kept, so the alignment and background queries in
        // onCreateView have an open database.
        dbHelper.openDataBase();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout backgroundLayout = (LinearLayout) inflater.inflate(R.layout.character_creation_background, container, false);

        populateRandomDetails(backgroundLayout);

        // CHARACTER ALLIGMENT DROP-DOWNBOX
        Spinner spinnerAlignment = (Spinner) backgroundLayout.findViewById(R.id.SpinnerCharacterAllignment);
        // Alignments: all alignments, retrieved from the database
        final String[] alignments = dbHelper.loadClassAlignments();
        ArrayAdapter<String> alignmentAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, alignments);
        alignmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlignment.setAdapter(alignmentAdapter);
        spinnerAlignment.setOnItemSelectedListener(new BackgroundAlignmentListener(this, spinnerAlignment));

        // CHARACTER BACKGROUND DROP-DOWNBOX
        Spinner spinnerBackground = (Spinner) backgroundLayout.findViewById(R.id.SpinnerCharacterBackground);
        // load all backgrounds from the database
        final ArrayList<dbItem> backgroundArray = dbHelper.LoadAllBackgroundsArray();
        // array adapter
        ArrayAdapter<dbItem> backgroundAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, backgroundArray);
        // The placeholder at position 0 shows the select_one string with id -1, so no real
        // background is selected at first. Its map holds a single null-to-null entry, which
        // HashMap permits.
        Map<String, String> tmp = new HashMap<>();
        tmp.put(null, null);
        backgroundAdapter.insert(new dbItem("-1", getString(R.string.select_one), "", tmp, "", "", ""), 0);
        backgroundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBackground.setAdapter(backgroundAdapter);
        // set on selected listener
        spinnerBackground.setOnItemSelectedListener(new BackgroundSelectedListener(this, backgroundArray, spinnerBackground));

        return backgroundLayout;
    }

    private void populateRandomDetails(LinearLayout backgroundLayout) {
        // Race names are matched below with lower-cased contains checks, except for the exact elf
        // check.
        String race = mPrefs.getStringPref(getActivity(), "create_race");

        // Each watcher is attached before setText, so the generated value reaches it as a text
        // change, the same as a user edit would.
        EditText speed = (EditText) backgroundLayout.findViewById(R.id.editSpeed);
        // watch for editText changes
        watchTextChanges(speed, "speed");
        // pull the speed from the race bonuses
        speed.setText(String.valueOf(mPrefs.getIntPref(getActivity(), "create_walkingspeed", 30)));

        int randomFeetDraw;
        int randomInchDraw;
        int randomWeightDraw;
        int randomAgeDraw;

        int ageRangeMin = 0;
        int ageRangeMax = 0;
        int weightRangeMin = 0;
        int weightRangeMax = 0;
        int feetRangeMin = 0;
        int feetRangeMax = 0;
        // nextInt(12) gives inches from 0 to 11.
        int inchRangeMax = 12;

        // populate range values based on the player's race selected
        if(race.toLowerCase().contains("half-elf")) {
            ageRangeMin = 20;
            ageRangeMax = 180;
            weightRangeMin = 100;
            weightRangeMax = 145;
            feetRangeMin = 5;
            feetRangeMax = 6;
        }
        else if(race.equals("elf")) {
            ageRangeMin = 20;
            ageRangeMax = 200;
            weightRangeMin = 100;
            weightRangeMax = 145;
            feetRangeMin = 5;
            feetRangeMax = 6;
        }
        else if(race.toLowerCase().contains("halfling")) {
            ageRangeMin = 20;
            ageRangeMax = 80;
            weightRangeMin = 40;
            weightRangeMax = 50;
            feetRangeMin = 3;
            feetRangeMax = 4;
        }
        else if(race.toLowerCase().contains("dragonborn")) {
            ageRangeMin = 15;
            ageRangeMax = 80;
            weightRangeMin = 300;
            weightRangeMax = 500;
            feetRangeMin = 5;
            feetRangeMax = 7;
        }
        else if(race.toLowerCase().contains("dwarf")) {
            ageRangeMin = 50;
            ageRangeMax = 350;
            weightRangeMin = 100;
            weightRangeMax = 150;
            feetRangeMin = 4;
            feetRangeMax = 5;
        }
        else if(race.toLowerCase().contains("elf")) {
            ageRangeMin = 20;
            ageRangeMax = 700;
            weightRangeMin = 100;
            weightRangeMax = 145;
            feetRangeMin = 5;
            feetRangeMax = 6;
        }
        else if(race.toLowerCase().contains("gnome")) {
            ageRangeMin = 40;
            ageRangeMax = 500;
            weightRangeMin = 20;
            weightRangeMax = 40;
            feetRangeMin = 3;
            feetRangeMax = 4;
        }
        else if(race.toLowerCase().contains("half-orc")) {
            ageRangeMin = 14;
            ageRangeMax = 75;
            weightRangeMin = 180;
            weightRangeMax = 250;
            feetRangeMin = 5;
            feetRangeMax = 6;
        }
        else if(race.toLowerCase().contains("human")) {
            ageRangeMin = 18;
            ageRangeMax = 100;
            weightRangeMin = 125;
            weightRangeMax = 250;
            feetRangeMin = 5;
            feetRangeMax = 6;
        }
        else if(race.toLowerCase().contains("tiefling")) {
            ageRangeMin = 18;
            ageRangeMax = 110;
            weightRangeMin = 125;
            weightRangeMax = 250;
            feetRangeMin = 5;
            feetRangeMax = 6;
        }
        else{   // if race not recognized
            // Any name that matched none of the checks above, including an empty one, uses these
            // wide defaults.
            ageRangeMin = 10;
            ageRangeMax = 100;
            weightRangeMin = 100;
            weightRangeMax = 200;
            feetRangeMin = 4;
            feetRangeMax = 6;
        }

        // get a random number between the min and max for every detail
        Random rand = new Random();
        // Each draw includes both ends: nextInt(max - min + 1) + min. For a dwarf, the feet draw
        // is nextInt(2) + 4, giving 4 or 5, while inches always come from 0 to 11.
        randomFeetDraw = rand.nextInt((feetRangeMax - feetRangeMin) + 1) + feetRangeMin;
        randomInchDraw = rand.nextInt(inchRangeMax);
        randomAgeDraw = rand.nextInt((ageRangeMax - ageRangeMin) + 1) + ageRangeMin;
        randomWeightDraw = rand.nextInt((weightRangeMax - weightRangeMin) + 1) + weightRangeMin;

        // manually set values to fields
        EditText edit_age = (EditText) backgroundLayout.findViewById(R.id.editAge);
        watchTextChanges(edit_age, "age");
        edit_age.setText(String.valueOf(randomAgeDraw));
        ((CharacterCreation)getActivity()).mCharacter.allitems.put("age", String.valueOf(edit_age.getText()));

        EditText height = (EditText) backgroundLayout.findViewById(R.id.editHeight);
        watchTextChanges(height, "height");
        // Height is written as feet and inches text, for example 5' 7", and stored on the
        // character as that string.
        height.setText(randomFeetDraw + "' " + randomInchDraw + "\"");
        ((CharacterCreation)getActivity()).mCharacter.allitems.put("height", String.valueOf(height.getText()));

        EditText weight = (EditText) backgroundLayout.findViewById(R.id.editWeight);
        watchTextChanges(weight, "weight");
        weight.setText(String.valueOf(randomWeightDraw));
        ((CharacterCreation)getActivity()).mCharacter.allitems.put("weight", String.valueOf(weight.getText()));
        detailWebView = (WebView) backgroundLayout.findViewById(R.id.web_detail);
    }

    /**
     * Attaches a FieldTextWatcher that carries this fragment, the key and the field itself.
     */
    private void watchTextChanges(EditText field, String key){
        field.addTextChangedListener(new FieldTextWatcher(this, key, field));
    }
}
