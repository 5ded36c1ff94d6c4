/*
 * Shows a character's feats as editable rows, each with a name, a rendered description and notes,
 * and saves them back when the fragment stops. onCreate takes the character from
 * CharacterNavigationActivity.mCharacter and opens a MySQLiteHelper. onCreateView adds one row per
 * stored feat, looks up each description by feat name, and sets up an autocomplete field over all
 * feat names plus an add button. saveFeats deletes the character's stored feats and re-inserts one
 * per row, so the rows are the only record of edits until the stop.
 */
package com.jalridor.apps.ddfive.fragments.edit;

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

import java.util.ArrayList;

public class CharacterFeatsFragment extends Fragment {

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
	public CharacterFeatsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unlike the class and item fragments, this one checks no fragment argument: the character
		// always comes from the activity's static field. A failed parse leaves characterId at -1.
		character = CharacterNavigationActivity.mCharacter;
		try {
			characterId = Integer.parseInt(character.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("feats", "Loaded character " + character.name);
		dbHelper = new MySQLiteHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sheetView = (LinearLayout) inflater.inflate(R.layout.featsheet,
				container, false);
		// In each entry, index 0 is the feat name and index 1 the saved notes; the description is
		// not taken from this list but fetched by name.
		ArrayList<String[]> featsList = dbHelper.loadFeats(String.valueOf(characterId));
		for (int a = 0; a < featsList.size(); a++) {
			String[] featArray = featsList.get(a);
			String featName = featArray[0];
			String featDesc = dbHelper.getFeatDescription(featName);
			
			addFeatRow(featName, featDesc, featArray[1]);
		}
		
		// The dropdown offers every feat name known to the database, not only this character's
		// feats.
		String[] featNames = dbHelper.loadFeatNames();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, featNames);
		AutoCompleteTextView autocompleteView = (AutoCompleteTextView) sheetView
				.findViewById(R.id.autoCompleteTextView1);

		autocompleteView.setAdapter(adapter);
		autocompleteView.setOnClickListener(new ShowFeatDropDownClickListener(this, autocompleteView));

		Button btnFeat = (Button) sheetView.findViewById(R.id.buttonAddFeat);
		btnFeat.setOnClickListener(new AddFeatClickListener(this, autocompleteView));

		return sheetView;
	}

	@Override
	public void onStop() {
		saveData();
		super.onStop();
	}

	public void saveData() {
		saveFeats(characterId);
		Log.v("feats stats", "Saved!");
	}

	/**
	 * Inflates one feat row and appends it. An empty name hides the open button with GONE, so it
	 * takes no space. The open button's tag is the name field, and the description is rendered
	 * from HTML.
	 */
	final void addFeatRow(String name, String desc, String notes) {
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		View rowView = getActivity().getLayoutInflater().inflate(R.layout.feat,
				expandableLayout, false);

		final Button btnOpen = (Button) rowView.findViewById(R.id.buttonOpen);
		btnOpen.setOnClickListener(new FeatPopupClickListener(this));

		if (name.equals(""))
			btnOpen.setVisibility(View.GONE);

		Button btnRemove = (Button) rowView.findViewById(R.id.buttonremove);
		btnRemove.setOnClickListener(new PowerRowEditor(this));

		TextView txtDesc = (TextView) rowView.findViewById(R.id.textViewDesc);
		txtDesc.setText(Html.fromHtml(desc));

		EditText txtName = (EditText) rowView.findViewById(R.id.editName);
		txtName.setText(name);
		btnOpen.setTag(txtName);

		EditText txtNote = (EditText) rowView.findViewById(R.id.textViewNotes);
		txtNote.setText(notes);

		expandableLayout.addView(rowView);
	}

	private void saveFeats(int characterId) {
		// Delete-then-insert: stored feats are cleared first, so rows removed from the layout are
		// gone after the save.
		dbHelper.DeleteFeatsFromCharacter(characterId);
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		int rowcount = expandableLayout.getChildCount();
		for (int i = 0; i < rowcount; i++) {
			LinearLayout rowView = (LinearLayout) expandableLayout
					.getChildAt(i);
			TextView txtDesc = (TextView) rowView
					.findViewById(R.id.textViewDesc);
			EditText txtName = (EditText) rowView.findViewById(R.id.editName);
			EditText txtNote = (EditText) rowView
					.findViewById(R.id.textViewNotes);
			// The description saved is the TextView's displayed text, i.e. the HTML after
			// rendering, so stored descriptions lose their markup.
			dbHelper.saveFeat(characterId, txtName.getText().toString(),
					txtDesc.getText().toString(), txtNote.getText().toString());
		}
	}

}
