/*
 * Hosts a rich-text editor screen. After applying the saved theme, it sizes the RichEditor,
 * attaches a text change listener and binds each toolbar button to its own listener class. Each
 * listener is given this activity so it can act on the editor field. Toggle state lives in the
 * listeners: the text color and background color buttons each keep their own on/off flag.
 * showLinkDialog builds the insert-link dialog, where the type spinner reshapes the input group
 * and the submit listener reads the chosen type.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.mPrefs;

import jp.wasabeef.richeditor.RichEditor;

public class EditActivity extends AppCompatActivity
{
	/**
	 * Package-level: the toolbar listeners call formatting methods on it through the activity they
	 * hold. It is null until onCreate assigns it.
	 */
	RichEditor editor;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The theme is set before setContentView so that the inflated editor and toolbar use it.
		// Any value outside "0" to "3" keeps the activity's existing theme.
		if(mPrefs.getStringPref(this,"pref_theme", "0").equals("0"))
		{setTheme(R.style.AppTheme);}
		else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("1"))
		{setTheme(R.style.AppDarkTheme);}
		else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("2"))
		{setTheme(R.style.AppBlueTheme);}
		else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("3"))
		{setTheme(R.style.AppRedTheme);}

		setContentView(R.layout.activity_edit);

		this.editor = (RichEditor) findViewById(R.id.editor);
		// Starts the editor at a height of 200 with 10 of padding on each side.
		this.editor.setEditorHeight(200);
		this.editor.setPadding(10, 10, 10, 10);
		this.editor.setOnTextChangeListener(new EditTextChangeListener(this));
		// Each button gets its own fresh listener instance. For the color buttons, that instance
		// holds the toggle flag, so creating a new one resets that toggle to off.
		findViewById(R.id.action_undo).setOnClickListener(new UndoClickListener(this));
		findViewById(R.id.action_redo).setOnClickListener(new RedoClickListener(this));
		findViewById(R.id.action_bold).setOnClickListener(new BoldEditClickListener(this));
		findViewById(R.id.action_italic).setOnClickListener(new ItalicEditClickListener(this));
		findViewById(R.id.action_subscript).setOnClickListener(new EditSubscriptListener(this));
		findViewById(R.id.action_superscript).setOnClickListener(new EditSuperscriptListener(this));
		findViewById(R.id.action_strikethrough).setOnClickListener(new EditStrikeThroughListener(this));
		findViewById(R.id.action_underline).setOnClickListener(new EditUnderlineListener(this));
		findViewById(R.id.action_heading1).setOnClickListener(new EditHeadingLevel1ClickListener(this));
		findViewById(R.id.action_heading2).setOnClickListener(new EditHeadingLevel2ClickListener(this));
		findViewById(R.id.action_heading3).setOnClickListener(new EditHeadingLevel3ClickListener(this));
		findViewById(R.id.action_heading4).setOnClickListener(new EditHeading4ClickListener(this));
		findViewById(R.id.action_heading5).setOnClickListener(new EditHeading5ClickListener(this));
		findViewById(R.id.action_heading6).setOnClickListener(new HeadingSixListener(this));
		findViewById(R.id.action_txt_color).setOnClickListener(new TextColorClickListener(this));
		findViewById(R.id.action_bg_color).setOnClickListener(new BackgroundColorClickListener(this));
		findViewById(R.id.action_indent).setOnClickListener(new EditIndentClickListener(this));
		findViewById(R.id.action_outdent).setOnClickListener(new EditOutdentClickListener(this));
		findViewById(R.id.action_align_left).setOnClickListener(new EditAlignLeftClickListener(this));
		findViewById(R.id.action_align_center).setOnClickListener(new AlignCenterClickListener(this));
		findViewById(R.id.action_align_right).setOnClickListener(new AlignRightClickListener(this));
		findViewById(R.id.action_blockquote).setOnClickListener(new EditBlockquoteListener(this));
		findViewById(R.id.action_insert_image).setOnClickListener(new EditInsertImageClickListener(this));
		findViewById(R.id.action_insert_link).setOnClickListener(new EditLinkClickListener(this));
		findViewById(R.id.action_insert_checkbox).setOnClickListener(new InsertTodoClickListener(this));
	}
	
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

	@Override
	protected void onSaveInstanceState(final Bundle outState)
	{
		// Adds nothing beyond the default saved state.
		super.onSaveInstanceState(outState);
	}

	/**
	 * Link insertion dialog. The spinner picks the link type, EditLinkTypeSpinnerListener rebuilds the
	 * inputs in linkgroup, and AddLinkClickListener reads the spinner on submit.
	 */
	public void showLinkDialog()
	{
		String [] options = {"http://www.spell.com/", "Demon"};
		final Dialog dialog = new Dialog(this, R.style.PrintDialogTheme);
		dialog.setContentView(R.layout.addlinkdialog);
		// Cancelable, so the back key closes the dialog without inserting a link.
		dialog.setCancelable(true);

		TextView title = (TextView)dialog.findViewById(R.id.titleText);
		title.setText("Insert link");

		final Spinner spinner = (Spinner)dialog.findViewById(R.id.linktypespinner);
		// Index 0 is a general link and the rest name item types. Both the spinner listener and
		// the submit listener read this same selection.
		String[] typeSpinner = new String[]{"General link","item","monster","spell","feat","skill","equipment","class","race","npc","location","story"};
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,typeSpinner);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);

		// linkgroup holds the inputs that EditLinkTypeSpinnerListener rebuilds whenever the
		// selected type changes.
		final LinearLayout ll = (LinearLayout)dialog.findViewById(R.id.linkgroup);

		spinner.setOnItemSelectedListener(new EditLinkTypeSpinnerListener(this, spinner, ll));

		View cancel = dialog.findViewById(R.id.ButtonFeedCancel);
		cancel.setOnClickListener(new EditDialogCancelListener(this, dialog));

		View submit = dialog.findViewById(R.id.ButtonSubmit);
		submit.setOnClickListener(new AddLinkClickListener(this, dialog, spinner));

		dialog.show();
	}
}
