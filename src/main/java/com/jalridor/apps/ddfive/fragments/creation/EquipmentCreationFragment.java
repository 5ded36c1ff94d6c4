/*
 * Builds the starting-equipment step of character creation: it reads the chosen class from
 * preferences, fills up to four spinners with equipment loaded through the SQLite helper, and
 * records a fixed list of extra items for that class. Each spinner is filled by populateSpinner,
 * which puts a select-one placeholder at the top and then empties the shared filter lists. Because
 * of that, every query in onCreateView uses only the filters added just before it. spinnerContent
 * later writes each real selection and each extra item through the helper, and calculateArmorbonus
 * updates the armour bonus preference. The helper is opened in onCreate and closed in onDestroy,
 * so building the view and saving must happen between those two calls.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.edit.CharacterInfoFragment;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the four spinners between onCreateView and spinnerContent. The spinner fields are only set
 * once the view has been created, which is why spinnerContent null-checks each one.
 */
public class EquipmentCreationFragment extends Fragment {

    /**
     * Opened in onCreate and closed in onDestroy; every query and save in this class goes through
     * it.
     */
    private MySQLiteHelper databaseHelper = null;
    private Spinner firstSpinner;
    private Spinner secondSpinner;
    private Spinner thirdSpinner;
    private Spinner fourthSpinner;
    /**
     * Filters for the next LoadEquipmentAsArrays call. Branches in onCreateView add to these lists
     * just before a query, and populateSpinner clears all three afterwards, so values never carry
     * over from one spinner to the next.
     */
    private final List<String> selectedNames = new ArrayList<>();
    private final List<String> selectedSubcategories = new ArrayList<>();
    private final List<String> selectedCategories = new ArrayList<>();
    /**
     * Items appended to the end of the next spinner's choices. populateSpinner clears this list
     * after it has copied the items.
     */
    private final ArrayList<dbItem> spinnerExtraItems = new ArrayList<>();
    /**
     * Class items granted without a choice. The matching branch in onCreateView fills this list
     * and spinnerContent saves its entries one by one at the end. It is cleared at the start of
     * onCreateView so a recreated view does not add them twice.
     */
    private final ArrayList<dbItem> extraItems = new ArrayList<>();

    /**
     * Creates a fragment with no arguments; the class comes from preferences when the view is
     * built, not from a bundle.
     */
    public static EquipmentCreationFragment Instance(){
        return(new EquipmentCreationFragment());
    }

    /**
     * Reuses the helper only when it already exists and reports an open database; otherwise a new
     * one is created for the host activity. openDataBase is called either way, and this runs
     * before onCreateView issues its queries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(databaseHelper == null || !databaseHelper.isDBOpen()) {
            this.databaseHelper = new MySQLiteHelper(this.getActivity());
        }

        this.databaseHelper.openDataBase();
    }

    /**
     * Closes the helper opened in onCreate. spinnerContent writes through the same helper, so it
     * has to run before this.
     */
    @Override
    public void onDestroy() {
        databaseHelper.close();
        super.onDestroy();
    }

