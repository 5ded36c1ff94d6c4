/*
 * Shows one character's sheet for editing and writes it back. onCreate picks up the shared
 * character object and a database helper. onCreateView then inflates the layout and fills it from
 * the character's allitems map, deriving save values and ability modifiers where no stored value
 * exists, and hands this fragment to a separate listener class for each control. Edits flow back
 * into allitems through updateAbilityModifier, and in full through saveCharacter, which persists
 * with AddOrUpdateCharacter and records the character in ItemContent.ITEMS. Avatars come from
 * bundled assets or from files written to app-private storage.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.adapters.ImageAdapter;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fragment whose state lives in the character's allitems map and the view fields below. onCreate
 * must run with an "item_id" argument before onCreateView, because only that path sets character
 * and dbHelper, which the view setup uses directly.
 */
public class CharacterInfoFragment extends Fragment {
    /**
     * Assigned from CharacterNavigationActivity.mCharacter in onCreate, so it is the same object
     * as that static, and every put here is visible through it.
     */
    ItemContent.Item character;
    LinearLayout rootView;
    /**
     * Position of this character in ItemContent.ITEMS; -1 means it is not in the list yet, and
     * saveCharacter appends it and stores the new index.
     */
    int itemIndex = -1;
    MySQLiteHelper dbHelper;

    ImageButton avatarButton;

    /**
     * Replaced by a new client on every connectWearable call.
     */
    GoogleApiClient apiClient;

