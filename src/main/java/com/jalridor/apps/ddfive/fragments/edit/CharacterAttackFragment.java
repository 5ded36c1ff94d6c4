/*
 * Shows a character's weapons and armour as editable rows and keeps them in the player_equip table
 * through MySQLiteHelper. onResume empties both row containers and rebuilds them from a query on
 * the character id. Rows with equiptype 1 go to addWeaponRow and the rest go to addArmourRow.
 * onPause reads every row back out and saves it. Each row carries its database id in a hidden text
 * view, which the save step overwrites with the value the helper returns. The character comes from
 * CharacterNavigationActivity.mCharacter, and rootView must exist from onCreateView before
 * onResume, saving or adding any row.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

/**
 * A fragment showing and editing the weapons and armour of a character.
 */
public class CharacterAttackFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * The character this fragment is presenting.
     */
    private ItemContent.Item item;
    /**
     * Container for weapon rows; each method that uses it looks it up again from rootView before
     * use.
     */
    private LinearLayout weaponsLayout;
    private LinearLayout armourLayout;
    /**
     * Inflated root set in onCreateView; every lookup of the row containers goes through it, so it
     * must be set before onResume or any row method runs.
     */
    private LinearLayout rootView;
    /**
     * Created in onCreate only when the item id argument is present; loading, saving and the
     * autocomplete lists all go through it.
     */
    MySQLiteHelper dbHelper=null;
    /**
     * Taken from the fragment arguments, -1 when the argument lacks a value.
     */
    private int itemId = -1;
    /**
     * Numeric form of the character's id; stays -1 when the id text does not parse, and that value
     * is what loading and saving then receive.
     */
    private int characterId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The character, its numeric id and the helper are set up only when the item id argument
        // is present; otherwise item stays null and saveData does nothing.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            itemId = getArguments().getInt(ARG_ITEM_ID,-1);
            // The character is read from the activity's static field, not from the arguments.
            item = CharacterNavigationActivity.mCharacter;
            try {
                // A non-numeric id such as "abc" throws here; the exception is printed and
                // characterId keeps -1.
                characterId = Integer.parseInt(item.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.v("attack","Loaded character "+item.name);
            dbHelper=new MySQLiteHelper(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Create the view for this fragment
        rootView = (LinearLayout) inflater.inflate(R.layout.attacksheet, container, false);

        // on adding a row to the weapon view
        ((Button) rootView.findViewById(R.id.buttonAddWeapon)).setOnClickListener(new AddBlankAttackClickListener(this));

        // on adding a row to the armour view
        ((Button) rootView.findViewById(R.id.buttonAddArmour)).setOnClickListener(new AddAttackClickListener(this));


        // return view
        return rootView;

    }

    @Override
    public void onPause() {
        // Rows are written to the database before the fragment leaves the foreground, so edits
        // survive onResume rebuilding every row from the database.
        saveData();
        super.onPause();
    }

    @Override
    public void onResume() {
        weaponsLayout=rootView.findViewById(R.id.expandablelayout);
        // Both containers are emptied before loading; without this, each resume would append a
        // second copy of every saved row.
        weaponsLayout.removeAllViews();
        armourLayout=rootView.findViewById(R.id.expandablelayout2);
        armourLayout.removeAllViews();
        loadEquipment(characterId);
        super.onResume();
    }

    public void saveData() {
        // item is only set when onCreate found the argument, so this check also covers the case
        // where dbHelper was never created.
        if (item!=null) {
            saveEquipment(characterId);
            Log.v("Attack stats", "Saved!"+characterId);
        }
    }

    /**
     * Strip HTML tags from a string for display in plain text fields.
     * @param s the string that may contain HTML
     * @return the stripped plain text
     */
    public String stripHtml(String s) {
        // API 24 and later take an explicit mode, older versions use the single-argument form;
        // either way markup such as <b>Sword</b> becomes the plain text Sword.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(s).toString();
        }
    }


    /**
     * Add a view for adding a weapon
     */
    final void addWeaponRow(int id, String name, String weapontype, String attackbonus, String weapondamage, String critical, String notes) {
        weaponsLayout=rootView.findViewById(R.id.expandablelayout);
        // Inflated without attaching so the fields can be filled first; addView attaches the row
        // at the end.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.weapon, weaponsLayout,false);
        ((Button) layout.findViewById(R.id.buttonremove)).setOnClickListener(new RemoveWeaponClickListener(this, id));

        // find current views
        AutoCompleteTextView weaponname=(AutoCompleteTextView) layout.findViewById(R.id.nameweapon);
        // Weapon names from the helper become the suggestion list for the name field.
        String[] items=dbHelper.loadWeapons();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        AutoCompleteTextView textView = (AutoCompleteTextView)
                weaponname;
        // A threshold of 1 shows suggestions after the first typed character.
        textView.setThreshold(1);
        textView.setAdapter(adapter);
        TextView hiddenid=(TextView) layout.findViewById(R.id.hiddenid);
        EditText attackbonusField=(EditText) layout.findViewById(R.id.Editattackbonus);
        AutoCompleteTextView weapontyp=(AutoCompleteTextView) layout.findViewById(R.id.weapontype);
        EditText damage=(EditText) layout.findViewById(R.id.Editdamage);
        EditText criticalField=(EditText) layout.findViewById(R.id.Editcritical);
        EditText NotesField=(EditText) layout.findViewById(R.id.EditNotes);

        // Set the data in the views
        hiddenid.setText(String.valueOf(id));
        attackbonusField.setText(attackbonus,TextView.BufferType.EDITABLE);
        damage.setText(weapondamage,TextView.BufferType.EDITABLE);
        criticalField.setText(critical,TextView.BufferType.EDITABLE);
        NotesField.setText(stripHtml(notes).toString(),TextView.BufferType.EDITABLE);
        // The listener receives the weapon name adapter here, before the adapter variable is
        // reused for weapon types, together with this row's damage, critical, type and notes
        // fields.
        textView.setOnItemClickListener(new AttackEquipmentItemClickListener(this, adapter, damage, criticalField, weapontyp, NotesField));
        // Second list: weapon types for the type field, with the same one-character threshold.
        items = dbHelper.loadWeaponTypes();
        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        textView = (AutoCompleteTextView) weapontyp;
        textView.setThreshold(1);
        textView.setAdapter(adapter);
        // Name and type text are set only after both adapters are attached.
        weaponname.setText(name,TextView.BufferType.EDITABLE);
        weapontyp.setText(weapontype,TextView.BufferType.EDITABLE);
        // Every new row requests focus, so after a load the last row added holds it.
        weaponname.requestFocus();
        weaponsLayout.addView(layout);
    }

    /**
     * Adds one armour row. It reuses the weapon field ids: the bonus goes in Editattackbonus, the
     * maximum DEX bonus in Editdamage and the spell failure in Editcritical. saveEquipment reads
     * them back in that order into saveArmour.
     */
    final void addArmourRow(int id, String name, String armourtype, String armourbonus, String armourpenalty, String armourcost, String notes) {
        armourLayout=rootView.findViewById(R.id.expandablelayout2);
        // Inflated unattached like weapon rows; the armor layout must hold the same field ids that
        // saveEquipment reads.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.armor, armourLayout,false);
        ((Button) layout.findViewById(R.id.buttonremove)).setOnClickListener(new RemoveArmourClickListener(this, id));

        // find current views
        AutoCompleteTextView armourname=(AutoCompleteTextView) layout.findViewById(R.id.name);
        String[] items=dbHelper.loadArmour();
        // create an adapter from the String Array
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        AutoCompleteTextView textView = armourname;
        // Armour names suggest only after two characters, while the armour type field suggests
        // after one.
        textView.setThreshold(2);
        textView.setAdapter(adapter);
        AutoCompleteTextView armourtyp=(AutoCompleteTextView) layout.findViewById(R.id.armourtype);
        items=dbHelper.loadArmourTypes();
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        textView = armourtyp;
        textView.setThreshold(1);
        textView.setAdapter(typeAdapter);
        armourname.setText(name,TextView.BufferType.EDITABLE);
        armourtyp.setText(armourtype,TextView.BufferType.EDITABLE);
        TextView hiddenid=(TextView) layout.findViewById(R.id.hiddenid);
        EditText attackbonus=(EditText) layout.findViewById(R.id.Editattackbonus);
        EditText damage=(EditText) layout.findViewById(R.id.Editdamage);
        EditText criticalField=(EditText) layout.findViewById(R.id.Editcritical);
        EditText NotesField=(EditText) layout.findViewById(R.id.EditNotes);

        // Set the data in the views
        hiddenid.setText(String.valueOf(id));
        attackbonus.setText(armourbonus,TextView.BufferType.EDITABLE);
        damage.setText(armourpenalty,TextView.BufferType.EDITABLE);
        criticalField.setText(armourcost,TextView.BufferType.EDITABLE);
        // Notes are shown with HTML stripped, and saveEquipment reads this plain text back, so
        // markup in stored notes is not written back.
        NotesField.setText(stripHtml(notes).toString(),TextView.BufferType.EDITABLE);
        armourname.requestFocus();
        // The listener gets the armour name adapter plus the bonus, max DEX bonus, spell failure and
        // notes fields of this row.
        armourname.setOnItemClickListener(new ArmorItemClickListener(this, adapter, attackbonus, damage, criticalField, NotesField));
        // Attaches the finished row, where saveEquipment later finds it as a child of
        // expandablelayout2.
        armourLayout.addView(layout);
    }


    /**
     * Saving and loading of the equipment rows
     */

    private void saveEquipment(int charid) {

        // rows in the weapons layout
        weaponsLayout=rootView.findViewById(R.id.expandablelayout);
        // Each row is classified by the text of its textWEAPONORARMOR view, not by which container
        // holds it; a row whose label is neither "Weapon" nor "Armor" is skipped.
        int n=weaponsLayout.getChildCount();
        for (int i=0;i<n;i++) {
            LinearLayout layout=(LinearLayout) weaponsLayout.getChildAt(i);
            TextView weaponNumberOrArmour=(TextView) layout.findViewById(R.id.textWEAPONORARMOR);
            if (weaponNumberOrArmour.getText().toString().equals("Weapon")) {
                AutoCompleteTextView weaponname = (AutoCompleteTextView) layout.findViewById(R.id.nameweapon);
                // saveWeapon's return value replaces this hidden id, so the next save of the same
                // row passes that value.
                TextView hiddenid = (TextView) layout.findViewById(R.id.hiddenid);
                // The hidden id must be integer text, as set by addWeaponRow or by a previous
                // save.
                int id = Integer.valueOf(String.valueOf(hiddenid.getText()));
                String name = weaponname.getText().toString();
                EditText weapontype = (EditText) layout.findViewById(R.id.weapontype);
                String type = weapontype.getText().toString();
                EditText attackbonus = (EditText) layout.findViewById(R.id.Editattackbonus);
                String attack = attackbonus.getText().toString();
                EditText weapondamage = (EditText) layout.findViewById(R.id.Editdamage);
                String damage = weapondamage.getText().toString();
                EditText criticalField = (EditText) layout.findViewById(R.id.Editcritical);
                String critical = criticalField.getText().toString();
                EditText notesField = (EditText) layout.findViewById(R.id.EditNotes);
                String notes = notesField.getText().toString();
                // save
                hiddenid.setText(String.valueOf(dbHelper.saveWeapon(charid, name, type, attack, damage, critical, notes, id)));
            } else if (weaponNumberOrArmour.getText().toString().equals("Armor")) {
                // Armour rows keep the name in R.id.name and the type in R.id.armourtype instead
                // of the weapon field ids.
                AutoCompleteTextView weaponname = (AutoCompleteTextView) layout.findViewById(R.id.name);
                TextView hiddenid = (TextView) layout.findViewById(R.id.hiddenid);
                int id = Integer.valueOf(String.valueOf(hiddenid.getText()));
                String name = weaponname.getText().toString();
                EditText weapontype = (EditText) layout.findViewById(R.id.armourtype);
                String type = weapontype.getText().toString();
                EditText attackbonus = (EditText) layout.findViewById(R.id.Editattackbonus);
                String attack = attackbonus.getText().toString();
                EditText weapondamage = (EditText) layout.findViewById(R.id.Editdamage);
                String damage = weapondamage.getText().toString();
                EditText criticalField = (EditText) layout.findViewById(R.id.Editcritical);
                String critical = criticalField.getText().toString();
                EditText notesField = (EditText) layout.findViewById(R.id.EditNotes);
                String notes = notesField.getText().toString();
                // saveArmour receives bonus, maximum DEX bonus and spell failure in the order
                // addArmourRow filled them, and its return value likewise replaces the row's
                // hidden id.
                hiddenid.setText(String.valueOf(dbHelper.saveArmour(charid, name, type, attack, damage, critical, notes, id)));
            }
        }

        // rows in the armour layout
        armourLayout = (LinearLayout) rootView.findViewById(R.id.expandablelayout2);

        // Same label check for the armour container, so a row labelled "Weapon" here is still
        // saved with saveWeapon.
        n=armourLayout.getChildCount();
        for (int i=0;i<n;i++){
            LinearLayout layout=(LinearLayout) armourLayout.getChildAt(i);
            TextView weaponNumberOrArmour=(TextView) layout.findViewById(R.id.textWEAPONORARMOR);
            if (weaponNumberOrArmour.getText().toString().equals("Weapon")){
                AutoCompleteTextView weaponname=(AutoCompleteTextView) layout.findViewById(R.id.nameweapon);
                String name=weaponname.getText().toString();
                TextView hiddenid=(TextView) layout.findViewById(R.id.hiddenid);
                int id=Integer.valueOf(String.valueOf(hiddenid.getText()));
                EditText weapontype=(EditText) layout.findViewById(R.id.weapontype);
                String typ=weapontype.getText().toString();
                EditText attackbonus=(EditText) layout.findViewById(R.id.Editattackbonus);
                String attack=attackbonus.getText().toString();
                EditText weapondamage=(EditText) layout.findViewById(R.id.Editdamage);
                String damage=weapondamage.getText().toString();
                EditText criticalField=(EditText) layout.findViewById(R.id.Editcritical);
                String critical=criticalField.getText().toString();
                EditText notesField=(EditText) layout.findViewById(R.id.EditNotes);
                String notes=notesField.getText().toString();
                // save
                hiddenid.setText(String.valueOf(dbHelper.saveWeapon(charid,name,typ,attack,damage,critical,notes,id)));
            } else if (weaponNumberOrArmour.getText().toString().equals("Armor")){
                AutoCompleteTextView armourname=(AutoCompleteTextView) layout.findViewById(R.id.name);
                String name=armourname.getText().toString();
                TextView hiddenid=(TextView) layout.findViewById(R.id.hiddenid);
                int id=Integer.valueOf(String.valueOf(hiddenid.getText()));
                EditText armourtype=(EditText) layout.findViewById(R.id.armourtype);
                String typ=armourtype.getText().toString();
                EditText attackbonus=(EditText) layout.findViewById(R.id.Editattackbonus);
                String attack=attackbonus.getText().toString();
                EditText weapondamage=(EditText) layout.findViewById(R.id.Editdamage);
                String damage=weapondamage.getText().toString();
                EditText criticalField=(EditText) layout.findViewById(R.id.Editcritical);
                String critical=criticalField.getText().toString();
                EditText notesField=(EditText) layout.findViewById(R.id.EditNotes);
                String notes=notesField.getText().toString();
                // save
                hiddenid.setText(String.valueOf(dbHelper.saveArmour(charid,name,typ,attack,damage,critical,notes,id)));
            }
        }
    }


    private void loadEquipment(int id) {

        // Open database and query for armour/weapons
        dbHelper.openDataBase();
        // Rows come ordered by equiptype, so rows of the same kind are added together.
        String CommandString="SELECT * FROM player_equip WHERE character="+id+" ORDER BY equiptype";
        // The database must be open for this query; openDataBase comes first and close follows the
        // cursor close.
        Cursor result=dbHelper.getDatabase().rawQuery(CommandString,null);

        // Prepare cursor for looping

        int id_col = result.getColumnIndex("id");
        int name_col = result.getColumnIndex("name");
        int type_col = result.getColumnIndex("type");
        int attack_col = result.getColumnIndex("attack");
        int damage_col = result.getColumnIndex("damage");
        int critical_col = result.getColumnIndex("critical");
        int notes_col = result.getColumnIndex("notes");
        // Column indexes are looked up once by name and reused for every row of the cursor.
        int equiptype_col = result.getColumnIndex("equiptype");

        // moveToFirst returns false on an empty result, in which case no row is added.
        if (result.moveToFirst()) {
            do {
                // Equiptype 1 is a weapon, anything else is armour
                if (result.getInt(equiptype_col)==1) {
                    addWeaponRow(result.getInt(id_col), result.getString(name_col), result.getString(type_col), result.getString(attack_col), result.getString(damage_col), result.getString(critical_col), result.getString(notes_col));
                } else {
                    addArmourRow(result.getInt(id_col), result.getString(name_col), result.getString(type_col), result.getString(attack_col), result.getString(damage_col), result.getString(critical_col), result.getString(notes_col));
                }
            } while (result.moveToNext());
        }
        // The cursor is closed before the helper closes the database.
        result.close();

        // Close database
        dbHelper.close();
    }


}