    /**
     * Picks the class branch by a lower-cased substring match on the create_class preference. The
     * tests run in a fixed order and the first hit wins, so a stored value of Sorcerer matches the
     * sorcer test. Each branch labels and fills the spinners it needs, fills extraItems and sets
     * the extra items text. If no test matches, every spinner and label stays hidden and
     * extraItems stays empty, so spinnerContent saves nothing from the spinners or extras.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout v = (LinearLayout)inflater.inflate(R.layout.character_creation_equipment, container, false);
        TextView extraItemsText = v.findViewById(R.id.extraitems);
        extraItemsText.setVisibility(View.VISIBLE);

        TextView firstSpinnerTextView = v.findViewById(R.id.tv1);
        firstSpinner = v.findViewById(R.id.spinner1);
        TextView secondSpinnerTextView = v.findViewById(R.id.tv2);
        secondSpinner = v.findViewById(R.id.spinner2);
        TextView thirdSpinnerTextView = v.findViewById(R.id.tv3);
        thirdSpinner = v.findViewById(R.id.spinner3);
        TextView fourthSpinnerTextView = v.findViewById(R.id.tv4);
        fourthSpinner = v.findViewById(R.id.spinner4);

        // Everything starts hidden. populateSpinner makes a spinner visible when it fills it and
        // each branch shows the labels it uses, so unused slots stay gone.
        firstSpinnerTextView.setVisibility(View.GONE);
        firstSpinner.setVisibility(View.GONE);
        secondSpinnerTextView.setVisibility(View.GONE);
        secondSpinner.setVisibility(View.GONE);
        thirdSpinnerTextView.setVisibility(View.GONE);
        thirdSpinner.setVisibility(View.GONE);
        fourthSpinnerTextView.setVisibility(View.GONE);
        fourthSpinner.setVisibility(View.GONE);

        String setting = mPrefs.getStringPref(getActivity(), "create_class");
        // Only the fixed extras are reset here; the filter lists are already empty because each
        // earlier populateSpinner call cleared them.
        extraItems.clear();

        if(setting.toLowerCase().contains("barbarian")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("First weapon");
            selectedCategories.add("Martial Weapons");
            // At this point selectedCategories holds only Martial Weapons. The Simple Weapons
            // added below is queried on its own, because populateSpinner clears the filters after
            // this call.
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Second weapon");
            selectedCategories.add("Simple Weapons");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            // The second argument is the amount, 4 here, which spinnerContent reads back through
            // getAmount when it saves the item.
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Javelin", 4)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Explorer's Pack", 1)));

            extraItemsText.setText("Extra items: An explorer pack and four javelins");

        } else if(setting.toLowerCase().contains("bard")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            selectedCategories.add("Simple Weapons");
            // Rapier and Longsword are loaded one by one and appended after the Simple Weapons
            // results, so they appear at the end of the list, below the query results.
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Rapier", 1));
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Longsword", 1));
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, spinnerExtraItems);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Pack");
            // Only the filters added from here on apply to the pack query. The weapon query above
            // already emptied the lists, including the two appended swords.
            selectedNames.add("Entertainer's Pack");
            selectedCategories.add("Pack");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("Diplomat's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Instrument");
            // Only Musical Instruments is in effect for this query; the pack name and Pack
            // category were cleared by the previous populateSpinner call.
            selectedSubcategories.add("Musical Instruments");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Leather", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("dagger", 1)));

            extraItemsText.setText("Extra items: Leather armor and a dagger.");

        } else if(setting.toLowerCase().contains("cleric")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            firstSpinner.setVisibility(View.VISIBLE);
            selectedNames.add("Warhammer");
            // Mace goes as the first argument and Warhammer through selectedNames. The category
            // and subcategory lists are empty because nothing else has been added in this branch
            // yet.
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("Mace", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Armor");
            selectedNames.add("Chain mail");
            selectedNames.add("leather");
            selectedCategories.add("Armor");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("Scale mail", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Second weapon");
            // Only this category is in the filter here, since the armour query cleared Chain mail,
            // leather and Armor. The light crossbow loaded next is appended after the query
            // results.
            selectedCategories.add("Simple weapons");
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Crossbow, light", 1));
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, spinnerExtraItems);

            fourthSpinnerTextView.setVisibility(View.VISIBLE);
            fourthSpinnerTextView.setText("Pack");
            selectedNames.add("Explorer's Pack");
            selectedCategories.add("Pack");
            ArrayList<dbItem> fourthItems = databaseHelper.LoadEquipmentAsArrays("Priest's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(fourthSpinner, fourthItems, null);

            // The amount of 20 is what gets stored for the bolts when spinnerContent saves
            // extraItems.
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Crossbow bolts (20)", 20)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Shield", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Holy Symbol", 1)));

            extraItemsText.setText("Extra items: A shield and a holy symbol");

        } else if(setting.toLowerCase().contains("druid")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon or shield");
            selectedCategories.add("Simple Weapons");
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("shield", 1));
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, spinnerExtraItems);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Seconday Weapon");
            selectedCategories.add("Simple Weapons");
            // A separate list holds the scimitar. spinnerExtraItems was already emptied by the
            // previous populateSpinner call, so it would also have started empty here.
            ArrayList<dbItem> spinnerExtraItems2 = new ArrayList<>();
            spinnerExtraItems2.add(databaseHelper.LoadEquipmentAsDbItem("scimitar", 1));
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, spinnerExtraItems2);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Leather", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("explorer's pack", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("druidic focus", 1)));

            extraItemsText.setText("Extra items: Leather armor, an explorer's pack and a druidic focus.");

        } else if(setting.toLowerCase().contains("fighter")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Armor");
            selectedNames.add("Leather");
            selectedCategories.add("Armor");
            // Chain mail goes as the first argument, with Leather in selectedNames and Armor as
            // the category.
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("Chain mail", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Weapon (and shield)");
            selectedCategories.add("Martial Weapons");
            // For this one query, Martial Weapons is narrowed by the two melee subcategories; the
            // next query starts without them.
            selectedSubcategories.add("One-Handed Melee Weapons");
            selectedSubcategories.add("Two-Handed Melee Weapons");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Secondary weapon");
            // Only Light crossbow is in selectedNames here, because the category and subcategory
            // filters from the weapon query were cleared.
            selectedNames.add("Light crossbow");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("Handaxe", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            fourthSpinnerTextView.setVisibility(View.VISIBLE);
            fourthSpinnerTextView.setText("Pack");
            selectedCategories.add("pack");
            selectedNames.add("Explorer's Pack");
            ArrayList<dbItem> fourthItems = databaseHelper.LoadEquipmentAsArrays("Dungeoneer's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(fourthSpinner, fourthItems, null);

            // The fighter gets no fixed extra items, so the text is hidden and extraItems stays
            // empty.
            extraItemsText.setVisibility(View.GONE);

        } else if(setting.toLowerCase().contains("monk")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            // The shortsword is loaded before the query, but populateSpinner still appends it
            // after the Simple Weapons results.
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Shortsword", 1));
            selectedCategories.add("Simple Weapons");
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, spinnerExtraItems);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Pack");
            selectedCategories.add("pack");
            selectedNames.add("Explorer's Pack");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("Dungeoneer's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Dart", 10)));

            extraItemsText.setText("Extra items: 10 darts");


        } else if(setting.toLowerCase().contains("paladin")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            selectedCategories.add("Martial Weapons");
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Shield");
            // Only the Shields subcategory is in effect, because Martial Weapons was cleared after
            // the first spinner was filled.
            selectedSubcategories.add("Shields");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Extra weapon");
            selectedCategories.add("Simple Weapons");
            selectedSubcategories.add("Light Melee Weapons");
            selectedSubcategories.add("One-Handed Melee Weapons");
            selectedSubcategories.add("Two-Handed Melee Weapons");
            selectedSubcategories.add("Unarmed Attacks");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            fourthSpinnerTextView.setVisibility(View.VISIBLE);
            fourthSpinnerTextView.setText("Pack");
            selectedCategories.add("pack");
            selectedNames.add("Explorer's Pack");
            ArrayList<dbItem> fourthItems = databaseHelper.LoadEquipmentAsArrays("Priest's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(fourthSpinner, fourthItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Chain mail", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Holy Symbol", 1)));

            extraItemsText.setText("Extra items: Chain mail and holy symbol");

        } else if(setting.toLowerCase().contains("ranger")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Armor");
            selectedNames.add("Leather");
            // This query uses the LoadEquipmentAsArrays overload with a trailing true, and it has
            // no category filter.
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("scale mail", selectedNames, selectedCategories, selectedSubcategories, true);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Weapon");
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Shortsword", 1));
            selectedCategories.add("Simple Weapons");
            selectedSubcategories.add("Light Melee Weapons");
            selectedSubcategories.add("One-Handed Melee Weapons");
            selectedSubcategories.add("Two-Handed Melee Weapons");
            selectedSubcategories.add("Unarmed Attacks");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            Log.d("SHORTSWORDAUB", String.valueOf(spinnerExtraItems));
            populateSpinner(secondSpinner, secondItems, spinnerExtraItems);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Secondary weapon");
            // Shortsword is added again because populateSpinner emptied spinnerExtraItems after
            // the second spinner, and the category and four subcategories are re-added for the
            // same reason. Both weapon spinners therefore end with one shortsword after the same
            // Simple Weapons results.
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Shortsword", 1));
            selectedCategories.add("Simple Weapons");
            selectedSubcategories.add("Light Melee Weapons");
            selectedSubcategories.add("One-Handed Melee Weapons");
            selectedSubcategories.add("Two-Handed Melee Weapons");
            selectedSubcategories.add("Unarmed Attacks");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, spinnerExtraItems);

            fourthSpinnerTextView.setVisibility(View.VISIBLE);
            fourthSpinnerTextView.setText("Pack");
            selectedCategories.add("pack");
            selectedNames.add("Explorer's Pack");
            ArrayList<dbItem> fourthItems = databaseHelper.LoadEquipmentAsArrays("Dungeoneer's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(fourthSpinner, fourthItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Longbow", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Quiver", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Arrows (20)", 20)));

            extraItemsText.setText("Extra items: A longbow and a quiver of 20 arrows");

        } else if(setting.toLowerCase().contains("rogue")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            // Rogue queries use names only: shortsword with rapier for the first spinner, shortbow
            // with shortsword for the second, and three pack names for the third.
            selectedNames.add("shortsword");
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("rapier", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Secondary weapon");
            selectedNames.add("shortbow");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("shortsword", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Pack");
            selectedNames.add("Dungeoneer's Pack");
            selectedNames.add("Explorer's Pack");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("Burglar's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Leather", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("dagger", 2)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Thieves' tools", 1)));

            extraItemsText.setText("Extra items: Leather armor, two daggers, thieves' tools.");

        } else if(setting.toLowerCase().contains("sorcer")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            selectedCategories.add("Simple Weapons");
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Crossbow, light", 1));
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, spinnerExtraItems);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Extra");
            // Component pouch goes through selectedNames and Arcane focus as the first argument,
            // with no category filter.
            selectedNames.add("Component pouch");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("Arcane focus", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Pack");
            selectedNames.add("Dungeoneer's Pack");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("Explorer's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("dagger", 2)));

            extraItemsText.setText("Extra items: Two daggers");

        } else if(setting.toLowerCase().contains("warlock")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            selectedCategories.add("Simple Weapons");
            spinnerExtraItems.add(databaseHelper.LoadEquipmentAsDbItem("Crossbow, light", 1));
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, spinnerExtraItems);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Extra");
            selectedNames.add("Component pouch");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("Arcane focus", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Pack");
            selectedNames.add("Dungeoneer's Pack");
            // selectedNames holds only Dungeoneer's Pack here; Component pouch was cleared after
            // the second spinner.
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("Scholar's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            fourthSpinnerTextView.setVisibility(View.VISIBLE);
            fourthSpinnerTextView.setText("Secondary weapon");
            selectedCategories.add("Simple Weapons");
            // This repeats the first spinner's Simple Weapons filter but appends nothing, because
            // spinnerExtraItems was cleared after the first spinner.
            ArrayList<dbItem> fourthItems = databaseHelper.LoadEquipmentAsArrays("", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(fourthSpinner, fourthItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("Leather", 1)));
            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("dagger", 2)));

            extraItemsText.setText("Extra items: Leather armor and two daggers");

        } else if(setting.toLowerCase().contains("wizard")) {
            firstSpinnerTextView.setVisibility(View.VISIBLE);
            firstSpinnerTextView.setText("Weapon");
            // Quarterstaff goes through selectedNames and dagger as the first argument, so this
            // spinner is filtered by names only.
            selectedNames.add("quarterstaff");
            ArrayList<dbItem> firstItems = databaseHelper.LoadEquipmentAsArrays("dagger", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(firstSpinner, firstItems, null);

            secondSpinnerTextView.setVisibility(View.VISIBLE);
            secondSpinnerTextView.setText("Extra");
            selectedNames.add("Component pouch");
            ArrayList<dbItem> secondItems = databaseHelper.LoadEquipmentAsArrays("Arcane focus", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(secondSpinner, secondItems, null);

            thirdSpinnerTextView.setVisibility(View.VISIBLE);
            thirdSpinnerTextView.setText("Pack");
            selectedNames.add("Explorer's Pack");
            ArrayList<dbItem> thirdItems = databaseHelper.LoadEquipmentAsArrays("Scholar's Pack", selectedNames, selectedCategories, selectedSubcategories);
            populateSpinner(thirdSpinner, thirdItems, null);

            extraItems.add((databaseHelper.LoadEquipmentAsDbItem("spellbook", 1)));

            extraItemsText.setText("Extra item: spellbook");

        }
        // The filter lists are empty again here, because every branch ends its spinner work with a
        // populateSpinner call.
        return v;

    }

    /**
     * Fills one spinner with loadedItems followed by extraObject, puts a placeholder at the top
     * and selects it, and attaches the selection listener. It then empties the shared filters and
     * spinnerExtraItems. Callers may pass spinnerExtraItems itself as extraObject; the items are
     * copied into a new list first, so clearing that list at the end does not empty the spinner.
     */
    private void populateSpinner(View spinner, ArrayList<dbItem> loadedItems, ArrayList<dbItem> extraObject) {
        Spinner content = (Spinner)spinner;
        content.setVisibility(View.VISIBLE);

        // A fresh list is built so the adapter does not share storage with the caller's lists,
        // which are cleared at the end of this method.
        ArrayList<dbItem> choices = new ArrayList<>();
        for(dbItem s: loadedItems) {
            choices.add(s);
        }
        Log.d("extraobject", String.valueOf(extraObject));
        // A null extraObject just means nothing is appended after the loaded items.
        if (extraObject != null) {
            for(dbItem s2: extraObject) {
                choices.add(s2);
            }
        }

        ArrayAdapter<dbItem> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, choices);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The placeholder is built with a non-null map; HashMap accepts the null key and value put
        // into it here.
        Map<String, String> map = new HashMap<>();
        map.put(null, null);
        dbItem defaultItem = new dbItem("-1", getString(R.string.select_one), "", map, "", "", "",
                "", "", "", "", 1,
                "", "", "");
        // Inserting at index 0 shifts the loaded items down by one, so position 0 is always the
        // placeholder. With three loaded items and one extra, the spinner holds five entries.
        dataAdapter.insert(defaultItem, 0);

