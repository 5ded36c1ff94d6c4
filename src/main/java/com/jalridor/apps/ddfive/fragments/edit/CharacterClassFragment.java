/*
 * Shows a character's class levels as editable rows and writes them back to the database when the
 * fragment stops. onCreate takes the character from CharacterNavigationActivity.mCharacter and
 * opens a MySQLiteHelper. onCreateView loads the stored classes through addClassRow, which also
 * counts in classCounts how many rows share each class name's first word. Between load and save,
 * the inflated rows are the only copy of the data: saveClasses deletes every stored class for the
 * character and re-inserts one record per row, in row order. The click listeners are handed this
 * fragment, and showClassPicker and showLevelUpDialog build the picker and level-up dialogs.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.CharacterNavigationActivity;
import com.jalridor.apps.ddfive.ItemDetailFragment;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.ClassItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CharacterClassFragment extends Fragment {

	/**
	 * Created in onCreate only when ARG_ITEM_ID is among the arguments. onCreateView and
	 * saveClasses both read it, so that argument must be present before the view is built.
	 */
	MySQLiteHelper dbHelper = null;

	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";

	/**
	 * The character this fragment is presenting.
	 */
	private ItemContent.Item character;
	private LinearLayout sheetView;
	private LinearLayout expandableLayout;

	private int itemId = -1;

	int characterId = -1;

	/**
	 * Reset to 1 in each onCreateView and raised once per added row, so it stays one more than the
	 * number of rows added since then.
	 */
	int rowCount = 1;

	/**
	 * Maps the first whitespace-separated word of a class name to the number of rows starting with
	 * that word; for example, two rows named "Fighter ..." give Fighter=2. It is cleared at each
	 * view creation so that re-inflated rows are not counted twice.
	 */
	Map<String, Integer> classCounts = new HashMap<String, Integer>();

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public CharacterClassFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(ARG_ITEM_ID)) {
			itemId = getArguments().getInt(ARG_ITEM_ID, -1);
			character = CharacterNavigationActivity.mCharacter;
			try {
				// If the id does not parse, characterId stays -1, and both loading and saving use
				// that value.
				characterId = Integer.parseInt(character.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dbHelper = new MySQLiteHelper(getActivity());
		}
	}

	/**
	 * Name of the last class row loaded; onCreateView puts it in the class search field.
	 */
	String lastClassName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sheetView = (LinearLayout) inflater.inflate(R.layout.classsheet,
				container, false);

		// Both counters are reset here because the rows are re-inflated from the database every
		// time the view is created.
		classCounts.clear();
		rowCount = 1;
		ArrayList<ClassItem> classList = dbHelper.loadClasses(characterId);
		for (ClassItem classItem : classList) {
			lastClassName = classItem.getName();
			// The tag passed on is one more than the rows already counted for this first word. For
			// example, "Fighter Champion" gives "Fighter": the first such row gets 1 and the
			// second gets 2. addClassRow then raises the map entry to that same value.
			String abbr = lastClassName.split("\\s")[0].trim();
			int nbAbbr = 0;
			if (classCounts.containsKey(abbr))
				nbAbbr = classCounts.get(abbr);
			addClassRow(classItem.getName(), String.valueOf(classItem.getClassid()),
					String.valueOf(classItem.getLevel()), String.valueOf(classItem.getHp()), ++nbAbbr);
		}

		// The search field starts out holding the last class loaded, and the button passes that
		// field to ClassSearchClickListener.
		EditText txtClass = (EditText) sheetView.findViewById(R.id.editClass);
		txtClass.setText(lastClassName);
		Button btnClass = (Button) sheetView.findViewById(R.id.buttonAddSpell);
		btnClass.setOnClickListener(new ClassSearchClickListener(this, txtClass));

		return sheetView;
	}

	@Override
	public void onStop() {
		// Each stop writes the rows back, so edits survive leaving the screen.
		saveData();
		super.onStop();
	}

	public void saveData() {
		saveClasses(characterId);
		Log.v("class stats", "Saved!");
	}

	/**
	 * Only the last row keeps a visible remove button, so only the most recently added class level
	 * can be removed. The other rows get INVISIBLE, which keeps their layout space. With no rows,
	 * the loop does nothing.
	 */
	public void hideDeleteButtons() {
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		int rowcount = expandableLayout.getChildCount();
		for (int j = 0; j < rowcount; j++) {
			View rowView = expandableLayout
					.getChildAt(j);
			Button btnRemove = (Button) rowView.findViewById(R.id.buttonremove);
			btnRemove.setVisibility(View.INVISIBLE);
			if (j == rowcount - 1){
				btnRemove.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Inflates one class-level row, fills in the name, class id, level and hit points, and appends
	 * it to the list. nbAbbr becomes the row's tag. The remove and open buttons both carry the
	 * name TextView as their tag.
	 */
	void addClassRow(String name, String classid, String level, String hp, int nbAbbr) {
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		
		View rowView = getActivity().getLayoutInflater().inflate(
				R.layout.classlevel, expandableLayout, false);
		rowView.setTag(nbAbbr);
		Button btnRemove = (Button) rowView.findViewById(R.id.buttonremove);

		TextView txtName = (TextView) rowView
				.findViewById(R.id.editName);
		txtName.setText(name);
		btnRemove.setTag(txtName);
		btnRemove.setOnClickListener(new DeleteClassLevelClickListener(this));
		
		TextView txtLevel = (TextView) rowView
				.findViewById(R.id.textViewLevel);
		txtLevel.setText(level);
		
		TextView txtEditID = (TextView) rowView
				.findViewById(R.id.editID);
		txtEditID.setText(classid);
		
		EditText txtHP = (EditText) rowView.findViewById(R.id.editNumber);
		txtHP.setText(hp);

		// Uses the same first-word rule as onCreateView, so the count stored here matches the
		// nbAbbr the caller computed.
		String abbr = name.split("\\s")[0].trim();		
		if (classCounts.containsKey(abbr)) {			
			classCounts.put(abbr, classCounts.get(abbr) + 1);			
		} else {
			classCounts.put(abbr,  1);
		}
		rowCount++;
		final Button btnOpen = (Button) rowView.findViewById(R.id.buttonOpen);
		btnOpen.setTag(txtName);
		btnOpen.setOnClickListener(new ClassLevelInfoClickListener(this, name));
		// Rows whose class id is "-1" get the info button hidden with INVISIBLE, so the row keeps
		// its layout space.
		if (classid.equals("-1"))
			btnOpen.setVisibility(View.INVISIBLE);

		expandableLayout.addView(rowView);
		// Called after every add so that the single visible remove button moves to the new last
		// row.
		hideDeleteButtons();
	}

	private void saveClasses(int characterId) {
		// Delete-then-insert: every stored class for the character is removed first. As a result,
		// rows removed from the layout vanish from the database, and the stored order follows the
		// row order.
		dbHelper.DeleteClassesFromCharacter(characterId);
		expandableLayout = (LinearLayout) sheetView
				.findViewById(R.id.expandablelayout);
		int rowcount = expandableLayout.getChildCount();
		for (int i = 0; i < rowcount; i++) {
			LinearLayout rowView = (LinearLayout) expandableLayout
					.getChildAt(i);
			TextView txtName = (TextView) rowView
					.findViewById(R.id.editName);
			TextView txtEditID = (TextView) rowView
					.findViewById(R.id.editID);
			EditText txtNumber = (EditText) rowView
					.findViewById(R.id.editNumber);
			TextView txtLevel = (TextView) rowView
					.findViewById(R.id.textViewLevel);
			// Every value is stored as text read back from the row views, including the hit points
			// typed into the edit field.
			dbHelper.saveClass(characterId, txtName.getText().toString(),
					txtEditID.getText().toString(), txtLevel.getText().toString(), txtNumber.getText().toString());
		}
	}

	/**
	 * Labels for the single-choice list in showClassPicker.
	 */
	String[] classNames = null;
	boolean[] classSelected = null;
	
	/**
	 * The list opens with selectedClass checked. Its item listener is null, so tapping an item
	 * only moves the check mark, and the OK button's ClassLevelConfirmListener acts on the choice.
	 */
	final void showClassPicker() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("Pick the class you want to level up in.")
				.setSingleChoiceItems(classNames, selectedClass, null)
				.setPositiveButton("OK", new ClassLevelConfirmListener(this)).create();
		dialog.show();
	}

	/**
	 * Index checked when the class picker opens.
	 */
	int selectedClass = 0;
	int[] classLevels = null;

	/**
	 * Builds the level-up dialog. classLevel fills the level text, addFeat becomes one feature per
	 * line, and tableStyle fills the class-name text. featureTable is wrapped in an HTML page
	 * styled for the current theme and shown in a WebView. subClassChoice switches the title text
	 * between VISIBLE and GONE.
	 */
	void showLevelUpDialog(int classLevel, String addFeat, String tableStyle, String featureTable, boolean subClassChoice) {
		// custom dialog
		final Dialog dialog = new Dialog(getActivity(),
				R.style.PrintDialogTheme);
		dialog.setContentView(R.layout.levelup_dialog);
		if (subClassChoice) {
			dialog.findViewById(R.id.titleText).setVisibility(View.VISIBLE);						
		} else {
			dialog.findViewById(R.id.titleText).setVisibility(View.GONE);			
		}
		dialog.setCancelable(true);

        TextView txtLevel = ((TextView) dialog.findViewById(R.id.leveltext));
        txtLevel.setText(String.valueOf(classLevel));

        // Example: "Rage,Unarmored Defense" is shown as two lines.
        String features = addFeat.replaceAll(",", "\n");        
        TextView txtFeats = ((TextView) dialog.findViewById(R.id.addfeat));
        txtFeats.setText(features);
		TextView txtClass = ((TextView) dialog.findViewById(R.id.classname));
		txtClass.setText(tableStyle);

		int color = 0;

		// The theme preference defaults to "0"; any value other than "1", "2" or "3" falls through
		// to the last style block.
		String theme = mPrefs.getStringPref(getActivity(), "pref_theme", "0");

		String styles;
		if (theme.equals("1")) {
			styles = "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#226622;}table.statBlock tr.separator td{border-top-color:#228822;}table.statBlock th{background:inherit;}table.dragon th{background:#446644;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#448844;}.errata{background:#448844;}.cquote td.mark{color:#44aa44;}\ntable.d20 th, table.d20 tr:first-child td{background:#8de68d;}\nbody{ color:#FFF; }h1,h2 {\n    color: #44AA44;\n}\np strong{\n    color: #229922;\n}\na{\n    color: #88AA88;\n}\n</style>";
		} else if (theme.equals("2")) {
			styles = "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e4e8c;}table.d20 tr:nth-child(even) td{background:#e3a4ee;}table.statBlock tr.separator td{border-top-color:#5b5bb3;}table.statBlock th{background:inherit;}table.dragon th{background:#d3d3fd;}table.monstats tr.separator>*{border-top-color:#5b5bb3;}table.author th.user{background:#4e4e8c;}.errata{background:#b2b2f9;}.cquote td.mark{color:#4e4e8c;}\ntable.d20 th, table.d20 tr:first-child td{background:#8d8de6;}\nh1,h2 {\n    color: #000066;\n}\np strong{\n    color: #000044;\n}\n</style>";
		} else if (theme.equals("3")) {
			styles = "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#8c4e4e;}table.d20 tr:nth-child(even) td{background:#eee3a4;}table.statBlock tr.separator td{border-top-color:#b35b5b;}table.statBlock th{background:inherit;}table.dragon th{background:#fdd3d3;}table.monstats tr.separator>*{border-top-color:#b35b5b;}table.author th.user{background:#8c4e4e;}.errata{background:#f9b2b2;}.cquote td.mark{color:#8c4e4e;}\ntable.d20 th, table.d20 tr:first-child td{background:#e68d8d;}\nh1,h2 {\n    color: #660000;\n}\np strong{\n    color: #440000;\n}\n</style>";
		} else {
			styles = "<style>\ntable {width:100%}\ntable.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#e3eea4;}table.statBlock tr.separator td{border-top-color:#5bb35b;}table.statBlock th{background:inherit;}table.dragon th{background:#d3fdd3;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#4e8c4e;}.errata{background:#b2f9b2;}.cquote td.mark{color:#4e8c4e;}\ntable.d20 th, table.d20 tr:first-child td{background:#8de68d;}\nh1,h2 {\n    color: #006600;\n}\np strong{\n    color: #004400;\n}\n</style>";
		}
		// The style block is placed before the body so its rules apply to the feature table's
		// markup.
		featureTable = "<html> " + styles + "<body>" + featureTable
				+ "</body></html>";
		WebView webview = (WebView) dialog.findViewById(R.id.webView1);

		webview.loadData(ItemDetailFragment.solveBug(featureTable), "text/html; charset=utf-8",
				"utf-8");

		// color is 0, which is fully transparent as an Android ARGB color, so the dialog
		// background shows through the WebView.
		webview.setBackgroundColor(color);

		Button btnNo = (Button) dialog.findViewById(R.id.ButtonCancel);
		btnNo.setOnClickListener(new DismissDialogClickListener(this, dialog));

		dialog.show();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // get current device width
		int height = metric.heightPixels; // get current device height
		// set dialog width according to screen size
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		// The dialog takes 85% of the screen in each direction; when that would be wider than
		// tall, the width is cut to height / 1.5. Example: a 1920x1080 screen gives 1632x918, then
		// a width of 612, while a 1080x1920 screen keeps 918x1632.
		int dialogWidth = (int) (width * 0.85f);
		int dialogHeight = (int) (height * 0.85f);

		if (dialogWidth > dialogHeight) {
			dialogWidth = (int) (dialogHeight / 1.5f);
		}
		lp.width = dialogWidth;
		lp.height = dialogHeight;
		dialog.getWindow().setAttributes(lp);
	}
}