    /**
     * Returns floor((score - 10) / 2) for a numeric string, for example "15" gives floor(2.5) = 2
     * and "9" gives floor(-0.5) = -1. Non-numeric, empty or null input prints the exception and
     * returns 0.
     */
    public static int getModStatistic(String modscore) {
        int score = 0;
        try {
            // The float cast makes the division fractional so floor rounds odd negative
            // differences down; integer division would give 0 for a score of 9 instead of -1.
            score = (int) Math.floor(((float) Integer.parseInt(modscore) - 10) / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    /**
     * The Handler is created on the calling thread, which is the main thread when called from
     * onCreateView or onResume, so the runnable can post back to the UI thread while running on
     * its own new Thread.
     */
    public void delayedStart(int mSeconds) {
        // Prepare the Runnable
        Handler myHandler = new Handler();
        DelayedStartRunnable myRunnable = new DelayedStartRunnable(this, myHandler, mSeconds);
        // Prepare the Thread
        Thread myThread = new Thread(myRunnable);
        // start executing the Thread
        myThread.start();
    }

    /**
     * Handles the image chosen for request code 100: the picked bitmap is decoded, written to a
     * private file named after the character id, and that absolute path becomes the "avatar"
     * entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, leaves the avatar unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), selectedImage);
                // The file is written before the view is updated, so the path stored in allitems
                // is the one loadAvatarBitmap will later read.
                String path = saveAvatar(bitmap, this.character.id);
                character.allitems.put("avatar", path);
                setAvatar(bitmap, path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only fills character, itemIndex and dbHelper when the arguments hold "item_id"; itemIndex
     * falls back to -1 if the key maps to no int.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().containsKey("item_id")) {
            character = CharacterNavigationActivity.mCharacter;
            itemIndex = getArguments().getInt("item_id", -1);
            dbHelper = new MySQLiteHelper(getActivity());
        }
    }

    /**
     * Builds the sheet in a fixed order: wiring listeners and adapters, restoring save ticks,
     * filling scores and derived saves, attaching toggle listeners, then the remaining text
     * fields, the avatar and the money and XP values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        rootView = (LinearLayout) inflater
                .inflate(R.layout.charactersheet, container, false);

        Button levelUp = rootView.findViewById(R.id.buttonLevelUp);

        Button openClass = (Button) rootView.findViewById(R.id.buttonClassLevel);
        TextView classLevel = (TextView) rootView.findViewById(R.id.ClassLevel);
        levelUp.setOnClickListener(new ClassOpenClickListener(this));
        openClass.setOnClickListener(new OpenClassClickListener(this));
        Button openFeats = (Button) rootView.findViewById(R.id.buttonFeats);
        openFeats.setOnClickListener(new OpenFeatsClickListener(this));



        ImageButton refreshHp = (ImageButton) rootView.findViewById(R.id.refreshHP);
        refreshHp.setOnClickListener(new DelayedStartClickListener(this));

        Button openBg = (Button) rootView.findViewById(R.id.buttonOpenBackground);
        openBg.setOnClickListener(new ClassPopupClickListener(this));
        Button openRace = rootView.findViewById(R.id.buttonOpenRace);
        openRace.setOnClickListener(new RacePopupClickListener(this));

        Button rollInitiative = rootView.findViewById(R.id.btnRollInitiative);
        rollInitiative.setOnClickListener(new IntelligenceDiceClickListener(this));

        Button rollPerception = rootView.findViewById(R.id.btnRollPerception);
        rollPerception.setOnClickListener(new PerceptionDiceClickListener(this));

        AutoCompleteTextView editRace = (AutoCompleteTextView) rootView.findViewById(R.id.editRace);
        AutoCompleteTextView editAlignment = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteAllignment);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.editBackground);
        String[] bgs = dbHelper.loadClassBackgrounds();
        // Background suggestions appear after one typed character; race and alignment below need
        // two.
        autoCompleteTextView.setThreshold(1);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getActivity(),
                android.R.layout.simple_spinner_item, bgs);
        autoCompleteTextView.setAdapter(adapter);

        // Progress comes from the stored "currenthp"; a missing or non-numeric value leaves the
        // bar at its layout default.
        hpSeekBar = (SeekBar)rootView.findViewById(R.id.seekBarHP);
        try {
            int hp = Integer.parseInt(character.allitems.get("currenthp"));
            hpSeekBar.setProgress(hp);
        } catch (Exception e) {

        }
        // The listener is attached after the initial setProgress, so restoring the stored HP does
        // not notify it.
        hpSeekBar.setOnSeekBarChangeListener( new HpSeekBarListener(this));

        // race list.
        String[] races = dbHelper.loadRaceNames();
        String[] alligments = dbHelper.loadClassAlignments();

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this.getActivity(),
                android.R.layout.simple_spinner_item, races);
        editRace.setThreshold(2);
        editRace.setAdapter(adapter2);

        // alignent list.

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this.getActivity(),
                android.R.layout.simple_spinner_item, alligments);
        editAlignment.setThreshold(2);
        editAlignment.setAdapter(adapter3);

        // One focus listener instance is shared by all six score fields; each field tells it which
        // modifier field to update through its view tag.
        View.OnFocusChangeListener ofcl = new CharacterInfoFocusListener(this);
        // statistics.
        ((EditText) rootView.findViewById(R.id.editACscore)).setOnFocusChangeListener(new StatFieldFocusListener(this));
        // The tag links each score field to its modifier field; updateAbilityModifier reads it
        // back with view.getTag().
        strScoreField = (EditText) rootView.findViewById(R.id.editSTRscore);
        strScoreField.setTag(rootView.findViewById(R.id.editSTRmod));
        strScoreField.setOnFocusChangeListener(ofcl);
        intScoreField = (EditText) rootView.findViewById(R.id.editINTscore);
        intScoreField.setTag(rootView.findViewById(R.id.editINTmod));
        intScoreField.setOnFocusChangeListener(ofcl);
        wisScoreField = (EditText) rootView.findViewById(R.id.editWISscore);
        wisScoreField.setTag(rootView.findViewById(R.id.editWISmod));
        wisScoreField.setOnFocusChangeListener(ofcl);
        dexScoreField = (EditText) rootView.findViewById(R.id.editDEXscore);
        dexScoreField.setTag(rootView.findViewById(R.id.editDEXmod));
        dexScoreField.setOnFocusChangeListener(ofcl);
        conScoreField = (EditText) rootView.findViewById(R.id.editCONscore);
        conScoreField.setTag(rootView.findViewById(R.id.editCONmod));
        conScoreField.setOnFocusChangeListener(ofcl);
        chaScoreField = (EditText) rootView.findViewById(R.id.editCHAscore);
        chaScoreField.setTag(rootView.findViewById(R.id.editCHAmod));
        chaScoreField.setOnFocusChangeListener(ofcl);

        // Save fields are only looked up here; their values are set further down once the save
        // checkboxes are restored.
        strSaveField = (EditText) rootView.findViewById(R.id.editSTRmodSave);
        conSaveField = (EditText) rootView.findViewById(R.id.editCONmodSave);
        dexSaveField = (EditText) rootView.findViewById(R.id.editDEXmodSave);
        intSaveField = (EditText) rootView.findViewById(R.id.editINTmodSave);
        wisSaveField = (EditText) rootView.findViewById(R.id.editWISmodSave);
        chaSaveField = (EditText) rootView.findViewById(R.id.editCHAmodSave);


        // One listener serves all six roll buttons, which differ only by tag. Each tag is the
        // stored score string as it was when the view was built; later edits to the score fields
        // do not change it.
        AbilityModifierDiceListener abl = new AbilityModifierDiceListener(this);
        Button strRoll = (Button) rootView.findViewById(R.id.btnRollStr);
        strRoll.setOnClickListener(abl);
        strRoll.setTag(character.allitems.get("str_score"));

        Button intRoll = (Button) rootView.findViewById(R.id.btnRollInt);
        intRoll.setOnClickListener(abl);
        intRoll.setTag(character.allitems.get("int_score"));

        Button dexRoll = (Button) rootView.findViewById(R.id.btnRollDex);
        dexRoll.setOnClickListener(abl);
        dexRoll.setTag(character.allitems.get("dex_score"));

        Button chaRoll = (Button) rootView.findViewById(R.id.btnRollCha);
        chaRoll.setOnClickListener(abl);
        chaRoll.setTag(character.allitems.get("cha_score"));

        Button conRoll = (Button) rootView.findViewById(R.id.btnRollCon);
        conRoll.setOnClickListener(abl);
        conRoll.setTag(character.allitems.get("con_score"));

        Button wisRoll = (Button) rootView.findViewById(R.id.btnRollWis);
        wisRoll.setOnClickListener(abl);
        wisRoll.setTag(character.allitems.get("wis_score"));

        // Each save roll button gets its own listener class, unlike the ability rolls above, which
        // share one.
        Button strSaveRoll = (Button) rootView.findViewById(R.id.btnRollStrSave);
        strSaveRoll.setOnClickListener(new FirstFieldDiceListener(this));

        Button intSaveRoll = (Button) rootView.findViewById(R.id.btnRollIntSave);
        intSaveRoll.setOnClickListener(new SecondFieldDiceListener(this));

        Button dexSaveRoll = (Button) rootView.findViewById(R.id.btnRollDexSave);
        dexSaveRoll.setOnClickListener(new ThirdFieldDiceListener(this));

        Button wisSaveRoll = (Button) rootView.findViewById(R.id.btnRollWisSave);
        wisSaveRoll.setOnClickListener(new FourthFieldDiceListener(this));

        Button conSaveRoll = (Button) rootView.findViewById(R.id.btnRollConSave);
        conSaveRoll.setOnClickListener(new DiceRollOnClickListener(this));

        Button chaSaveRoll = (Button) rootView.findViewById(R.id.btnRollChaSave);
        chaSaveRoll.setOnClickListener(new SecondDiceRollOnClickListener(this));


        TextView explain = (TextView) rootView.findViewById(R.id.textViewExplain);
        explain.setOnClickListener(new InfoFragmentClickListener(this));

        // avatar
        avatarButton = (ImageButton) rootView.findViewById(R.id.imbtnAvatar);
        avatarButton.setOnClickListener(new OpenInfoDialogListener(this));

        // All filling from the map happens only when a character is present.
        if (character != null) {
            if (character.allitems.containsKey("temp_hp")) {
                ((EditText) rootView.findViewById(R.id.editTempHP)).setText(character.allitems.get("temp_hp"));
            }
            ((EditText) rootView.findViewById(R.id.editCURRENTHPscore)).setText(character.allitems.get("currenthp"));

            // save check boxes.
            restoreSaveCheckBox("str_save", (CheckBox) rootView.findViewById(R.id.checkSTRsave));
            // The ticks must be restored before the derived save values below, which read each
            // checkbox's state, and before the toggle listeners are attached further down, so
            // restoring a tick does not add the proficiency bonus a second time.
            restoreSaveCheckBox("int_save", (CheckBox) rootView.findViewById(R.id.checkINTsave));
            restoreSaveCheckBox("con_save", (CheckBox) rootView.findViewById(R.id.checkCONsave));
            restoreSaveCheckBox("wis_save", (CheckBox) rootView.findViewById(R.id.checkWISsave));
            restoreSaveCheckBox("cha_save", (CheckBox) rootView.findViewById(R.id.checkCHAsave));
            restoreSaveCheckBox("dex_save", (CheckBox) rootView.findViewById(R.id.checkDEXsave));

            // here we construct the proficiency boni, based on which are checked and which are not.
            int proficiency = 0;
            try {
                // A missing or non-numeric "proficiency" leaves it at 0, so derived saves then
                // equal the bare modifier.
                proficiency = Integer.parseInt(character.allitems.get("proficiency"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (character.allitems.containsKey("str_score")) {
                strScoreField.setText(character.allitems.get("str_score"));
                // Passing false runs the lost-focus branch, which writes the modifier field from
                // the score just set.
                updateAbilityModifier(strScoreField, false);
                if (character.allitems.containsKey("str_save_score")) {
                    strSaveField.setText(character.allitems.get("str_save_score"));
                } else {
                    // The save value is derived only when no stored "str_save_score" exists. It is
                    // the ability modifier, plus proficiency when the save box is ticked. For
                    // example, a score of 14 with proficiency 2 and the box ticked gives 2 + 2 =
                    // 4. With the box clear it gives 2.
                    int prof = 0;
                    if (((CheckBox) rootView.findViewById(R.id.checkSTRsave)).isChecked()) {
                        prof = proficiency;
                    }
                    int score = getModStatistic(character.allitems.get("str_score"));
                    strSaveField.setText("" + (score + prof));
                }
            }
            if (character.allitems.containsKey("int_score")) {
                intScoreField.setText(character.allitems.get("int_score"));
                updateAbilityModifier(intScoreField, false);
                if (character.allitems.containsKey("int_save_score")) {
                    intSaveField.setText(character.allitems.get("int_save_score"));
                } else {
                    int prof = 0;
                    if (((CheckBox) rootView.findViewById(R.id.checkINTsave)).isChecked()) {
                        prof = proficiency;
                    }
                    int score = getModStatistic(character.allitems.get("int_score"));
                    intSaveField.setText("" + (score + prof));
                }
            }
            if (character.allitems.containsKey("con_score")) {
                conScoreField.setText(character.allitems.get("con_score"));
                // For constitution this call also recomputes maximum HP and the HP bar and
                // contacts the wearable, so this happens every time the sheet is built with a
                // stored "con_score".
                updateAbilityModifier(conScoreField, false);
                if (character.allitems.containsKey("con_save_score")) {
                    conSaveField.setText(character.allitems.get("con_save_score"));
                } else {
                    int prof = 0;
                    if (((CheckBox) rootView.findViewById(R.id.checkCONsave)).isChecked()) {
                        prof = proficiency;
                    }
                    int score = getModStatistic(character.allitems.get("con_score"));
                    conSaveField.setText("" + (score + prof));
                }
            }

            if (character.allitems.containsKey("wis_score")) {
                wisScoreField.setText(character.allitems.get("wis_score"));
                updateAbilityModifier(wisScoreField, false);
                if (character.allitems.containsKey("wis_save_score")) {
                    wisSaveField.setText(character.allitems.get("wis_save_score"));
                } else {
                    int prof = 0;
                    if (((CheckBox) rootView.findViewById(R.id.checkWISsave)).isChecked()) {
                        prof = proficiency;
                    }
                    int score = getModStatistic(character.allitems.get("wis_score"));
                    wisSaveField.setText("" + (score + prof));
                }
            }
            if (character.allitems.containsKey("cha_score")) {
                chaScoreField.setText(character.allitems.get("cha_score"));
                updateAbilityModifier(chaScoreField, false);
                if (character.allitems.containsKey("cha_save_score")) {
                    chaSaveField.setText(character.allitems.get("cha_save_score"));
                } else {
                    int prof = 0;
                    if (((CheckBox) rootView.findViewById(R.id.checkCHAsave)).isChecked()) {
                        prof = proficiency;
                    }
                    int score = getModStatistic(character.allitems.get("cha_score"));
                    chaSaveField.setText("" + (score + prof));
                }
            }
            if (character.allitems.containsKey("dex_score")) {
                dexScoreField.setText(character.allitems.get("dex_score"));
                updateAbilityModifier(dexScoreField, false);
                if (character.allitems.containsKey("dex_save_score")) {
                    dexSaveField.setText(character.allitems.get("dex_save_score"));
                } else {
                    int prof = 0;
                    if (((CheckBox) rootView.findViewById(R.id.checkDEXsave)).isChecked()) {
                        prof = proficiency;
                    }
                    int score = getModStatistic(character.allitems.get("dex_score"));
                    dexSaveField.setText("" + (score + prof));
                }
            }

            ((CheckBox) rootView.findViewById(R.id.checkSTRsave)).setOnCheckedChangeListener(new StrSaveToggleListener(this));
            ((CheckBox) rootView.findViewById(R.id.checkCONsave)).setOnCheckedChangeListener(new ConSaveToggleListener(this));
            ((CheckBox) rootView.findViewById(R.id.checkDEXsave)).setOnCheckedChangeListener(new DexSaveToggleListener(this));
            ((CheckBox) rootView.findViewById(R.id.checkINTsave)).setOnCheckedChangeListener(new IntSaveToggleListener(this));
            ((CheckBox) rootView.findViewById(R.id.checkWISsave)).setOnCheckedChangeListener(new WisSaveToggleListener(this));
            ((CheckBox) rootView.findViewById(R.id.checkCHAsave)).setOnCheckedChangeListener(new ChaSaveToggleListener(this));
            // rest.
            if (character.allitems.containsKey("speed")) ((EditText) rootView.findViewById(R.id.editSpeed)).setText(character.allitems.get("speed"));
            // These fields are only overwritten when the key exists, so missing keys keep the
            // layout's default text.
            if (character.allitems.containsKey("languages")) ((EditText) rootView.findViewById(R.id.editLanguages)).setText(character.allitems.get("languages"));
            if (character.allitems.containsKey("age")) ((EditText) rootView.findViewById(R.id.editAge)).setText(character.allitems.get("age"));
            if (character.allitems.containsKey("height")) ((EditText) rootView.findViewById(R.id.editHeight)).setText(character.allitems.get("height"));
            if (character.allitems.containsKey("weight")) ((EditText) rootView.findViewById(R.id.editWeight)).setText(character.allitems.get("weight"));

            // avatar!

            if (character.allitems.containsKey("avatar")) {
                // The avatar value is tried first as a bundled asset name under "characters/", and
                // on failure as a file path. Paths written by saveAvatar are absolute, so they
                // fail the asset lookup and take the file branch.
                String picName = character.allitems.get("avatar");
                try {
                    InputStream assetStream = getActivity().getAssets().open("characters/" + picName);
                    Drawable d = Drawable.createFromStream(assetStream, null);
                    assetStream.close();
                    avatarButton.setImageDrawable(d);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // not a bundled asset, so load it as a file path.
                    try {
                        // loadAvatarBitmap returns null when the file cannot be read, which leaves
                        // the button with no image.
                        Bitmap b = loadAvatarBitmap(character.allitems.get("avatar"));
                        avatarButton.setImageBitmap(b);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            ((EditText) rootView.findViewById(R.id.editCharactername)).setText(character.name);
            ((EditText) rootView.findViewById(R.id.editPlayername)).setText(character.allitems.get("playername"));
            ((AutoCompleteTextView) rootView.findViewById(R.id.editClass)).setText(character.allitems.get("classlevel"));
            ((AutoCompleteTextView) rootView.findViewById(R.id.editRace)).setText(character.allitems.get("race"));
            ((AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteAllignment)).setText(character.allitems.get("alignment"));
            ((EditText) rootView.findViewById(R.id.editACscore)).setText(character.allitems.get("ac"));
            ((EditText) rootView.findViewById(R.id.editIscore)).setText(character.allitems.get("initiative"));
            ((AutoCompleteTextView) rootView.findViewById(R.id.editBackground)).setText(character.allitems.get("background"));
            EditText proficiencyBonus = ((EditText) rootView.findViewById(R.id.editProficiency));
            proficiencyBonus.setText(character.allitems.get("proficiency"));
            // The focus listener receives the proficiency field itself as well as this fragment.
            proficiencyBonus.setOnFocusChangeListener(new ProficiencySaveFocusListener(this, proficiencyBonus));
            ((EditText) rootView.findViewById(R.id.editInsipiration)).setText(character.allitems.get("inspiration"));

            ((EditText) rootView.findViewById(R.id.editPerception)).setText(character.allitems.get("perception"));
            ((EditText) rootView.findViewById(R.id.editnotes)).setText(character.allitems.get("notes"));
            ((EditText) rootView.findViewById(R.id.editPersonality)).setText(character.allitems.get("personality"));
            ((EditText) rootView.findViewById(R.id.editIdeals)).setText(character.allitems.get("ideals"));
            ((EditText) rootView.findViewById(R.id.editBonds)).setText(character.allitems.get("bonds"));
            ((EditText) rootView.findViewById(R.id.editFlaws)).setText(character.allitems.get("flaws"));

            // The class and level text comes from the database for this character id, not from the
            // "classlevel" entry placed in the class field above.
            classLevel.setText(dbHelper.getCharacterClassButton(character.id));

            // cp sp ep gp xp.
            try {
                ((EditText) rootView.findViewById(R.id.editCP)).setText(character.allitems.get("CP"));
                ((EditText) rootView.findViewById(R.id.editSP)).setText(character.allitems.get("SP"));
                ((EditText) rootView.findViewById(R.id.editEP)).setText(character.allitems.get("EP"));
                ((EditText) rootView.findViewById(R.id.editGP)).setText(character.allitems.get("GP"));
                ((EditText) rootView.findViewById(R.id.editPP)).setText(character.allitems.get("PP"));
                ((EditText) rootView.findViewById(R.id.editCurrentXP)).setText(character.allitems.get("XP"));

                // The figure shown beside the XP field is the database's XP total for this
                // character id, followed by " XP".
                String max = "" + dbHelper.getTotalLevelNeeded(character.id);
                ((TextView) rootView.findViewById(R.id.textViewXP)).setText(max + " XP");
            } catch (Exception e) {
                // A failure here stops filling the remaining money and XP fields but keeps any
                // already set.
                Log.v("ERROR in char", e.getMessage());
            }
        }

        // Started on every view creation, and again in onResume.
        delayedStart(10);
        return rootView;
    }

    /**
     * onResume runs after onCreateView on first display too, so the delayed start is launched
     * twice then.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Battle mode may have changed the HP; the bar's listener shows it in the HP field.
        try {
            // Exceptions are ignored, so a missing or non-numeric "currenthp" keeps the bar where
            // it was.
            hpSeekBar.setProgress(Integer.parseInt(character.allitems.get("currenthp")));
        } catch (Exception e) {
        }
        delayedStart(10);
    }

    /**
     * Copies every field of the sheet into allitems, persists the character and returns its index
     * in ItemContent.ITEMS. It needs rootView from onCreateView and dbHelper from onCreate.
     */
    public int saveCharacter() {
        String charactername = ((EditText) rootView.findViewById(R.id.editCharactername)).getText().toString();
        String playername = ((EditText) rootView.findViewById(R.id.editPlayername)).getText().toString();
        // The class text is passed to the database call below but is not written into allitems.
        String classname = ((AutoCompleteTextView) rootView.findViewById(R.id.editClass)).getText().toString();
        String racename = ((AutoCompleteTextView) rootView.findViewById(R.id.editRace)).getText().toString();
        String alignment = ((AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteAllignment)).getText().toString();
        String hp = ((EditText) rootView.findViewById(R.id.editHPscore)).getText().toString();
        String temphp = ((EditText) rootView.findViewById(R.id.editTempHP)).getText().toString();
        String background = ((AutoCompleteTextView) rootView.findViewById(R.id.editBackground)).getText().toString();
        String currenthp = ((EditText) rootView.findViewById(R.id.editCURRENTHPscore)).getText().toString();
        character.name = charactername;
        character.allitems.put("playername", playername);
        character.allitems.put("race", racename);
        character.allitems.put("alignment", alignment);
        character.allitems.put("hp", hp);
        character.allitems.put("currenthp", currenthp);
        character.allitems.put("background", background);
        character.allitems.put("temp_hp", temphp);
        // statistics
        String perception = ((EditText) rootView.findViewById(R.id.editPerception)).getText().toString();
        String inspiration = ((EditText) rootView.findViewById(R.id.editInsipiration)).getText().toString();
        String personality = ((EditText) rootView.findViewById(R.id.editPersonality)).getText().toString();
        String ideals = ((EditText) rootView.findViewById(R.id.editIdeals)).getText().toString();
        String bonds = ((EditText) rootView.findViewById(R.id.editBonds)).getText().toString();
        String flaws = ((EditText) rootView.findViewById(R.id.editFlaws)).getText().toString();
        String proficiency = ((EditText) rootView.findViewById(R.id.editProficiency)).getText().toString();
        String ac = ((EditText) rootView.findViewById(R.id.editACscore)).getText().toString();
        String initiative = ((EditText) rootView.findViewById(R.id.editIscore)).getText().toString();
        String age = ((EditText) rootView.findViewById(R.id.editAge)).getText().toString();
        String height = ((EditText)rootView.findViewById(R.id.editHeight)).getText().toString();
        String weight = ((EditText)rootView.findViewById(R.id.editWeight)).getText().toString();

        character.allitems.put("ac", ac);
        character.allitems.put("initiative", initiative);
        character.allitems.put("perception", perception);
        character.allitems.put("inspiration", inspiration);
        character.allitems.put("proficiency", proficiency);
        character.allitems.put("personality", personality);
        character.allitems.put("ideals", ideals);
        character.allitems.put("bonds", bonds);
        character.allitems.put("flaws", flaws);
        character.allitems.put("age", age);
        character.allitems.put("height", height);
        character.allitems.put("weight", weight);

        character.allitems.put("str_score", strScoreField.getText().toString());
        character.allitems.put("dex_score", dexScoreField.getText().toString());
        character.allitems.put("con_score", conScoreField.getText().toString());
        character.allitems.put("int_score", intScoreField.getText().toString());
        character.allitems.put("wis_score", wisScoreField.getText().toString());
        character.allitems.put("cha_score", chaScoreField.getText().toString());

        character.allitems.put("str_save_score", strSaveField.getText().toString());
        character.allitems.put("dex_save_score", dexSaveField.getText().toString());
        character.allitems.put("con_save_score", conSaveField.getText().toString());
        character.allitems.put("int_save_score", intSaveField.getText().toString());
        character.allitems.put("wis_save_score", wisSaveField.getText().toString());
        character.allitems.put("cha_save_score", chaSaveField.getText().toString());


        String tempcp = ((EditText) rootView.findViewById(R.id.editCP)).getText().toString();
        String tempsp = ((EditText) rootView.findViewById(R.id.editSP)).getText().toString();
        String tempep = ((EditText) rootView.findViewById(R.id.editEP)).getText().toString();
        String tempgp = ((EditText) rootView.findViewById(R.id.editGP)).getText().toString();
        String temppp = ((EditText) rootView.findViewById(R.id.editPP)).getText().toString();
        String tempxp = ((EditText) rootView.findViewById(R.id.editCurrentXP)).getText().toString();

        // A ticked save is stored as "1", a clear one as "", and restoreSaveCheckBox reads both ""
        // and "0" as clear.
        String ssave = "";
        String csave = "";
        String isave = "";
        String wsave = "";
        String csasave = "";
        String dsave = "";

        if (((CheckBox) rootView.findViewById(R.id.checkSTRsave)).isChecked()) ssave = "1";
        if (((CheckBox) rootView.findViewById(R.id.checkCONsave)).isChecked()) csave = "1";
        if (((CheckBox) rootView.findViewById(R.id.checkINTsave)).isChecked()) isave = "1";
        if (((CheckBox) rootView.findViewById(R.id.checkWISsave)).isChecked()) wsave = "1";
        if (((CheckBox) rootView.findViewById(R.id.checkCHAsave)).isChecked()) csasave = "1";
        if (((CheckBox) rootView.findViewById(R.id.checkDEXsave)).isChecked()) dsave = "1";

        String speed = ((EditText)  rootView.findViewById(R.id.editSpeed)).getText().toString();
        String languages = ((EditText) rootView.findViewById(R.id.editLanguages)).getText().toString();

        character.allitems.put("languages", languages);
        character.allitems.put("speed", speed);

        character.allitems.put("CP", tempcp);
        character.allitems.put("SP", tempsp);
        character.allitems.put("EP", tempep);
        character.allitems.put("GP", tempgp);
        character.allitems.put("PP", temppp);
        character.allitems.put("XP", tempxp);

        character.allitems.put("str_save", ssave);
        character.allitems.put("con_save", csave);
        character.allitems.put("dex_save", dsave);
        character.allitems.put("int_save", isave);
        character.allitems.put("wis_save", wsave);
        character.allitems.put("cha_save", csasave);

        String mynotes = ((EditText)rootView.findViewById(R.id.editnotes)).getText().toString();
        character.allitems.put("notes", mynotes);

        int itemid = -1;
        try {
            // A missing or non-numeric id leaves itemid at -1, which is what the database call
            // receives for a character without a stored id.
            itemid = Integer.parseInt(character.id);
        } catch (Exception e) {

        }
        // The whole allitems map is passed along with the separate values; spell fields and the
        // avatar come straight from the map since this sheet has no fields for them.
        long newid = dbHelper.AddOrUpdateCharacter(itemid, charactername, playername, classname, racename, alignment, background, hp, currenthp, ac, initiative, perception,
                strScoreField.getText().toString(),
                dexScoreField.getText().toString(),
                conScoreField.getText().toString(),
                intScoreField.getText().toString(),
                wisScoreField.getText().toString(),
                chaScoreField.getText().toString(),
                inspiration, mynotes, personality, ideals, bonds, flaws, tempcp, tempsp, tempep, tempgp, temppp, tempxp,
                character.allitems.get("spellsperday"),
                character.allitems.get("spell_save_dc"),
                character.allitems.get("spell_attack_bonus"),
                proficiency, speed, ssave, csave, dsave, isave, wsave, csasave,
                languages, age, height, weight, character.allitems.get("avatar"), temphp, character.allitems);

        // A returned id other than -1 becomes the character's id, so a later save passes it as
        // itemid instead of -1.
        if (newid != -1) character.id = "" + newid;

        // Index 0 or more replaces the list entry in place. An out-of-range index prints the
        // exception and the list stays unchanged.
        if (itemIndex > -1) {
            // edit updates.
            try {
                ItemContent.ITEMS.set(itemIndex, character);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemIndex > -2) {
            // Only -1 reaches this branch. With 3 items it records index 3 and appends, so a later
            // save on the same fragment replaces entry 3 instead of appending again. Indexes of -2
            // or less add nothing and are returned unchanged.
            itemIndex = ItemContent.ITEMS.size();
            ItemContent.ITEMS.add(character);
        }
        return itemIndex;
    }


    /**
     * Assigned in onCreateView. Its progress is the current HP and its maximum is set from the
     * constitution-based HP in updateAbilityModifier.
     */
    SeekBar hpSeekBar;

    // statistics fields.
    private EditText strScoreField;
    /**
     * Each score field carries its modifier EditText as its view tag, set in onCreateView.
     */
    private EditText intScoreField;
    private EditText wisScoreField;
    private EditText chaScoreField;
    EditText conScoreField;
    private EditText dexScoreField;
    /**
     * Save fields hold save totals: the stored "_save_score" value, or the modifier plus
     * proficiency when the box is ticked.
     */
    EditText strSaveField;
    EditText intSaveField;
    EditText wisSaveField;
    EditText chaSaveField;
    EditText conSaveField;
    EditText dexSaveField;

    /**
     * Shows the bitmap and stores the path as the avatar; saveCharacter later passes that entry to
     * the database.
     */
    private void setAvatar(Bitmap bitmap, String path) {
        avatarButton.setImageBitmap(bitmap);

        character.allitems.put("avatar", path);
    }

    /**
     * A missing key leaves the box as the layout defines it; "0" or "" clears it, and any other
     * value ticks it.
     */
    private void restoreSaveCheckBox(String name, CheckBox box) {
        if (character.allitems.containsKey(name)) {
            if (character.allitems.get(name).equals("0") || character.allitems.get(name).equals("")) {
                box.setChecked(false);
            } else {
                box.setChecked(true);
            }
        }
    }

    /**
     * Acts only when a score field loses focus. It writes the signed modifier into the tagged
     * field and stores the score in allitems under the matching key; non-numeric text is ignored
     * and leaves both untouched.
     */
    void updateAbilityModifier(View view, boolean focussed) {
        if (!focussed) {
            EditText editText = (EditText) view;
            EditText mod = (EditText)view.getTag();
            if (editText.getText().toString() != "") {
                try {
                    int score = Integer.parseInt(editText.getText().toString());
                    float f = ((float) score - 10);
                    // Example: 16 gives floor(3.0) = 3 and shows "+3"; 10 gives "0"; 7 gives
                    // floor(-1.5) = -2 and shows "-2".
                    int modscore = (int) Math.floor(f / 2);
                    // Only positive modifiers get a "+"; zero and negative values show as the
                    // number alone.
                    if (modscore > 0) {
                        mod.setText("+" + modscore);
                    } else {
                        mod.setText("" + modscore);
                    }
                    // Constitution is the only score whose change also recomputes HP, since the
                    // modifier feeds into the database's health calculation.
                    if (editText.getId() == R.id.editCONscore) {
                        character.allitems.put("con_score", "" + score);

                        // reset the maximum hp, also, for hp bar.
                        String temp_hp = ((EditText) rootView.findViewById(R.id.editTempHP)).getText().toString();
                        // Blank or non-numeric temporary HP counts as 0.
                        int tmphp = 0;
                        try {
                            tmphp = Integer.parseInt(temp_hp);
                        } catch (Exception e) {

                        }
                        // The HP field then shows this total minus temporary HP. For example, a
                        // total of 30 with 5 temporary shows 25, while the bar's maximum is the
                        // full 30.
                        int maxhp = dbHelper.getCharacterHealth(modscore, character.id, tmphp);

                        ((EditText) rootView.findViewById(R.id.editHPscore)).setText("" + (maxhp - tmphp));
                        EditText currentHPField = (EditText) rootView.findViewById(R.id.editCURRENTHPscore);
                        // Read before setMax, which reports the bar's progress into this field.
                        String current = currentHPField.getText().toString().trim();
                        // Setting the maximum after reading current HP matters: the bar's listener
                        // may write its clamped progress into the current HP field.
                        hpSeekBar.setMax(maxhp);

                        TextView currentHP = (TextView) rootView.findViewById(R.id.currentHPtext);
                        currentHP.setText("Current HP: " + hpSeekBar.getProgress());
                        Log.v("HP", "" + currentHPField.getText() + maxhp);

                        // An empty current HP, or exactly "10", is reset to full HP, both in the
                        // field and on the bar; any other value is kept.
                        if (current.equals("") || current.equals("10")) {
                            currentHPField.setText("" + maxhp);
                            hpSeekBar.setProgress(maxhp);
                        }
                        hpSeekBar.refreshDrawableState();
                        // The wearable receives the bar's progress as HP and -1 for the armor
                        // class.
                        connectWearable(hpSeekBar.getProgress(), -1);
                    } else if (editText.getId() == R.id.editSTRscore) {
                        character.allitems.put("str_score", "" + score);
                    } else if (editText.getId() == R.id.editCHAscore) {
                        character.allitems.put("cha_score", "" + score);
                    } else if (editText.getId() == R.id.editDEXscore) {
                        character.allitems.put("dex_score", "" + score);
                    } else if (editText.getId() == R.id.editINTscore) {
                        character.allitems.put("int_score", "" + score);
                    } else if (editText.getId() == R.id.editWISscore) {
                        character.allitems.put("wis_score", "" + score);
                    }

                }catch (Exception e) {

                }
            }

        }
    }

    /**
     * Adds or subtracts the sheet's proficiency value to the number in proficiencyField. Example:
     * save 3 and proficiency 2 give 5 when adding and 1 when subtracting.
     */
    private void applyProficiencyBonus(EditText proficiencyField, Boolean add) {
        EditText pbField = (EditText) rootView.findViewById(R.id.editProficiency);
        int value2 = 0;
        int prof = 0;

        // Both values are parsed in one try: if the field is not numeric, proficiency stays 0 as
        // well and the field is set to "0". If only proficiency fails, the field keeps its number.
        try {
            value2 = Integer.parseInt(proficiencyField.getText().toString());
            prof = Integer.parseInt(pbField.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (add) {
            proficiencyField.setText("" + (value2 + prof));
        } else {
            proficiencyField.setText("" + (value2 - prof));
        }

    }
    /**
     * A save checkbox was toggled: the proficiency bonus is added to or taken from its save field.
     */
    void saveCheckState(EditText saveField, boolean checked) {
        // Ticking adds and clearing subtracts, so a tick and untick return the field to its
        // starting value as long as the proficiency field does not change in between.
        applyProficiencyBonus(saveField, checked);
    }

    /**
     * Builds a new Wearable API client on each call, passing hp and ac to the connection
     * callbacks, and starts connecting; the result arrives later through those callbacks.
     */
    void connectWearable(int hp, int ac) {
        try {
            // The previous client reference is overwritten without being disconnected here.
            apiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(new WearSyncConnectionCallbacks(this, hp, ac))
                    .addOnConnectionFailedListener(new WearConnectionFailedListener(this))
                    .addApi(Wearable.API)
                    .build();

            // connect() returns at once; failures to reach a device arrive in the failed listener,
            // while exceptions from building are only printed.
            apiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // change avatar.
    final void showAvatarPicker() {
        // custom dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.PrintDialogTheme);
        // The dialog shows a grid backed by ImageAdapter plus a separate button for picking an
        // image.
        dialog.setContentView(R.layout.avatardialog);
        // Cancelable, so back or an outside touch closes it without changing the avatar.
        dialog.setCancelable(true);
        GridView gv = (GridView)dialog.findViewById(R.id.gridview);
        ImageAdapter ia = new ImageAdapter(this.getActivity());
        gv.setAdapter(ia);
        // The item listener gets the adapter and the dialog so it can find the chosen image and
        // close the dialog itself.
        gv.setOnItemClickListener(new AvatarItemClickListener(this, ia, dialog));

        Button b = (Button) dialog.findViewById(R.id.btnPickImage);
        // This listener also gets the dialog; onActivityResult above handles the result for
        // request code 100.
        b.setOnClickListener(new PickImageClickListener(this, dialog));


        // show() returns at once; all further work happens in the two listeners.
        dialog.show();
    }

    // save to file.
    private String saveAvatar(Bitmap bitmap, String charid) {
        // getDir creates the private "imageDir" directory if it does not exist yet.
        ContextWrapper cw = new ContextWrapper(this.getActivity());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // One file per character id, so a new avatar overwrites the previous one.
        File path = new File(directory, charid + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Written in PNG format; the quality argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even if writing failed, so the avatar entry may then name a missing
        // or partial file.
        return path.getAbsolutePath();
    }

    /**
     * Returns null when the file is missing or unreadable, or when the data cannot be decoded as
     * an image.
     */
    private Bitmap loadAvatarBitmap(String path) {
        Bitmap b = null;

        try {
            File f = new File(path);
            FileInputStream fis = new FileInputStream(f);
            // decodeStream returns null for data that is not an image, without throwing.
            b = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }
}