        content.setAdapter(dataAdapter);
        // getPosition finds the placeholder at index 0, so the spinner opens on the select-one
        // entry. spinnerContent skips that entry unless the user picks something else.
        content.setSelection(dataAdapter.getPosition(defaultItem));
        content.setOnItemSelectedListener(new EquipmentSelectionListener(EquipmentCreationFragment.this));

        // Clearing after the adapter is built is what lets the next query in onCreateView start
        // only from the filters added after this call.
        if(!selectedNames.isEmpty())
            selectedNames.clear();
        if(!selectedSubcategories.isEmpty())
            selectedSubcategories.clear();
        if(!selectedCategories.isEmpty())
            selectedCategories.clear();
        if(!spinnerExtraItems.isEmpty())
            spinnerExtraItems.clear();
    }

    /**
     * Stores the armour class bonus in final_bonus_armor. A bonus containing Dex adds the DEX
     * modifier, capped by maxDexBonus: a bonus of 11 + Dex with a cap of +2 and a DEX modifier of
     * 3 gives min(2, 3) + 11 = 13. Other bonuses are stored as their number, and null stores 0.
     * Each call overwrites the previous value, so the last armour processed by spinnerContent
     * decides it.
     */
    public void calculateArmorbonus(String armorBonus, String maxDexBonus) {
        if(armorBonus != null && armorBonus.contains("Dex")) {
            // An empty cap becomes 10, so min(10, modifier) leaves the modifier unchanged unless
            // it is above 10.
            if(maxDexBonus.equals(""))
                maxDexBonus = "10";
            // A leading plus sign is removed before parsing, so +2 parses as 2. Any other
            // non-numeric text makes parseInt throw NumberFormatException.
            int maxDex = Integer.parseInt(maxDexBonus.replace("+", ""));
            int playerStatDex = CharacterInfoFragment.getModStatistic(mPrefs.getStringPref(getContext(), "total_ability_DEX"));
            // Only the exact suffix " + Dex" is removed, so the bonus has to look like "11 + Dex"
            // for what remains to parse as a number.
            int fullACbonus = Math.min(maxDex, playerStatDex) + Integer.valueOf(armorBonus.replace(" + Dex", ""));
            mPrefs.setIntPref(getContext(),"final_bonus_armor", fullACbonus);
        } else if(armorBonus != null){
            // Without Dex the replace changes nothing, so the whole string must be a plain integer
            // such as 16.
            mPrefs.setIntPref(getContext(),"final_bonus_armor", Integer.valueOf(armorBonus.replace(" + Dex", "")));
        } else {
            mPrefs.setIntPref(getContext(),"final_bonus_armor", 0);
        }
    }

    /**
     * Saves the equipment: the four spinners in order, then every entry of extraItems. A family
     * containing weapons produces a weapon row. A family containing armor produces an armour row
     * and recalculates the armour bonus. Every item, whatever its family, also gets a generic item
     * row. Nothing is cleared here, so a second call writes the same rows again.
     */
    public void spinnerContent() { //save the equipment
        // A hidden spinner was never given an adapter, so getSelectedItem is null and the spinner
        // is skipped. A spinner still on the placeholder is skipped by comparing its text with the
        // select_one string the placeholder was built with.
        if(firstSpinner != null && firstSpinner.getSelectedItem() != null && !firstSpinner.getSelectedItem().toString().equals(getString(R.string.select_one))) {
            // ArrayAdapter reports an item's position as its id, so this reads the dbItem at the
            // selected position, the same object getSelectedItem returns.
            dbItem selected = (dbItem) firstSpinner.getAdapter().getItem((int) firstSpinner.getSelectedItemId());
            // The family match is case-insensitive and by substring. A family with neither word is
            // saved only through the saveItem call below.
            if (selected.getFamily().toLowerCase().contains("weapons")) {
                databaseHelper.saveWeapon(-1, firstSpinner.getSelectedItem().toString(), selected.getType(), "",
                        selected.getDmg_m(), selected.getCritical(), "");
            } else if (selected.getFamily().toLowerCase().contains("armor")) {
                databaseHelper.saveArmour(-1, firstSpinner.getSelectedItem().toString(), selected.getType(),
                        selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus(),
                        selected.getArcane_spell_failure_chance(), "");
                calculateArmorbonus(selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus());
            }
            // The name saved is the selected item's text, and the id is stored with a t prefix.
            // The amount is converted to a string before saving.
            databaseHelper.saveItem(-1, firstSpinner.getSelectedItem().toString(), "t" + selected.getId(),
                    String.valueOf(selected.getAmount()), selected.getWeight(), selected.getCost());
        }

        // Same steps as the first spinner: a weapon or armour row chosen by family, then a generic
        // item row.
        if(secondSpinner != null && secondSpinner.getSelectedItem() != null && !secondSpinner.getSelectedItem().toString().equals(getString(R.string.select_one))) {
            dbItem selected = (dbItem) secondSpinner.getAdapter().getItem((int) secondSpinner.getSelectedItemId());
            if (selected.getFamily().toLowerCase().contains("weapons")) {
                databaseHelper.saveWeapon(-1, secondSpinner.getSelectedItem().toString(), selected.getType(), "",
                        selected.getDmg_m(),selected.getCritical(), "");
            }else if (selected.getFamily().toLowerCase().contains("armor")) {
                databaseHelper.saveArmour(-1, secondSpinner.getSelectedItem().toString(), selected.getType(),
                        selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus(), selected.getArcane_spell_failure_chance(), "");
                calculateArmorbonus(selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus());
            }
            databaseHelper.saveItem(-1, secondSpinner.getSelectedItem().toString(), "t" + selected.getId(), String.valueOf(selected.getAmount()), selected.getWeight(), selected.getCost());
        }

        // Same checks and saves for the third slot, which only some classes fill.
        if(thirdSpinner != null && thirdSpinner.getSelectedItem() != null && !thirdSpinner.getSelectedItem().toString().equals(getString(R.string.select_one))) {
            dbItem selected = (dbItem) thirdSpinner.getAdapter().getItem((int) thirdSpinner.getSelectedItemId());
            if (selected.getFamily().toLowerCase().contains("weapons")) {
                databaseHelper.saveWeapon(-1, thirdSpinner.getSelectedItem().toString(), selected.getType(), "",
                        selected.getDmg_m(),selected.getCritical(), "");
            }else if (selected.getFamily().toLowerCase().contains("armor")) {
                databaseHelper.saveArmour(-1, thirdSpinner.getSelectedItem().toString(), selected.getType(),
                        selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus(), selected.getArcane_spell_failure_chance(), "");
                calculateArmorbonus(selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus());
            }
            databaseHelper.saveItem(-1, thirdSpinner.getSelectedItem().toString(), "t" + selected.getId(), String.valueOf(selected.getAmount()), selected.getWeight(), selected.getCost());
        }

        // The fourth slot is filled only by some branches; otherwise it has no adapter and fails
        // the null check.
        if(fourthSpinner != null && fourthSpinner.getSelectedItem() != null && !fourthSpinner.getSelectedItem().toString().equals(getString(R.string.select_one))) {
            dbItem selected = (dbItem) fourthSpinner.getAdapter().getItem((int) fourthSpinner.getSelectedItemId());
            if (selected.getFamily().toLowerCase().contains("weapons")) {
                databaseHelper.saveWeapon(-1, fourthSpinner.getSelectedItem().toString(), selected.getType(), "",
                        selected.getDmg_m(),selected.getCritical(), "");
            }else if (selected.getFamily().toLowerCase().contains("armor")) {
                databaseHelper.saveArmour(-1, fourthSpinner.getSelectedItem().toString(), selected.getType(),
                        selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus(), selected.getArcane_spell_failure_chance(), "");
                calculateArmorbonus(selected.getArmor_shield_bonus(), selected.getMaximum_dex_bonus());
            }
            databaseHelper.saveItem(-1, fourthSpinner.getSelectedItem().toString(), "t" + selected.getId(), String.valueOf(selected.getAmount()), selected.getWeight(), selected.getCost());
        }

        // Extras are saved by their own name and with the amount they were loaded with, such as 4
        // for the barbarian's javelins, rather than from any spinner text.
        for(int i = 0; i < extraItems.size(); i++){
            dbItem extraItem = extraItems.get(i);
            if (extraItem.getFamily().toLowerCase().contains("weapons")) {
                databaseHelper.saveWeapon(-1, extraItem.getName(), extraItem.getType(), "",
                        extraItem.getDmg_m(), extraItem.getCritical(), "");
            }else if (extraItem.getFamily().toLowerCase().contains("armor")) {
                databaseHelper.saveArmour(-1, extraItem.getName(), extraItem.getType(),
                        extraItem.getArmor_shield_bonus(), extraItem.getMaximum_dex_bonus(), extraItem.getArcane_spell_failure_chance(), "");
                // A shield keeps the bonus of the armour picked before it rather than replacing it.
                if (!"Shields".equals(extraItem.allitems.get("subcategory")))
                    calculateArmorbonus(extraItem.getArmor_shield_bonus(), extraItem.getMaximum_dex_bonus());
            }
            // Every extra item gets a generic item row, whatever its family, with the same
            // t-prefixed id as the spinner selections.
            databaseHelper.saveItem(-1, extraItem.getName(), "t" + extraItem.getId(), String.valueOf(extraItem.getAmount()), extraItem.getWeight(), extraItem.getCost());
        }

    }
}
