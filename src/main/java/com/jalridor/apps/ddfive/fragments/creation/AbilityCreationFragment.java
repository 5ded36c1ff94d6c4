/*
 * Builds the ability-score step of character creation. Players split a 75-point budget across six
 * scores, and each score has a race bonus field and a total. onCreateView wires the views, then
 * reads the chosen race and class from preferences and loads their bonuses and feature rows
 * through checkRaceAndClassStats; onResume repeats that load. Plus and minus buttons, a random
 * roll and a number-picker dialog change scores, and changeAbility and setRandomized recompute the
 * spendable points, where each point above 13 costs double. refreshTotals adds bonuses to scores,
 * and scores and totals are written to shared preferences on each change, so the views themselves
 * hold the working state.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.ClassTrait;
import com.jalridor.apps.ddfive.modals.RaceTrait;

import java.util.ArrayList;
import java.util.Random;

public class AbilityCreationFragment extends Fragment {

    private ScrollView abilitiesView;
    private LinearLayout expandableLayout;
    /**
     * Points available for all six scores together. A score up to 13 costs its own value and each
     * point above 13 costs 2, so six scores of 12 use 72 and leave 3.
     */
    int pointBudget = 75;

    private Button strMinusButton;
    private Button intMinusButton;
    private Button conMinusButton;
    private Button wisMinusButton;
    private Button chaMinusButton;
    private Button dexMinusButton;
    private Button strPlusButton;
    private Button intPlusButton;
    private Button conPlusButton;
    private Button wisPlusButton;
    private Button chaPlusButton;
    private Button dexPlusButton;

    TextView spendablePointsText;

    private TextView totalStrText;
    private TextView totalIntText;
    private TextView totalConText;
    private TextView totalWisText;
    private TextView totalChaText;
    private TextView totalDexText;

    private TextView strModText;
    private TextView intModText;
    private TextView conModText;
    private TextView wisModText;
    private TextView chaModText;
    private TextView dexModText;

    TextView strScoreText;
    TextView intScoreText;
    TextView conScoreText;
    TextView wisScoreText;
    TextView chaScoreText;
    TextView dexScoreText;

    private TextView additionalPointsText;

    /**
     * Created in onCreate when absent or reported closed; the race and class lookups in
     * checkRaceAndClassStats go through it.
     */
    MySQLiteHelper dbHelper = null;
    Button customPointsButton;

    public static AbilityCreationFragment Instance() {
        return new AbilityCreationFragment();
    }

    /**
     * Rebuilds the feature list and race bonuses for the given race and class names. The list is
     * cleared first so that repeated calls from onCreateView and onResume don't stack rows. A name
     * equal to "select one", in any letter case, skips that half. Both feature strings are comma
     * separated, and each trimmed piece becomes one read-only row with a note naming its source.
     * The raw strings are also stored on the host activity's character under feat_item and
     * feature_item, so the host activity must be a CharacterCreation.
     */
    public void checkRaceAndClassStats(String strRace, String strClass){
        expandableLayout.removeAllViews();
        if(!strRace.toLowerCase().equals("select one")){
            RaceTrait trait = dbHelper.loadRaceBonusByRace(strRace);
            if(trait != null){
                String feats = trait.trait;
                ((CharacterCreation)getActivity()).mCharacter.allitems.put("feat_item", feats);
                String[] f = feats.split(",");
                Log.d("feat", String.valueOf(f));
                for(String feat: f){
                    addFeatView(feat.trim(), "from race: " + strRace);
                }

                // The bonus views are only touched once onCreateView has inflated the layout and
                // looked them up.
                if(abilitiesView != null) {
                    strModText.setText(String.valueOf(trait.getStr()));
                    chaModText.setText(String.valueOf(trait.getCha()));
                    dexModText.setText(String.valueOf(trait.getDex()));
                    intModText.setText(String.valueOf(trait.getIntel()));
                    wisModText.setText(String.valueOf(trait.getWis()));
                    conModText.setText(String.valueOf(trait.getCon()));
                    // The race's extra points are only displayed; nothing in this class adds them
                    // to pointBudget.
                    additionalPointsText.setText(String.valueOf(trait.getExtra()));
                    refreshTotals();
                }
            }
        }
        if(!strClass.toLowerCase().equals("select one")) {
            // Class features are always loaded for level 1.
            ClassTrait trait = dbHelper.loadClassBonusByClass(strClass, 1);
            if(trait != null){
                String f = trait.feature;
                ((CharacterCreation)getActivity()).mCharacter.allitems.put("feature_item", f);
                // A null feature string is still stored on the character but is not split, so a
                // class without features adds no rows.
                if(f != null) {
                    String[] features = f.split(",");
                    for (String feature : features) {
                        addFeatView(feature.trim(), "from class: " + strClass);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(dbHelper == null || !dbHelper.isDBOpen()){
            dbHelper = new MySQLiteHelper(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        abilitiesView = (ScrollView) inflater.inflate(R.layout.character_creation_abilities, container, false);
        expandableLayout = (LinearLayout) abilitiesView.findViewById(R.id.expandablelayout);

        spendablePointsText = (TextView) abilitiesView.findViewById(R.id.spendablePoints);
        // The layout's initial text must parse as an integer. Zero or fewer points shows in red;
        // otherwise the theme's editTextColor is used, falling back to color value 0 if the
        // attribute is missing.
        if (Integer.parseInt(spendablePointsText.getText().toString()) <= 0) {
            spendablePointsText.setTextColor(Color.RED);
        } else {
            TypedArray arr = getActivity().getTheme().obtainStyledAttributes(new int[] { android.R.attr.editTextColor });
            int hintColor = arr.getColor(0, 0);
            arr.recycle();
            spendablePointsText.setTextColor(hintColor);
        }

        totalStrText = (TextView) abilitiesView.findViewById(R.id.totalSTR);
        totalIntText = (TextView) abilitiesView.findViewById(R.id.totalINT);
        totalConText = (TextView) abilitiesView.findViewById(R.id.totalCON);
        totalWisText = (TextView) abilitiesView.findViewById(R.id.totalWIS);
        totalChaText = (TextView) abilitiesView.findViewById(R.id.totalCHA);
        totalDexText = (TextView) abilitiesView.findViewById(R.id.totalDEX);

        strModText = (TextView) abilitiesView.findViewById(R.id.editSTRmod);
        intModText = (TextView) abilitiesView.findViewById(R.id.editINTmod);
        conModText = (TextView) abilitiesView.findViewById(R.id.editCONmod);
        wisModText = (TextView) abilitiesView.findViewById(R.id.editWISmod);
        chaModText = (TextView) abilitiesView.findViewById(R.id.editCHAmod);
        dexModText = (TextView) abilitiesView.findViewById(R.id.editDEXmod);

        additionalPointsText = (TextView) abilitiesView.findViewById(R.id.additionalpoints);
        // Extra points and all bonuses start at "0" so they parse as integers even when no race is
        // chosen. checkRaceAndClassStats below then overwrites them with the race values.
        additionalPointsText.setText("0");

        // reset the modifiers
        strModText.setText("0");
        conModText.setText("0");
        intModText.setText("0");
        wisModText.setText("0");
        chaModText.setText("0");
        dexModText.setText("0");

        strScoreText = (TextView) abilitiesView.findViewById(R.id.editSTRscore);
        intScoreText = (TextView) abilitiesView.findViewById(R.id.editINTscore);
        wisScoreText = (TextView) abilitiesView.findViewById(R.id.editWISscore);
        dexScoreText = (TextView) abilitiesView.findViewById(R.id.editDEXscore);
        conScoreText = (TextView) abilitiesView.findViewById(R.id.editCONscore);
        chaScoreText = (TextView) abilitiesView.findViewById(R.id.editCHAscore);

        // These tags form the preference keys that applyBonus writes, such as ability_str_score
        // and total_ability_str_score. They must be set before the first refreshTotals call, which
        // runs inside checkRaceAndClassStats below.
        strScoreText.setTag("str_score");
        conScoreText.setTag("con_score");
        intScoreText.setTag("int_score");
        dexScoreText.setTag("dex_score");
        wisScoreText.setTag("wis_score");
        chaScoreText.setTag("cha_score");


        strMinusButton = (Button) abilitiesView.findViewById(R.id.STRminusIcon);
        intMinusButton = (Button) abilitiesView.findViewById(R.id.INTminusIcon);
        conMinusButton = (Button) abilitiesView.findViewById(R.id.CONminusIcon);
        wisMinusButton = (Button) abilitiesView.findViewById(R.id.WISminusIcon);
        chaMinusButton = (Button) abilitiesView.findViewById(R.id.CHAminusIcon);
        dexMinusButton = (Button) abilitiesView.findViewById(R.id.DEXminusIcon);

        strPlusButton = (Button) abilitiesView.findViewById(R.id.STRplusIcon);
        intPlusButton = (Button) abilitiesView.findViewById(R.id.INTplusIcon);
        conPlusButton = (Button) abilitiesView.findViewById(R.id.CONplusIcon);
        wisPlusButton = (Button) abilitiesView.findViewById(R.id.WISplusIcon);
        chaPlusButton = (Button) abilitiesView.findViewById(R.id.CHAplusIcon);
        dexPlusButton = (Button) abilitiesView.findViewById(R.id.DEXplusIcon);

        // DICE ROLL THINGS
        Button btnRandom = (Button) abilitiesView.findViewById(R.id.btnRandom);
        btnRandom.setOnClickListener(new RandomizeClickListener(this));

        // adding custom points stuff
        final LinearLayout pointsLayout = (LinearLayout) abilitiesView.findViewById(R.id.pointsLayout);
        customPointsButton = (Button) abilitiesView.findViewById(R.id.btnCustomPoints);
        customPointsButton.setOnClickListener(new CustomEntryToggleListener(this, pointsLayout));

        // load the bonuses and features of the selected race and class
        checkRaceAndClassStats(mPrefs.getStringPref(getActivity(), "create_races", ""), mPrefs.getStringPref(getActivity(), "create_class", ""));

        // Set all Reduce & Add Listeners for Abilities Creation
        AbilityDecrementListener decrementListener = new AbilityDecrementListener(this);
        strMinusButton.setOnClickListener(decrementListener);
        intMinusButton.setOnClickListener(decrementListener);
        conMinusButton.setOnClickListener(decrementListener);
        wisMinusButton.setOnClickListener(decrementListener);
        chaMinusButton.setOnClickListener(decrementListener);
        dexMinusButton.setOnClickListener(decrementListener);

        AbilityIncrementListener incrementListener = new AbilityIncrementListener(this);
        strPlusButton.setOnClickListener(incrementListener);
        intPlusButton.setOnClickListener(incrementListener);
        conPlusButton.setOnClickListener(incrementListener);
        wisPlusButton.setOnClickListener(incrementListener);
        chaPlusButton.setOnClickListener(incrementListener);
        dexPlusButton.setOnClickListener(incrementListener);

        // The score numbers themselves are clickable too, and all six share one listener.
        AbilityRefreshListener refreshListener = new AbilityRefreshListener(this);
        strScoreText.setOnClickListener(refreshListener);
        intScoreText.setOnClickListener(refreshListener);
        wisScoreText.setOnClickListener(refreshListener);
        dexScoreText.setOnClickListener(refreshListener);
        conScoreText.setOnClickListener(refreshListener);
        chaScoreText.setOnClickListener(refreshListener);

        return abilitiesView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String races = mPrefs.getStringPref(getActivity(), "create_races", "");
        // The race lookup and button states are redone only when a race is chosen. An empty
        // preference counts as chosen, since only "select one" is excluded. Without a race, the
        // totals are still recomputed from the current scores and bonuses.
        if(!races.toLowerCase().equals("select one")) {
            checkRaceAndClassStats(mPrefs.getStringPref(getActivity(), "create_races", ""), mPrefs.getStringPref(getActivity(), "create_class", ""));
            refreshTotals();
            updateButtonVisibility(strMinusButton, strPlusButton, strScoreText);
            updateButtonVisibility(intMinusButton, intPlusButton, intScoreText);
            updateButtonVisibility(conMinusButton, conPlusButton, conScoreText);
            updateButtonVisibility(wisMinusButton, wisPlusButton, wisScoreText);
            updateButtonVisibility(chaMinusButton, chaPlusButton, chaScoreText);
            updateButtonVisibility(dexMinusButton, dexPlusButton, dexScoreText);
        }
        else{
            refreshTotals();
        }
    }

    /**
     * Rolls all six scores, each uniformly from 5 to 17 because nextInt(13) gives 0 to 12. It
     * stores them under ability_STR and the like and prices them with remainingPoints. A roll can
     * exceed the budget: six 17s cost 6 × 21 = 126, leaving -51, which shows in red.
     */
    public void setRandomized(){
        ArrayList<Integer> values = new ArrayList<>();
        Random rand = new Random();

        // str
        int i_str = rand.nextInt(13) + 5;
        values.add(i_str);
        mPrefs.setIntPref(getActivity(), "ability_STR", i_str);
        strScoreText.setText(String.valueOf(i_str));

        // cha
        int i_cha = rand.nextInt(13) + 5;
        values.add(i_cha);
        mPrefs.setIntPref(getActivity(), "ability_CHA", i_cha);
        chaScoreText.setText(String.valueOf(i_cha));

        // int
        int i_int = rand.nextInt(13) + 5;
        values.add(i_int);
        mPrefs.setIntPref(getActivity(), "ability_INT", i_int);
        intScoreText.setText(String.valueOf(i_int));

        // dex
        int i_dex = rand.nextInt(13) + 5;
        values.add(i_dex);
        mPrefs.setIntPref(getActivity(), "ability_DEX", i_dex);
        dexScoreText.setText(String.valueOf(i_dex));

        // wis
        int i_wis = rand.nextInt(13) + 5;
        values.add(i_wis);
        mPrefs.setIntPref(getActivity(), "ability_WIS", i_wis);
        wisScoreText.setText(String.valueOf(i_wis));

        // con
        int i_con = rand.nextInt(13) + 5;
        values.add(i_con);
        mPrefs.setIntPref(getActivity(), "ability_CON", i_con);
        conScoreText.setText(String.valueOf(i_con));

        spendablePointsText.setText(String.valueOf(remainingPoints(values)));
        if (Integer.parseInt(spendablePointsText.getText().toString()) <= 0) {
            spendablePointsText.setTextColor(Color.RED);

        } else {
            TypedArray arr = getActivity().getTheme().obtainStyledAttributes(new int[] { android.R.attr.editTextColor });
            int hintColor = arr.getColor(0, 0);
            arr.recycle();
            spendablePointsText.setTextColor(hintColor);
        }

        // Each bonus text must already hold an integer; after onCreateView it is at least "0".
        // refreshTotals at the end computes these same totals again and also writes them to
        // preferences.
        int sumTotalSTR = i_str + Integer.parseInt(strModText.getText().toString());
        int sumTotalINT = i_int + Integer.parseInt(intModText.getText().toString());
        int sumTotalCON = i_con + Integer.parseInt(conModText.getText().toString());
        int sumTotalWIS = i_wis + Integer.parseInt(wisModText.getText().toString());
        int sumTotalCHA = i_cha + Integer.parseInt(chaModText.getText().toString());
        int sumTotalDEX = i_dex + Integer.parseInt(dexModText.getText().toString());

        totalStrText.setText(String.valueOf(sumTotalSTR));
        totalIntText.setText(String.valueOf(sumTotalINT));
        totalConText.setText(String.valueOf(sumTotalCON));
        totalWisText.setText(String.valueOf(sumTotalWIS));
        totalChaText.setText(String.valueOf(sumTotalCHA));
        totalDexText.setText(String.valueOf(sumTotalDEX));

        // Rolls never reach 1 or 20, so each of these calls ends in the branch that shows both
        // buttons.
        updateButtonVisibility(strMinusButton, strPlusButton, strScoreText);
        updateButtonVisibility(chaMinusButton, chaPlusButton, chaScoreText);
        updateButtonVisibility(intMinusButton, intPlusButton, intScoreText);
        updateButtonVisibility(dexMinusButton, dexPlusButton, dexScoreText);
        updateButtonVisibility(wisMinusButton, wisPlusButton, wisScoreText);
        updateButtonVisibility(conMinusButton, conPlusButton, conScoreText);
        refreshTotals();
    }

    /**
     * Opens a cancelable dialog whose picker spans 1 to 20 and starts at the score's current
     * value, which must parse as an integer. The score, bonus and total views and the dialog
     * itself go to the confirm listener, so that listener decides what is written back.
     */
    void showNumberPicker(String title, final TextView score, final TextView mod, final TextView total){
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.character_creation_numberpicker);
        dialog.setCancelable(true);

        // set the custom dialog components
        TextView dialogheader = (TextView) dialog.findViewById(R.id.titleText);
        dialogheader.setText(title);

        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.numberpicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        numberPicker.setValue(Integer.parseInt(score.getText().toString()));
        numberPicker.setOnValueChangedListener(new PickerValueChangeListener(this, numberPicker));

        // only if the player already completed the dialog, do values get saved, else disregard changes
        dialog.findViewById(R.id.ButtonFeedComplete).setOnClickListener(new PickerConfirmListener(this, numberPicker, score, mod, total, dialog));
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new DialogCancelListener(this, dialog));

        dialog.show();
    }

    /**
     * Returns what one ability costs against the budget. score is the view being changed and
     * ability is the view being priced. They are compared by identity, so the changed ability is
     * priced at value, the new score, while every other ability uses its current text. Above 13
     * each point counts twice: 15 costs 15 + 2 = 17, while 13 costs 13.
     */
    int scoreCost(TextView score, TextView ability, int value){
        int scorecost = 0;
        // check if this calculation is for the score or any other score
        int otherScore = Integer.valueOf(String.valueOf(ability.getText()));
        if(score == ability){
            // this is the new score
            scorecost = value;
        }
        else{
            // it isn't
            scorecost = otherScore;
        }

        // check if the score and value are higher than 13, if so, the player pays more for this ability, 1 point for every new score after 13.
        if(scorecost>13){
            int cost = scorecost - 13;
            scorecost = scorecost + cost;
        }

        return scorecost;
    }

    /**
     * Prices a list of scores the same way as scoreCost and returns the budget minus their sum,
     * which is negative when overspent. For 10, 10, 10, 10, 10 and 16 the cost is 5 × 10 + (16 +
     * 3) = 69, leaving 6.
     */
    private int remainingPoints(ArrayList<Integer> numbers){
        int budgetCost = pointBudget;
        int totalScoresCost = 0;

        for(int i_ab: numbers){
            int cost = 0;
            // check if the score and value are higher than 13, if so, the player pays more for this ability, 1 point for every new score after 13.
            if(i_ab>13){
                cost = i_ab - 13;
                int scorecost = i_ab + cost;
                cost = scorecost;
            }
            else{
                cost = i_ab;
            }
            totalScoresCost += cost;
        }
        return (budgetCost - totalScoresCost);
    }

    /**
     * Recomputes each total as score plus bonus through applyBonus. It then stores the six totals
     * again under total_ability_STR and the other upper-case keys, which are separate from the
     * tag-based keys that applyBonus writes. Every score and bonus text must parse as an integer.
     */
    final void refreshTotals(){
        applyBonus(strScoreText, strModText, totalStrText);
        applyBonus(intScoreText, intModText, totalIntText);
        applyBonus(conScoreText, conModText, totalConText);
        applyBonus(wisScoreText, wisModText, totalWisText);
        applyBonus(chaScoreText, chaModText, totalChaText);
        applyBonus(dexScoreText, dexModText, totalDexText);

        mPrefs.setStringPref(getActivity(), "total_ability_STR", String.valueOf(totalStrText.getText()));
        mPrefs.setStringPref(getActivity(), "total_ability_INT", String.valueOf(totalIntText.getText()));
        mPrefs.setStringPref(getActivity(), "total_ability_CON", String.valueOf(totalConText.getText()));
        mPrefs.setStringPref(getActivity(), "total_ability_CHA", String.valueOf(totalChaText.getText()));
        mPrefs.setStringPref(getActivity(), "total_ability_DEX", String.valueOf(totalDexText.getText()));
        mPrefs.setStringPref(getActivity(), "total_ability_WIS", String.valueOf(totalWisText.getText()));
    }

    /**
     * Steps one score by 1: down when direction is "min", up for any other value. There is no range
     * check here, so the bounds rely on updateButtonVisibility hiding the buttons at 1 and 20.
     */
    void changeAbility(String ability, TextView score, TextView mod, String direction){
        // add or remove points from score depending on in or decrement
        int abilityScore = Integer.valueOf(String.valueOf(score.getText()));
        if(direction.equals("min")) {
            --abilityScore;
        }
        else{
            ++abilityScore;
        }
        // The total stored here is the raw score without its bonus; refreshTotals below recomputes
        // the displayed totals with bonuses.
        mPrefs.setIntPref(getActivity(), "ability_" + ability, abilityScore);
        mPrefs.setStringPref(getActivity(), "total_ability_" + ability, String.valueOf(abilityScore));
        // The view must hold the new score before refreshTotals runs, because refreshTotals reads
        // scores from the views.
        score.setText(String.valueOf(abilityScore));

        // calculate the spendable points that are left
        int strScoreCost = scoreCost(score, strScoreText, abilityScore);
        int intScoreCost = scoreCost(score, intScoreText, abilityScore);
        int wisScoreCost = scoreCost(score, wisScoreText, abilityScore);
        int dexScoreCost = scoreCost(score, dexScoreText, abilityScore);
        int chaScoreCost = scoreCost(score, chaScoreText, abilityScore);
        int conScoreCost = scoreCost(score, conScoreText, abilityScore);

        // apply the mods to the totals
        refreshTotals();

        int pointsLeft = pointBudget - strScoreCost - intScoreCost - wisScoreCost - dexScoreCost
                - chaScoreCost - conScoreCost;

        spendablePointsText.setText(String.valueOf(pointsLeft));

        // check if the points go below 0
        if (Integer.parseInt(spendablePointsText.getText().toString()) <= 0) {
            spendablePointsText.setTextColor(Color.RED);
        } else {
            TypedArray arr = getActivity().getTheme().obtainStyledAttributes(new int[] { android.R.attr.editTextColor });
            int hintColor = arr.getColor(0, 0);
            arr.recycle();
            spendablePointsText.setTextColor(hintColor);
        }
    }

    /**
     * Adds one read-only row to the feature list. The remove button is hidden but still takes its
     * space, the name field is disabled, and the open button passes the name view to
     * FeatPopupListener.
     */
    private void addFeatView(String feature, String note) {
        View comp = getActivity().getLayoutInflater().inflate(R.layout.feat, expandableLayout, false);
        View del = comp.findViewById(R.id.buttonremove);
        del.setVisibility(View.INVISIBLE);
        ((EditText) comp.findViewById(R.id.textViewNotes)).setText(note);
        TextView title = ((TextView) comp.findViewById(R.id.editName));
        title.setText(feature.trim());
        title.setEnabled(false);
        Button expandButton = (Button) comp.findViewById(R.id.buttonOpen);
        expandButton.setOnClickListener(new FeatPopupListener(this, title));
        expandableLayout.addView(comp);
    }

    /**
     * Writes score plus bonus into total, stores the score as an int under ability_ plus the score
     * view's tag, and stores the total as a string under total_ability_ plus the tag. Both
     * branches compute the same sum: score 15 with bonus 2 gives 17, and with bonus -1 gives 14.
     * The score view needs a tag, which onCreateView sets.
     */
    void applyBonus(TextView score, TextView bonus, TextView total){
        // check if an addition or subtraction is needed
        int iScoreValue = Integer.parseInt(score.getText().toString());
        int iBonusValue = Integer.parseInt(bonus.getText().toString());

        if(iBonusValue > 0){
            // add bonus to the score and set the total value in the textview
            iBonusValue = iScoreValue + iBonusValue;
            String sValue = String.valueOf(iBonusValue);

            total.setText(sValue);
            mPrefs.setIntPref(getActivity(), "ability_" + score.getTag().toString(), Integer.parseInt(score.getText().toString()));
            mPrefs.setStringPref(getActivity(), "total_ability_" + score.getTag().toString(), sValue);
        }

        else{
            // add the zero or negative bonus to the score and set the total value in the textview
            iBonusValue = iScoreValue + iBonusValue;
            String sValue = String.valueOf(iBonusValue);
            total.setText(sValue);
            mPrefs.setIntPref(getActivity(), "ability_" + score.getTag().toString(), Integer.parseInt(score.getText().toString()));
            mPrefs.setStringPref(getActivity(), "total_ability_" + score.getTag().toString(), sValue);
        }
    }

    /**
     * Hides the minus button at "1" and the plus button at "20", and shows both otherwise.
     * INVISIBLE keeps each hidden button's space, so the row layout does not shift.
     */
    void updateButtonVisibility(Button minButton, Button plusButton, TextView score) {
        // check if the score is the minimum to lock the minus button
        if (score.getText().equals("1")) {
            minButton.setVisibility(View.INVISIBLE);
            plusButton.setVisibility(View.VISIBLE);

        } else if (score.getText().equals("20")) {
            minButton.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.INVISIBLE);

        } else {
            minButton.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
        }
    }
}
