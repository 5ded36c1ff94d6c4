/*
 * Keeps a character's items as editable rows with quantity, weight and price, shows a running
 * total weight, and saves the rows back when the fragment stops. Each onResume clears the rows,
 * resets the total and reloads from the player_items table, with addItemRow adding each row's
 * weight as it goes. onStop deletes the stored items and re-inserts one per row. Custom items
 * carry a "t" prefix on their id: addItemRow adds it, and loadItems reads it to set the custom
 * flag. updateTotalWeight recomputes the total across all rows with the same weight parsing.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

public class CharacterItemsFragment extends Fragment {

	MySQLiteHelper dbHelper = null;

	/**
	 * The character this fragment is presenting.
	 */
	private ItemContent.Item character;
	private LinearLayout sheetView;
	private LinearLayout expandableLayout;

	private int itemId = -1;

	private int characterId = -1;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public CharacterItemsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// dbHelper and characterId are set only when the "item_id" argument is present; onResume
		// and onStop both use dbHelper.
		if (getArguments().containsKey("item_id")) {
			itemId = getArguments().getInt("item_id", -1);
			character = CharacterNavigationActivity.mCharacter;
			try {
				characterId = Integer.parseInt(character.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.v("feats", "Loaded character " + character.name);
			dbHelper = new MySQLiteHelper(getActivity());
		}
		totalWeight = 0;
	}

	/**
	 * Sum of weight times quantity over the rows, reset on every reload and every full recompute.
	 */
	private float totalWeight = 0;
	private TextView weightText = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sheetView = (LinearLayout) inflater.inflate(R.layout.itemssheet,
				container, false);

		weightText = (TextView) sheetView.findViewById(R.id.txtViewWeight);

		EditText txtSpell = (EditText) sheetView.findViewById(R.id.editNameSpell);
		EditText txtCustom = (EditText) sheetView.findViewById(R.id.editCustomItem);
		Button btnSpell = (Button) sheetView.findViewById(R.id.buttonAddSpell);
		btnSpell.setOnClickListener(new ItemSearchClickListener(this, txtSpell));

		Button btnCustom = (Button) sheetView.findViewById(R.id.buttonAddCustomItem);
		btnCustom.setOnClickListener(new AddCustomItemClickListener(this, txtCustom));

		return sheetView;
	}

	@Override
	public void onResume() {
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		// Clearing the rows and the total before loading keeps a return to the fragment from
		// duplicating rows or doubling the total.
		expandableLayout.removeAllViews();

		totalWeight = 0;
		loadItems(characterId);

		super.onResume();
	}

	@Override
	public void onStop() {
		saveData();
		super.onStop();
	}

	public void saveData() {
		saveItems(characterId);
		Log.v("items stats", "Saved!");
	}

	private void saveItems(int characterId) {
		// Delete-then-insert: removed rows disappear from the table, and the stored order follows
		// the row order.
		dbHelper.DeleteItemsFromCharacter(characterId);
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		int rowcount = expandableLayout.getChildCount();
		for (int i = 0; i < rowcount; i++) {
			LinearLayout rowView = (LinearLayout) expandableLayout
					.getChildAt(i);
			TextView txtName = (TextView) rowView
					.findViewById(R.id.editName2);
			TextView txtEditID = (TextView) rowView
					.findViewById(R.id.editID);
			EditText txtNumber = (EditText) rowView
					.findViewById(R.id.editNumber);
			EditText txtWeight = (EditText) rowView
					.findViewById(R.id.editWeight);
			EditText txtPrice = (EditText) rowView
					.findViewById(R.id.editPrice);
			dbHelper.saveItem(characterId, txtName.getText().toString(),
					txtEditID.getText().toString(), txtNumber.getText().toString(),
					txtWeight.getText().toString(), txtPrice.getText().toString());
		}
	}

	/**
	 * Strips "lb." or "lbs.", treats any value containing "/" as 0, keeps only digits and dots,
	 * then multiplies by the quantity. Examples: "3 lbs." with "2" gives 6; "1/2 lb." gives 0; "5
	 * lbs" without a dot escapes the first pattern but the second reduces it to "5". An empty or
	 * unparsable weight gives 0, and if only the quantity fails to parse the count stays 1.
	 */
	private float computeItemWeight(String weightStr, String numberStr) {		
		String replace = "lb(s)?\\.";
		weightStr = weightStr.replaceAll(replace, "").trim();
		if (weightStr.contains("/")) {
			weightStr = "0";
		}
		weightStr = weightStr.replaceAll("[^0-9.]", "");
		weightStr = weightStr.trim();

		float itemWeight = 0f;
		int itemCount = 1;
		try {
			itemWeight = Float.parseFloat(weightStr);
			itemCount = Integer.parseInt(numberStr);
		} catch (Exception ex) {		
		}
		return itemWeight *  itemCount;
	}

	final void addItemRow(String name, String id, String number, String weight, String price, boolean isCustom) {
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		View rowView = getActivity().getLayoutInflater().inflate(
				R.layout.item, expandableLayout, false);

		Button btnRemove = (Button) rowView.findViewById(R.id.buttonremove);
		btnRemove.setOnClickListener(new DeleteItemEntryClickListener(this));

		TextView txtName = (TextView) rowView.findViewById(R.id.editName2);
		txtName.setText(name);

		TextView txtEditID = (TextView) rowView.findViewById(R.id.editID);
		txtEditID.setText(id);
		// Example: a custom id "12" becomes "t12". An id already starting with "t" is kept as is,
		// so reloaded custom items are not prefixed twice.
		if (isCustom && !id.startsWith("t")) {
			txtEditID.setText("t" + id);
		}

		EditText txtQuantity = (EditText) rowView.findViewById(R.id.editNumber);
		txtQuantity.setText(number);
		// One watcher serves both the quantity and weight fields. It is attached after setText, so
		// filling in the row does not trigger it.
		WeightTextWatcher watcher = new WeightTextWatcher(this);
		txtQuantity.addTextChangedListener(watcher);

		EditText txtWeight = (EditText) rowView.findViewById(R.id.editWeight);
		txtWeight.setText(weight);
		txtWeight.addTextChangedListener(watcher);

		EditText txtPrice = (EditText) rowView
				.findViewById(R.id.editPrice);
		txtPrice.setText(price);
		
		// Adds this row to the running total only when both the weight and the quantity strings
		// are non-null; otherwise the total is left unchanged.
		if (weight != null && number != null) {
			totalWeight += computeItemWeight(weight, number);
			weightText.setText(totalWeight +" lb.");
		}		

		final Button btnOpen = (Button) rowView.findViewById(R.id.buttonOpen);
		// The open button is tagged with the id view, so its listener receives the id text,
		// including any "t" prefix.
		btnOpen.setTag(txtEditID);
		btnOpen.setOnClickListener(new ItemTagClickListener(this));
		// Rows with id "-1" get the info button hidden with INVISIBLE, which keeps its space.
		if (id.equals("-1"))
			btnOpen.setVisibility(View.INVISIBLE);

		expandableLayout.addView(rowView);
	}

	/**
	 * State for the item picker: itemNames and checkedItems feed the multi-choice list in
	 * showItemPicker.
	 */
	String[] itemNames = null;
	boolean[] checkedItems = null;
	boolean[] selectedItems = null;
	int[] itemCounts = null;

	/**
	 * Multi-choice dialog over itemNames with checkedItems as the starting checks. Each toggle
	 * goes to ItemsMultiChoiceListener, and OK goes to AddSelectedItemsClickListener.
	 */
	final void showItemPicker() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.pickitem))

				.setMultiChoiceItems(itemNames, checkedItems,
						new ItemsMultiChoiceListener(this)).setPositiveButton("OK", new AddSelectedItemsClickListener(this))

				.create();

		dialog.show();
	}

	/**
	 * Rebuilds the total from scratch over every row, so a change to any row's quantity or weight
	 * shows up without tracking the old value.
	 */
	final void updateTotalWeight() {
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		int rowcount = expandableLayout.getChildCount();
		totalWeight = 0f;
		for (int i = 0; i < rowcount; i++) {
			LinearLayout rowView = (LinearLayout) expandableLayout
					.getChildAt(i);
			EditText txtNumber = (EditText) rowView
					.findViewById(R.id.editNumber);
			EditText txtWeight = (EditText) rowView
					.findViewById(R.id.editWeight);
			totalWeight += computeItemWeight(txtWeight.getText().toString(), txtNumber.getText().toString());
		}
		weightText.setText(totalWeight +" lb.");		
	}
	
	private void loadItems(int characterId) {

		// The database is opened before getDatabase is called and closed only after the cursor is
		// closed.
		dbHelper.openDataBase();
		
		SQLiteDatabase myDB = dbHelper.getDatabase();
		Cursor mCursor = myDB.rawQuery("SELECT * FROM player_items WHERE character="
				+ characterId, null);

		int nameColumn = mCursor.getColumnIndex("name");
		int idColumn = mCursor.getColumnIndex("itemid");
		int amountColumn = mCursor.getColumnIndex("amount");
		int weightColumn = mCursor.getColumnIndex("weight");
		int costColumn = mCursor.getColumnIndex("price");
		
		// moveToFirst returns false when the character has no items, so no rows are added and the
		// total stays 0.
		if (mCursor.moveToFirst()) {
			do {
				// The "t" prefix on the stored id sets the custom flag, matching the prefix
				// addItemRow writes.
				if (mCursor.getString(idColumn).startsWith("t")) {
					addItemRow(mCursor.getString(nameColumn), mCursor.getString(idColumn), 
							mCursor.getString(amountColumn), mCursor.getString(weightColumn), 
							mCursor.getString(costColumn), true);					
				} else {
					addItemRow(mCursor.getString(nameColumn), mCursor.getString(idColumn), 
							mCursor.getString(amountColumn), mCursor.getString(weightColumn), 
							mCursor.getString(costColumn), false);									
				}
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		dbHelper.close();
	}
}
