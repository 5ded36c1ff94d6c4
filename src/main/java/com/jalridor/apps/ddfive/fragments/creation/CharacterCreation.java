package com.jalridor.apps.ddfive.fragments.creation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.edit.CharacterInfoFragment;

import java.util.HashMap;
import java.util.Random;

public class CharacterCreation extends FragmentActivity{

    private CreationPagerAdapter pagerAdapter;
    ViewPager pager;
    ImageButton nextButton,previousButton,finishButton;
    public ItemContent.Item mCharacter;
    private String spellSaveDc;
    private String spellAttackBonus;
    private MySQLiteHelper dbHelper = null;
    private String hitDie = "1";

    // The ability page is kept so racial and class stats can be applied to it
    private AbilityCreationFragment abilityFragment = null;

    // Forwards the race and class to the ability page, if it exists
    public void checkRaceAndClassStats (String raceString, String classString){
        if (abilityFragment == null) {
            // A page restored without its view gets the stats when its view is created.
            AbilityCreationFragment restored = (AbilityCreationFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + 2);
            if (restored != null && restored.getView() != null) {
                abilityFragment = restored;
            }
        }
        if (abilityFragment != null) {
            abilityFragment.checkRaceAndClassStats(raceString, classString);
        }
    }

    // Attached to the corresponding button inside the XML.
    public void exitFragments(View view){
        CreationDialogClickListener dialogClickListener = new CreationDialogClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage(R.string.save_and_quit)
                .setPositiveButton(R.string.save, dialogClickListener)
                .setNegativeButton(R.string.quit, dialogClickListener)
                .setNeutralButton(R.string.cancel, dialogClickListener)
                .show();
    }

