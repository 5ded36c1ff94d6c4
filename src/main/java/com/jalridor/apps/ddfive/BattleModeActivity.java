/*
 * Builds a combat screen for the character held in CharacterNavigationActivity.mCharacter.
 * onCreate applies the theme from preferences and reloads the saved spell and weapon ids for that
 * character, adding one row for each entry the database still returns. It then fills HP, AC,
 * initiative, ability modifiers and saves, and wires the roll, reset and add buttons to listener
 * classes. Those listeners call back into the package-visible methods here: showWeaponDialog and
 * showSpellDialog build pick lists pre-ticked from weaponIds and spellIds, addWeaponRow and
 * addSpellRow append rows, and connectWearable opens a Wearable API client. Spell headers depend
 * on firstSpellSection and lastSpellLevel, so they follow the order in which rows are added.
 */
package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.edit.CharacterInfoFragment;
import com.jalridor.apps.ddfive.modals.BattleArray;
import com.jalridor.apps.ddfive.modals.BattleItem;
import com.jalridor.apps.ddfive.modals.SpellItem;

import java.util.ArrayList;

public class BattleModeActivity extends AppCompatActivity {

    MySQLiteHelper database;
    ItemContent.Item character;
    /**
     * Ids of spells currently shown as rows; an id is added only after its database lookup
     * succeeds, and showSpellDialog uses the list to pre-tick entries.
     */
    ArrayList<Integer> spellIds = new ArrayList<>();
    /**
     * Ids of weapons currently shown as rows; an id is added only after its lookup succeeds, and
     * showWeaponDialog uses the list to pre-tick entries.
     */
    ArrayList<Integer> weaponIds = new ArrayList<>();
    TextView strSaveView;
    TextView chaSaveView;
    TextView wisSaveView;
    TextView intSaveView;
    TextView conSaveView;
    TextView dexSaveView;
    /**
     * The CHA save field, read by the CHA save roll button's DiceRollListener.
     */
    TextView bonusField;
    LinearLayout spellContainer;
    private LinearLayout weaponContainer;
    private SeekBar hpSeekBar;
    GoogleApiClient apiClient;
    /**
     * Forces a separator above the very first spell row, even when its level equals the starting
     * lastSpellLevel of 0.
     */
    private boolean firstSpellSection = true;
    /**
     * Level of the previous spell row; addSpellRow adds a new header when the next row's level
     * differs from it.
     */
    private int lastSpellLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 remains for any pref value outside "0" to "3", and then no setTheme call is made, so
        // the manifest theme applies.
        int theme = -1;
        // The intro dialog appears once; the flag is written right after it, so later launches
        // skip it.
        if(!mPrefs.getBooleanPref(this, "first_time_startup_battle", false)) {
            customDialog.showTextDialogBattle(this);
            mPrefs.setBooleanPref(this, "first_time_startup_battle", true);
        }
        mPrefs.setBooleanPref(this, "right_activity", false);
        switch (mPrefs.getStringPref(this, "pref_theme", "0")){
            case "1":
                theme = 1;
                break;
            case "2":
                theme = 2;
                break;
            case "3":
                theme = 3;
                break;
            case "0":
                theme = 0;
                break;
        }
        // setTheme has to run before setContentView below, because views take their styling when
        // they are inflated; for example, pref "2" maps to AppBlueTheme.
        switch(theme){
            case 3:
                setTheme(R.style.AppRedTheme);
                break;
            case 2:
                setTheme(R.style.AppBlueTheme);
                break;
            case 1:
                setTheme(R.style.AppDarkTheme);
                break;
            case 0:
                setTheme(R.style.AppTheme);
        }
        database = new MySQLiteHelper(this);
        setContentView(R.layout.activity_battlemode);
        // Read from a static field, which must be non-null when this activity starts; its id
        // string must parse as an int for the database calls below.
        character = CharacterNavigationActivity.mCharacter;
        // LOAD EQUIPMENT!!!
        BattleArray spellData = database.loadBattleEquipment(Integer.parseInt(character.id));
        // A null result means nothing is saved for this character, and both id lists stay empty.
        if(spellData != null) {
            //SpellIds
            String spellIdArray = spellData.getSpellids();
            if (spellIdArray != null) {
                // Ids are stored as one comma-joined string such as "4,17", and each piece goes
                // straight to parseInt. A piece with spaces or other text throws, and nothing here
                // catches it.
                if (!spellIdArray.equals("")) {
                    String[] spellIdsString;
                    if (spellIdArray.contains(","))
                        spellIdsString = spellIdArray.split(",");
                    else {
                        spellIdsString = new String[1];
                        spellIdsString[0] = spellIdArray;
                    }
                    for (String id : spellIdsString) {
                        if (id != null) {
                            SpellItem item = database.loadCharacterSpellById(Integer.parseInt(id));
                            // Ids whose spell no longer loads are dropped, so spellIds holds only
                            // ids that got a row.
                            if (item != null) {
                                spellIds.add(Integer.valueOf(id));
                                addSpellRow(item.getSpellname(), item.getId(), item.getLevel());
                            }
                        }
                    }
                }
            }
            //weapon IDs
            String weaponIdArray = spellData.getWeaponids();
            if (weaponIdArray != null) {
                // Parsed the same way as the spell ids; weapon ids the database does not return
                // are skipped and not kept in weaponIds.
                if (!weaponIdArray.equals("")) {
                    String[] weaponIdsString;
                    if (weaponIdArray.contains(","))
                        weaponIdsString = weaponIdArray.split(",");
                    else {
                        weaponIdsString = new String[1];
                        weaponIdsString[0] = weaponIdArray;
                    }
                    for (String id : weaponIdsString) {
                        if (id != null) {
                            BattleItem item = database.loadCharacterWeaponById(Integer.parseInt(id));
                            if (item != null) {
                                weaponIds.add(Integer.valueOf(id));
                                addWeaponRow(item.getId(), item.getName(), item.getType(), item.getAttack(), item.getDamage());
                            }
                        }
                    }
                }
            }
        }
        //SET LISTENERS!!!
        Button weaponButton = (Button) findViewById(R.id.buttonAddWeapon);
        weaponButton.setOnClickListener(new BattleModeEquipmentListener(this));
        Button addSpellButton = (Button) findViewById(R.id.buttonAddSpell);
        addSpellButton.setOnClickListener(new BattleSpellClickListener(this));
        //create actionbar
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch below
            // absorbs that, so the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                // show back button
                actionBar.setTitle("Battle mode");
            }
        }catch(Exception ignored){}

        final Button buttonResetSpells = (Button) findViewById(R.id.buttonResetSpells);
        buttonResetSpells.setOnClickListener(new DailyResetClickListener(this));

        hpSeekBar = (SeekBar)findViewById(R.id.seekBarHP);

        hpSeekBar.setOnSeekBarChangeListener(new BattleHpSeekBarListener(this));
        ((TextView)findViewById(R.id.editCURRENTHPscore)).setText(character.allitems.get("currenthp"));
        // Progress set here is clamped to the bar's current max. It is applied again in
        // wireSaveRollButtons after the CON update has set the computed max. A non-numeric current
        // HP leaves the bar where it was.
        try {
            int progress = Integer.parseInt(character.allitems.get("currenthp"));
            hpSeekBar.setProgress(progress);
        }catch(Exception ignored){ }
        ((TextView)findViewById(R.id.editACscore)).setText(character.allitems.get("ac"));
        ((TextView)findViewById(R.id.editIscore)).setText(character.allitems.get("initiative"));
        // select the TextViews that you need to modify
        strSaveView = (TextView) findViewById(R.id.editSTRmodSave);
        conSaveView = (TextView) findViewById(R.id.editCONmodSave);
        dexSaveView = (TextView) findViewById(R.id.editDEXmodSave);
        intSaveView = (TextView) findViewById(R.id.editINTmodSave);
        wisSaveView = (TextView) findViewById(R.id.editWISmodSave);
        chaSaveView = (TextView) findViewById(R.id.editCHAmodSave);
        // From here on, bonusField and chaSaveView refer to the same view.
        bonusField = chaSaveView;
        TextView strScoreView = (TextView) findViewById(R.id.editSTRmod);
        TextView conScoreView = (TextView) findViewById(R.id.editCONmod);
        TextView dexScoreView = (TextView) findViewById(R.id.editDEXmod);
        TextView intScoreView = (TextView) findViewById(R.id.editINTmod);
        TextView wisScoreView = (TextView) findViewById(R.id.editWISmod);
        TextView chaScoreView = (TextView) findViewById(R.id.editCHAmod);

        // These calls write normalised scores back into allitems, and the CON call sets the HP
        // bar's max. That is why they run before the button tags are read and before
        // wireSaveRollButtons.
        updateAbility("str_score", "str_save_score", strScoreView, strSaveView, "str_save");
        updateAbility("con_score", "con_save_score", conScoreView, conSaveView, "con_save");
        updateAbility("dex_score", "dex_save_score", dexScoreView, dexSaveView, "dex_save");
        updateAbility("int_score", "int_save_score", intScoreView, intSaveView, "int_save");
        updateAbility("wis_score", "wis_save_score", wisScoreView, wisSaveView, "wis_save");
        updateAbility("cha_score", "cha_save_score", chaScoreView, chaSaveView, "cha_save");

        ((TextView)findViewById(R.id.character_name)).setText(character.name);
        //Set class data
        String[] classData = database.classData(Integer.parseInt(character.id));
        TextView classView = (TextView) findViewById(R.id.characterclass);
        TextView levelView = (TextView) findViewById(R.id.leveltext);
        // Index 0 fills the class view and index 1 the level view; a null result leaves both as
        // the layout set them.
        if(classData != null) {
            classView.setText(classData[0]);
            levelView.setText(classData[1]);
        }

        // Set listeners for the rolling button
        Button btnInit = (Button) findViewById(R.id.btnRollInitiative);
        btnInit.setOnClickListener(new BattleModeScoreDiceClickListener(this));

        // Set listeners for the rolling button
        BattleModeAbilityDiceClickListener listener = new BattleModeAbilityDiceClickListener(this);
        // One listener instance serves all six ability buttons. Each button's tag carries its
        // ability's score string, read after updateAbility has normalised it (for example, "08" is
        // stored as "8").
        Button btnStr = (Button) findViewById(R.id.btnRollStr);
        btnStr.setOnClickListener(listener);
        btnStr.setTag(character.allitems.get("str_score"));

        Button btnInt = (Button) findViewById(R.id.btnRollIntMod);
        btnInt.setOnClickListener(listener);
        btnInt.setTag(character.allitems.get("int_score"));

        Button btnDex = (Button) findViewById(R.id.btnRollDexMod);
        btnDex.setOnClickListener(listener);
        btnDex.setTag(character.allitems.get("dex_score"));

        Button btnCha = (Button) findViewById(R.id.btnRollChaMod);
        btnCha.setOnClickListener(listener);
        btnCha.setTag(character.allitems.get("cha_score"));

        Button btnCon = (Button) findViewById(R.id.btnRollConMod);
        btnCon.setOnClickListener(listener);
        btnCon.setTag(character.allitems.get("con_score"));

        Button btnWis = (Button) findViewById(R.id.btnRollWisMod);
        btnWis.setOnClickListener(listener);
        btnWis.setTag(character.allitems.get("wis_score"));
        // Set listeners for the rolling button
        wireSaveRollButtons();
    }

    /**
     * Up/Home closes this screen with finish(); every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Lists only the entries whose isWeapon() is true. items, checkedItems and originallyChecked
     * are parallel arrays indexed by position in that filtered list. For example, if the second
     * weapon's id is in weaponIds, index 1 starts ticked in both boolean arrays.
     */
    final void showWeaponDialog(ArrayList<BattleItem> allspells){
        // keep only the weapons
        ArrayList<BattleItem> badSpells = new ArrayList<BattleItem>();
        for(BattleItem item : allspells)
            if(item.isWeapon())
                badSpells.add(item);
        final String[] items = new String[badSpells.size()];
        final boolean[] checkedItems = new boolean[badSpells.size()];
        // Kept apart from checkedItems, which the dialog updates as the user ticks, so the
        // starting state stays available to the OK listener.
        final boolean[] originallyChecked = new boolean[badSpells.size()];

        int counter;
        counter = 0; // Loop counter, to be used as item index
        for(BattleItem item : badSpells){
            items[counter] = item.getName();
            checkedItems[counter] = false;
            if(weaponIds != null)
                for(int id : weaponIds)
                    if (item.getId() == id) {
                        checkedItems[counter] = true;
                        originallyChecked[counter] = true;
                    }
            counter++;
        }

        // The same checkedItems array goes to the list, the OK listener and the select-all
        // listener, so all three work on one set of ticks.
        AlertDialog levelDialog = new AlertDialog.Builder(this)
                .setTitle("Select your weapons")
                .setMultiChoiceItems(items, checkedItems,
                        new BattleModeMultiChoiceListener(this))
                .setPositiveButton("OK", new BattleItemsSelectListener(this, items, checkedItems, originallyChecked, badSpells))
                .setNeutralButton("Select all", new BattleModeCancelListener(this))
                .create();

        // getButton returns null until the dialog is shown, so the neutral button can be rewired
        // only after show().
        levelDialog.show();

        /** Overrides the neutral button click, so the dialog does not close when it is pressed. **/

        levelDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SpellDialogSelectAllListener(this, levelDialog, checkedItems));
    }

    /**
     * Each save button gets its own listener instance, constructed with this activity.
     */
    private void wireSaveRollButtons(){
        // Set listeners for the rolling button

        Button strBtn = (Button) findViewById(R.id.btnRollStrSave);
        strBtn.setOnClickListener(new BattleModeTextDiceClickListener(this));
        Button intBtn = (Button) findViewById(R.id.btnRollINTSave);
        intBtn.setOnClickListener(new BattleModeFieldDiceClickListener(this));
        Button dexBtn = (Button) findViewById(R.id.btnRollDexSave);
        dexBtn.setOnClickListener(new BattleDiceClickListener(this));
        Button wisBtn = (Button) findViewById(R.id.btnRolLWISSave);
        wisBtn.setOnClickListener(new BattleModeDiceListener(this));
        Button chaBtn = (Button) findViewById(R.id.btnRollCHASave);
        chaBtn.setOnClickListener(new DiceRollListener(this));
        Button conBtn = (Button) findViewById(R.id.btnRollConSave);
        conBtn.setOnClickListener(new BattleModeAltDiceListener(this));
        // Reapplies current HP now that setAbilityScore has set the bar's max from CON; a value
        // above the bar's earlier max was clamped at the first call in onCreate.
        try {
            int progress = Integer.parseInt(character.allitems.get("currenthp"));
            hpSeekBar.setProgress(progress);
        }catch(Exception ignored){}
    }

    /**
     * Fills one ability's modifier and save views. A stored save value under abilitySave is shown
     * as it is; otherwise the save is computed from getModStatistic. Nothing happens if the score
     * key is absent.
     */
    private void updateAbility(String abilityScore, String abilitySave, TextView scoreView, TextView saveView, String prefString){
        int mod = 0;
        int proficiencyBonus = 0;
        // A missing or non-numeric proficiency leaves the bonus at 0, and the stack trace is
        // printed.
        try {
            proficiencyBonus = Integer.parseInt(character.allitems.get("proficiency"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(character.allitems.containsKey(abilityScore)) {
            setAbilityScore(character.allitems.get(abilityScore), scoreView, abilityScore);
            if(character.allitems.containsKey(abilitySave))
                saveView.setText(character.allitems.get(abilitySave));
            else {
                // A non-empty prefString entry marks the save as proficient: for example,
                // proficiency "2" adds 2 to the modifier. An empty entry adds mod, which stays 0.
                if (!character.allitems.get(prefString).equals("")) {
                    saveView.setText("" + (CharacterInfoFragment.getModStatistic(character.allitems.get(abilityScore)) + proficiencyBonus));
                } else {
                    saveView.setText("" + (CharacterInfoFragment.getModStatistic(character.allitems.get(abilityScore)) + mod));
                }
            }
        }
    }

    /**
     * Shows floor((score - 10) / 2), with a leading "+" only when it is positive: 15 gives "+2",
     * 10 gives "0" and 9 gives "-1". The score is written back to allitems as a plain int string,
     * so "08" becomes "8". An empty score changes nothing, while any other non-integer text throws
     * from parseInt.
     */
    private void setAbilityScore(String score, TextView scoreView, String abilityScore){
        if(!score.equals("")) {
            int scoreInt = Integer.parseInt(score);
            int mod = (int) Math.floor((scoreInt - 10.f) /2.f);
            if(mod > 0) {
                scoreView.setText("+" + mod);
            }else{
                scoreView.setText(""+mod);
            }
            // CON also drives max HP: the database total for this modifier becomes both the bar's
            // max and the Max HP label.
            if(abilityScore.equals("con_score")){
                character.allitems.put("con_score", String.valueOf(scoreInt));
                TextView view = (TextView)findViewById(R.id.editCURRENTHPscore);
                int totalSum = database.getCharacterHealth(mod, character.id, 0);
                hpSeekBar.setMax(totalSum);
                ((TextView)findViewById(R.id.currentMaxHP)).setText("Max HP: " + totalSum);
                //Check if the current HP is set
                if(view.getText().toString().trim().equals("") || view.getText().toString().trim().equals("10")){
                    view.setText(""+ totalSum);
                    hpSeekBar.setProgress(totalSum);
                }
                hpSeekBar.refreshDrawableState();
            } else
                character.allitems.put(abilityScore, String.valueOf(scoreInt));
        }
    }

    /**
     * Static entry point, so code holding an activity reference can add a weapon row through the
     * private instance method.
     */
    static void addWeaponRow(BattleModeActivity activity, int id, String weaponName, String weaponType, String attackBonus, String damage) {
        activity.addWeaponRow(id, weaponName, weaponType, attackBonus, damage);
    }

    /**
     * Inflates one weapon_battle row with attachToRoot false, fills in its texts, and appends it
     * at the bottom of the expandable container; the row's delete button is bound to this weapon's
     * id.
     */
    private void addWeaponRow(int id, String weaponName, String weaponType, String attackBonus, String damage){

        weaponContainer = (LinearLayout) findViewById(R.id.expandablelayout);
        LayoutInflater inflater = getLayoutInflater();
        final View addView = inflater.inflate(R.layout.weapon_battle, weaponContainer, false);

        Button deleteButton = (Button) addView.findViewById(R.id.buttonDelete);

        deleteButton.setOnClickListener(new DeleteWeaponListener(this, id));

        TextView weaponNameView = (TextView) addView.findViewById(R.id.weaponname);
        TextView damageView = (TextView) addView.findViewById(R.id.weapontypes);
        TextView attackView = (TextView) addView.findViewById(R.id.attackdamage);
        TextView damageRolled = (TextView) addView.findViewById(R.id.damagerolled);

        weaponNameView.setText(weaponName);
        damageRolled.setText(damage);
        attackView.setText(attackBonus);

        damageView.setText(weaponType);

        weaponContainer.addView(addView);

    }

    /**
     * Appends one spell row, inserting a separator header first when this is the first row or its
     * level differs from the previous row's. Rows are expected grouped by level: levels 1, 2, 1
     * added in that order produce three headers.
     */
    void addSpellRow(String spellName, final int id, int level){

        spellContainer = (LinearLayout) findViewById(R.id.expandablelayout2);
        LayoutInflater inflater = getLayoutInflater();
        final View addView = inflater.inflate(R.layout.spell_battle, spellContainer, false);

        AppCompatButton deleteButton = (AppCompatButton) addView.findViewById(R.id.buttonDelete);

        deleteButton.setOnClickListener(new DeleteSpellListener(this, id));

        TextView spellNameView = (TextView) addView.findViewById(R.id.spellname);
        Button openSpellButton = (Button) addView.findViewById(R.id.openspell);
        // The spell id travels on the open button's tag, so one listener class can serve every
        // row.
        openSpellButton.setTag(id);
        openSpellButton.setOnClickListener(new BattleModeSpellPopupListener(this));
        View addSep = getLayoutInflater().inflate(R.layout.separator, spellContainer, false);
        TextView slotLevel = (TextView) addSep.findViewById(R.id.slotlevel);
        TextView slotDash = (TextView) addSep.findViewById(R.id.slot);
        if(level != lastSpellLevel || firstSpellSection) {
            firstSpellSection = false;
            TextView nameSep = (TextView) addSep.findViewById(R.id.editName);
            slotLevel.setVisibility(View.VISIBLE);
            if(character.allitems.containsKey("spellsperday")){
                // split with limit -1 keeps trailing empty fields, so an entry with empty slots
                // still counts to 20. Only then is the slot text set, read at index level + 10;
                // for example, level 3 reads index 13.
                String[] spellslots = character.allitems.get("spellsperday").split(",", -1);
                Log.v("spells length", ""+spellslots.length);
                if(spellslots.length == 20) {
                    slotLevel.setText(spellslots[(level + 10)]);
                    slotDash.setVisibility(View.VISIBLE);
                }
            }
            // Cantrips get a header but no slot count or dash.
            if(level == 0) {
                nameSep.setText("Cantrips");
                slotDash.setVisibility(View.GONE);
                slotLevel.setVisibility(View.GONE);
            }else{
                nameSep.setText("Spells level " + level);
            }
            spellContainer.addView(addSep);
        }
        // Updated for every row, so the next call compares against this one.
        lastSpellLevel = level;
        Button spellCastButton = (Button) addView.findViewById(R.id.buttonCast);
        // The cast button gets the slot TextView from the separator inflated in this call.
        spellCastButton.setOnClickListener(new BattleModeIncrementListener(this, slotLevel));

        spellNameView.setText(spellName);
        spellContainer.addView(addView);
    }

    /**
     * Works like showWeaponDialog but without filtering: every entry in allspells is listed, and
     * those whose id appears in spellIds start ticked in both checkedItems and originallyChecked.
     */
    final void showSpellDialog(ArrayList<SpellItem> allspells){

        final String[] items = new String[allspells.size()];
        final boolean[] checkedItems = new boolean[allspells.size()];
        final boolean[] originallyChecked = new boolean[allspells.size()];

        int counter;
        counter = 0; // Loop counter, to be used as item index
        for(SpellItem item : allspells){
            items[counter] = item.getSpellname();
            checkedItems[counter] = false;
            if(item != null && spellIds != null) {
                for (int id : spellIds)
                    if (item.getId() == id) {
                        checkedItems[counter] = true;
                        originallyChecked[counter] = true;
                    }
            }
            counter++;
        }

        AlertDialog levelDialog = new AlertDialog.Builder(this)
                .setTitle("Select your spells")
                .setMultiChoiceItems(items, checkedItems,
                        new BattleModeItemChoiceListener(this))
                .setPositiveButton("OK", new BattleModeAddSpellsListener(this, items, checkedItems, originallyChecked, allspells))
                .setNeutralButton("Select all", new BattleModeEmptyDialogListener(this))
                .create();

        // As in the weapon dialog, the neutral button is rewired only after show(), once it
        // exists.
        levelDialog.show();

        /** Overrides the neutral button click, so the dialog does not close when it is pressed. **/

        levelDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SpellDialogSelectAllListener(this, levelDialog, checkedItems));
    }

    /**
     * Builds a Wearable API client whose connection callbacks carry con and str, then starts
     * connecting. connect() returns at once and the outcome arrives through those callbacks; build
     * or connect errors are only printed.
     */
    final void connectWearable(int con,int str) {
        try {
            // Each call replaces apiClient with a new client.
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new BattleWearConnectionCallbacks(this, con, str))
                    .addOnConnectionFailedListener(new BattleWearConnectionFailedListener(this))
                    .addApi(Wearable.API)
                    .build();
            apiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