    // Called once the character completes his/her creation.
    public void finishFragments(){

        // Scores come from the totals in preferences; a total that was never written defaults to
        // 8, the same value resetCreationPrefs stores.
        mCharacter.allitems.put("str_score",mPrefs.getStringPref(this,"total_ability_STR","8"));
        mCharacter.allitems.put("con_score",mPrefs.getStringPref(this,"total_ability_CON","8"));
        mCharacter.allitems.put("int_score",mPrefs.getStringPref(this,"total_ability_INT","8"));
        mCharacter.allitems.put("dex_score",mPrefs.getStringPref(this,"total_ability_DEX","8"));
        mCharacter.allitems.put("wis_score",mPrefs.getStringPref(this,"total_ability_WIS","8"));
        mCharacter.allitems.put("cha_score",mPrefs.getStringPref(this,"total_ability_CHA","8"));


        // Must run after the six scores are stored, because it reads con, wis, int and cha scores.
        // It also sets hitDie and the spell fields used below.
        applyClassRules();

        mCharacter.allitems.put("avatar",mPrefs.getStringPref(this,"avatar","fighter_male3.jpg"));
        mCharacter.allitems.put("alignment",mPrefs.getStringPref(this,"alignment",""));

        // Page 4 is Equipment, the last page. Its fragment is found by the tag
        // FragmentPagerAdapter gives it, "android:switcher:<pager id>:<position>", so this runs
        // only while that page is shown.
        if (pager.getCurrentItem() == 4){
            // Let the equipment page process its spinner contents
            EquipmentCreationFragment equip_fragment = (EquipmentCreationFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
            equip_fragment.spinnerContent();
        }

        // A nonzero stored armor bonus replaces the computed AC; otherwise AC is 10 plus the Dex
        // modifier, e.g. a modifier of 2 gives 12.
        if (mPrefs.getIntPref(this,"final_bonus_armor",0) != 0) {
            // The value just read was nonzero, so the default of 10 here is never used.
            mCharacter.allitems.put("ac", String.valueOf(mPrefs.getIntPref(this,"final_bonus_armor",10)));
        } else {
            mCharacter.allitems.put("ac", String.valueOf(10 + CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("dex_score"))));
        }

        // Initiative is the Dex modifier and perception the Wis modifier, with no other bonus at
        // creation.
        String initiative = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("dex_score")));
        String perception = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")));


        Random random = new Random();
        mCharacter.allitems.put("proficiency","2");
        // nextInt(20) gives 0 to 19, so starting gold is 1 to 20.
        mCharacter.allitems.put("GP",String.valueOf(random.nextInt(20)+1));
        mCharacter.allitems.put("CP","0");
        mCharacter.allitems.put("SP","0");
        // Misc
        mCharacter.allitems.put("XP","0");
        mCharacter.allitems.put("PP","0");
        mCharacter.allitems.put("EP","0");

        mCharacter.allitems.put("initiative",initiative);
        mCharacter.allitems.put("perception",perception);
        mCharacter.allitems.put("inspiration","0");
        // Stays null for classes whose rules set no spell values, e.g. Barbarian, Fighter and
        // Rogue. Monk sets only the save DC.
        mCharacter.allitems.put("spell_save_dc",spellSaveDc);
        mCharacter.allitems.put("spell_attack_bonus",spellAttackBonus);

        // Save the chosen class
        dbHelper.saveClass(-1,mCharacter.allitems.get("class"),mPrefs.getStringPref(this,"character_class_id"),"1",hitDie);
        // Save the character into the database

        long newIdNr = dbHelper.AddOrUpdateCharacter(-1, mCharacter.name, "", "1",
                mCharacter.allitems.get("race"), mCharacter.allitems.get("alignment"),
                mCharacter.allitems.get("background"), "10", "10", mCharacter.allitems.get("ac"),
                initiative, perception, mCharacter.allitems.get("str_score"), mCharacter.allitems.get("dex_score"),
                mCharacter.allitems.get("con_score"), mCharacter.allitems.get("int_score"), mCharacter.allitems.get("wis_score"),
                mCharacter.allitems.get("cha_score"), "0", "", "", "", "", "",
                "0", "0", "0", mCharacter.allitems.get("GP"), "0",
                "0", "", spellSaveDc, spellAttackBonus, "2",
                mCharacter.allitems.get("speed"), mCharacter.allitems.get("str_save"), mCharacter.allitems.get("con_save"),
                mCharacter.allitems.get("dex_save"), mCharacter.allitems.get("int_save"), mCharacter.allitems.get("wis_save"),
                mCharacter.allitems.get("cha_save"), "", mCharacter.allitems.get("age"), mCharacter.allitems.get("height"),
                mCharacter.allitems.get("weight"), mCharacter.allitems.get("avatar"), "0",mCharacter.allitems
        );

        // Assign the newly created database ID to our character object.
        mCharacter.id = "" + newIdNr;
        // Save features from some feature strings
        if (mCharacter.allitems.get("feat_item") != null) {
            // Each comma-separated name becomes a separate feat on the new database id, labelled
            // by where it came from.
            for (String saved_feat : mCharacter.allitems.get("feat_item").split(",")) {
                dbHelper.saveFeat(Integer.parseInt(mCharacter.id), saved_feat, "", "(From race)");
            }
        }
        if (mCharacter.allitems.get("feature_item") != null) {
            for (String saved_feat : mCharacter.allitems.get("feature_item").split(",")) {
                dbHelper.saveFeat(Integer.parseInt(mCharacter.id), saved_feat, "", "(From class)");
            }
        }


        // The index passed as item_id below is size()-1, so the character must be appended before
        // it is computed.
        ItemContent.ITEMS.add(mCharacter);
        // Reset only after every creation preference has been read above; afterwards the totals
        // are back to 8.
        resetCreationPrefs();

        // After finishing character creation start the character navigation activity
        Intent intent = new Intent(this, CharacterNavigationActivity.class);
        Bundle extras = new Bundle();

        extras.putInt("item_id", ItemContent.ITEMS.size()-1);
        intent.putExtras(extras);
        startActivity(intent);
        // Close CharacterCreation
        finish();
    }


    public void next_fragment(View v){
        pager.setCurrentItem(pager.getCurrentItem()+1);
    }

    @Override
    public void onBackPressed(){
        // On the first page Back finishes creation instead of leaving. This happens only once a
        // class and race are chosen.
        if(pager.getCurrentItem() == 0){
            // On the first step, finish creation only once a class and race are chosen
            String clazz = mCharacter.allitems.get("class");
            String race = mCharacter.allitems.get("race");
            // Blocks when the class or the race is the placeholder or empty.
            if(clazz.equals(getString(R.string.select_one)) || clazz.equals("") || race.equals(getString(R.string.select_one)) || race.equals("")){
                Toast.makeText(this,"Please select a class and/or race first!", Toast.LENGTH_SHORT).show();
            }
            else{
                finishFragments();     // Indicate that we have finished creating a character
            }
        }
        else{
            // Otherwise, go to previous fragment
            pager.setCurrentItem(pager.getCurrentItem()-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView inflates the layout. Any other value keeps
        // the default theme.
        if (mPrefs.getStringPref(this,"pref_theme","0").equals("0")) {
            setTheme(R.style.AppTheme);  // Set AppTheme
        }
        else if (mPrefs.getStringPref(this,"pref_theme","0").equals("1")) {
            setTheme(R.style.AppDarkTheme);  // Set AppDarkTheme
        }
        else if (mPrefs.getStringPref(this,"pref_theme","0").equals("2")){
            setTheme(R.style.AppBlueTheme);  // Set AppBlueTheme
        }
        else if (mPrefs.getStringPref(this,"pref_theme","0").equals("3")){
            setTheme(R.style.AppRedTheme);  // Set AppRedTheme

        }

        setContentView(R.layout.activity_character_creation);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new CreationPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Initiate a new basic character first, so each CharacterCreationFragment can use it.
        HashMap<String, String> stat_temp = new HashMap<>();
        // Id "-1" marks a character that is not saved yet; finishFragments replaces it with the
        // database id.
        mCharacter = new ItemContent.Item("-1","New character","", stat_temp,"Character");
        nextButton = (ImageButton) findViewById( R.id.nexButton);
        previousButton = (ImageButton) findViewById( R.id.preButton);
        finishButton = (ImageButton) findViewById( R.id.finButton);
        // Creation opens on page 0, where there is no previous step and nothing to finish yet.
        previousButton.setVisibility(ImageButton.GONE);
        finishButton.setVisibility(ImageButton.GONE);
        // Finish creating the character when the finish button is pressed
        finishButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v){
                        finishFragments();
                    }
                }
        );

        // On a new activity the field is still null, so a helper is always created here before it
        // is opened.
        if(dbHelper==null || !dbHelper.isDBOpen()){
            dbHelper = new MySQLiteHelper(this);
        }
        dbHelper.openDataBase();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }
            @Override
            public void onPageSelected(int position) {
                // position 0 is first creation page

                // Enable/disable buttons at creation edges.
                if(position == 0){
                    previousButton.setVisibility(ImageButton.GONE);
                    finishButton.setVisibility(ImageButton.GONE);

                    nextButton.setVisibility(ImageButton.VISIBLE);
                }
                else {
                    previousButton.setVisibility(ImageButton.VISIBLE);
                    // The last page shows Finish in place of Next.
                    if(position == (pagerAdapter.getCount()) - 1) {
                        finishButton.setVisibility(ImageButton.VISIBLE);
                        nextButton.setVisibility(ImageButton.GONE);
                    }
                    else{
                        nextButton.setVisibility(ImageButton.VISIBLE);
                        finishButton.setVisibility(ImageButton.GONE);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
    }

    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    public void previous_fragment(View v){
        pager.setCurrentItem(pager.getCurrentItem()-1);
    }

    private class CreationPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must match the length of pageTitles and the cases in getItem. finishFragments treats
         * position 4 as the equipment page.
         */
        private final int pageCount = 5;
        private final String pageTitles[] = new String[] { "Race", "Class", "Abilities", "Background", "Equipment" };

        CreationPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            switch (i){
                case 0:
                    return RaceCreationFragment.Instance();
                case 1:
                    return ClassCreationFragment.Instance();
                case 2:
                    // Kept in the activity field so checkRaceAndClassStats can reach the same
                    // instance the pager shows.
                    if (abilityFragment == null) {
                        abilityFragment = AbilityCreationFragment.Instance();
                    }
                    return abilityFragment;
                case 3:
                    return BackgroundCreationFragment.Instance();
                case 4:
                    return EquipmentCreationFragment.Instance();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return pageTitles[pos];
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    // This clears all our stats from the shared preferences, so the next character starts clean.
    final void resetCreationPrefs(){
        // Both the base scores and the totals go back to 8. The armor bonus goes back to 0 so the
        // next character's AC uses the Dex path.
        mPrefs.setIntPref(this,"ability_STR",8);
        mPrefs.setIntPref(this,"ability_INT",8);
        mPrefs.setIntPref(this,"ability_CON",8);
        mPrefs.setIntPref(this,"ability_WIS",8);
        mPrefs.setIntPref(this,"ability_CHA",8);
        mPrefs.setIntPref(this,"ability_DEX",8);

        mPrefs.setStringPref(this,"total_ability_STR","8");
        mPrefs.setStringPref(this,"total_ability_INT","8");
        mPrefs.setStringPref(this,"total_ability_CON","8");
        mPrefs.setStringPref(this, "total_ability_WIS", "8");
        mPrefs.setStringPref(this, "total_ability_CHA", "8");
        mPrefs.setStringPref(this, "total_ability_DEX", "8");

        mPrefs.setStringPref(this,"shield_armor_bonus","0");
        mPrefs.setStringPref(this,"character_class_id","-1");
        mPrefs.setIntPref(this,"final_bonus_armor",0);
        mPrefs.setStringPref(this,"alignment","");
    }

    // Sets hit die, spell values and saving throws for the chosen class
    private void applyClassRules() {
        // All the hard coded class rules
        String strSave = "0";
        String dexSave = "0";
        String conSave = "0";
        String intSave = "0";
        String wisSave = "0";
        String chaSave = "0";
        // Classes are matched by case-insensitive substring, and the first matching branch wins.
        // An unmatched class leaves all saves at "0", hitDie at its previous value and the spell
        // fields unchanged.
        String clazz = mCharacter.allitems.get("class");

        // Only this branch adds a modifier to the hit die, e.g. a Con modifier of 2 gives "10".
        if (clazz.toLowerCase().contains("barbarian")) {
            // Class is Barbarian:
            // Hit die value: 8 + Constitution modifier
            hitDie = String.valueOf(8 + (CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("con_score"))));
            // Saving Throws: Strength, Constitution
            conSave = "1";
            // Saving throw flags are "1" for proficient and "0" for not; they are written to the
            // character after the branches.
            strSave = "1";
        }
        else if (clazz.toLowerCase().contains("bard")){
            // Class is Bard:
            hitDie = "8";
            // Saving Throws: Dexterity, Charisma
            chaSave = "1";
            dexSave = "1";
            // Spell values are based on the Charisma modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 10);
            // Save DC is 10 plus the modifier and attack bonus is 2 plus the modifier, e.g. a
            // modifier of 3 gives DC 13 and +5. The 2 matches the proficiency stored in
            // finishFragments.
            spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 2);
        }
        else if(clazz.toLowerCase().contains("cleric") || clazz.toLowerCase().contains("druid")){
            // Cleric and Druid share the outer test; this inner check decides which save and spell
            // rules apply.
            if (clazz.toLowerCase().contains("cleric")) {
                // Class is Cleric:
                hitDie = "8";
                // Saving Throws: Wisdom, Charisma
                wisSave = "1";
                chaSave = "1";
                // Spell values are based on the Wisdom modifier
                spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 10);
                spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 2);
            }
            else {
                // Class is Druid:
                hitDie = "8";
                // Saving Throws: Intelligence, Wisdom
                intSave = "1";
                wisSave = "1";
                // Spell values are based on the Wisdom modifier
                spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 10);
                spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 2);
            }
        }
        else if (clazz.toLowerCase().contains("fighter")){
            // Class is Fighter:
            hitDie = "10";
            // Saving Throws: Strength, Constitution
            conSave = "1";
            strSave = "1";
        }
        else if (clazz.toLowerCase().contains("monk")){
            // Class is Monk:
            hitDie = "8";
            // Saving Throws: Strength, Dexterity
            strSave = "1";
            dexSave = "1";
            // Only the spell save DC is set, based on the Wisdom modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 10);
        }
        else if (clazz.toLowerCase().contains("paladin")){
            // Class is Paladin:
            hitDie = "10";
            // Saving Throws: Wisdom, Charisma
            wisSave = "1";
            chaSave = "1";
            // Spell values are based on the Charisma modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 10);
            spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 2);
        }
        else if(clazz.toLowerCase().contains("ranger")){
            // Class is Ranger:
            hitDie = "10";
            // Saving Throws: Strength, Dexterity
            strSave = "1";
            dexSave = "1";
            // Spell values are based on the Wisdom modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 10);
            spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("wis_score")) + 2);
        }
        else if(clazz.toLowerCase().contains("rogue")){
            // Class is Rogue:
            hitDie = "8";
            // Saving Throws: Dexterity, Intelligence
            dexSave = "1";
            intSave = "1";
        }
        else if(clazz.toLowerCase().contains("sorcer")){
            // Class is Sorcerer:
            hitDie = "6";
            // Saving Throws: Constitution, Charisma
            intSave = "0";
            wisSave = "0";
            chaSave = "1";
            conSave = "1";
            // Spell values are based on the Charisma modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 10);
            spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 2);
        }
        else if(clazz.toLowerCase().contains("warlock")){
            // Class is Warlock:
            hitDie = "8";
            // Saving Throws: Wisdom, Charisma
            wisSave = "1";
            chaSave = "1";
            // Spell values are based on the Charisma modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 10);
            spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("cha_score")) + 2);
        }
        else if(clazz.toLowerCase().contains("wizard")){
            // Class is Wizard:
            hitDie = "6";
            // Saving Throws: Intelligence, Wisdom
            intSave = "1";
            wisSave = "1";
            // Spell values are based on the Intelligence modifier
            spellSaveDc = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("int_score")) + 10);
            spellAttackBonus = String.valueOf(CharacterInfoFragment.getModStatistic(mCharacter.allitems.get("int_score")) + 2);
        }

        // All six saves are always written, so a character never lacks a save key even if no
        // branch matched.
        mCharacter.allitems.put("str_save",strSave);
        mCharacter.allitems.put("dex_save",dexSave);
        mCharacter.allitems.put("con_save",conSave);
        mCharacter.allitems.put("int_save",intSave);
        mCharacter.allitems.put("wis_save",wisSave);
        mCharacter.allitems.put("cha_save",chaSave);

    }

}
