/*
 * Hosts the character editor: a bottom navigation bar switching between edit fragments, a
 * background thread that loads the character, and menu actions for settings, dice, delete, PDF
 * print and JSON export. The static mCharacter is the shared current character. saveAllFragments
 * writes every open fragment and refreshes mCharacter, and it runs before back, print and export
 * so they see the latest edits. The destroy_popout preference gates an overlay popout service:
 * onCreate and every menu action set it true, back clears it, and onPause and onDestroy start the
 * popout only while it is false and showpopout is on. Back either syncs, asks about syncing, asks
 * about saving, or finishes.
 */
package com.jalridor.apps.ddfive;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalridor.apps.ddfive.content.ExportHelper;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.edit.CharacterAttackFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterClassFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterFeatsFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterInfoFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterItemsFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterSkillsFragment;
import com.jalridor.apps.ddfive.fragments.edit.CharacterSpellsFragment;

import java.io.File;

import org.json.JSONObject;

public class CharacterNavigationActivity extends AppCompatActivity {
    /**
     * Shared with other classes. It must be set before back runs, since it reads its id directly.
     * Pause and destroy skip the popout while it is still unset.
     */
    public static ItemContent.Item mCharacter;

    /**
     * Each fragment field stays null until something assigns it. saveAllFragments skips the null
     * ones, so only fragments that were actually created get saved.
     */
    CharacterInfoFragment infoFragment = null;
    CharacterAttackFragment attackFragment = null;
    CharacterSkillsFragment skillsFragment = null;
    private CharacterFeatsFragment featsFragment = null;
    CharacterSpellsFragment spellsFragment = null;
    CharacterItemsFragment itemsFragment = null;
    private CharacterClassFragment classFragment = null;
    MySQLiteHelper dbHelper;
    /**
     * Passed as the character index to both the JSON export and the PDF export.
     */
    int itemIndex;
    /**
     * Index into ItemContent.ITEMS, with -1 meaning no saved character. It is read from the intent
     * on first creation and replaced by infoFragment.saveCharacter on every save.
     */
    public int ID;
    Boolean syncPending = false;

    /**
     * Reports whether overlay windows may be drawn. Below API 23 the permission is granted at
     * install, so the answer is true. From API 27 Settings.canDrawOverlays is trusted. On 23 to 26
     * a false answer is double-checked by actually adding and removing an overlay view.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 27) {
            return Settings.canDrawOverlays(context);
        }
        if (Settings.canDrawOverlays(context)) return true;
        // Fall back to adding and removing an invisible overlay view
        try {
            WindowManager mgr = (WindowManager)context.getSystemService(WINDOW_SERVICE);
            if (mgr == null) return false; // getSystemService might return null
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params;
            // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY, and older releases
            // use TYPE_SYSTEM_ALERT. The not-focusable and not-touchable flags keep the zero-size
            // probe from taking input.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(0,0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSPARENT);
            } else {
                params = new WindowManager.LayoutParams(0,0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSPARENT);
            }
            viewToAdd.setLayoutParams(params);
            // addView throws when overlays are not allowed, so reaching removeView proves the
            // permission. The view is removed at once, so nothing stays on screen.
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /***********************************************************************
     * Closing of the activity
     ***********************************************************************/

    @Override
    public void onBackPressed() {
        // Clearing destroy_popout lets the pause and destroy that follow leaving the screen start
        // the popout. Saving first makes mCharacter carry the id that the checks below read.
        mPrefs.setBooleanPref(this, "destroy_popout",false);
        saveAllFragments();

        // An id of "-1" marks a character not yet stored. Such a character goes to the save prompt
        // in the else branch instead of the sync logic.
        if(!CharacterNavigationActivity.mCharacter.id.equals("-1")) {
            // Sync is offered only when first_sync is 1. Otherwise the screen simply closes.
            if(mPrefs.getIntPref(this, "first_sync", 0) == 1) {
                if (mPrefs.getBooleanPref(this, "always_sync_yes", false)) {
                    // parseInt throws NumberFormatException if the stored id is not numeric. An id
                    // of "12" yields 12, which the sync thread receives along with the progress
                    // dialog it is shown under.
                    int numID = Integer.parseInt(CharacterNavigationActivity.mCharacter.id);
                    final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Synchronizing character...");
                    CharacterSyncThread syncThread = new CharacterSyncThread(this,  this, numID, progressDialog);
                    syncThread.start();
                } else if (mPrefs.getBooleanPref(this, "always_sync_no", false)) {
                    this.finish();
                } else {
                    // With no remembered choice, the user is asked. The checkbox listener records
                    // "Don't ask again", and the dialog buttons decide between syncing and
                    // closing, so this branch does not finish by itself.
                    View checkBoxView = View.inflate(this, R.layout.checkbox, null);
                    CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
                    checkBox.setOnCheckedChangeListener(new CharacterCheckedListener(this));
                    checkBox.setText("Don't ask again");

                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Sync character?")
                            .setView(checkBoxView)
                            .setMessage("Would you like to save the character to the online character manager?")
                            .setPositiveButton(R.string.yes, new SyncConfirmListener(this, this))
                            .setNegativeButton(R.string.no, new CharacterCloseDialogListener(this, this))
                            .show();
                }
            }
            else{
                this.finish();
            }
        }
        else{
            // Since onBackPressed never calls super, the activity closes only through finish calls
            // or the dialog listeners. Here the yes and no listeners decide what happens to the
            // unsaved character.
            View checkBoxView = View.inflate(this, R.layout.checkbox, null);
            CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
            checkBox.setText("Don't ask again");
            checkBox.setOnCheckedChangeListener(new AlwaysSyncCheckListener(this));

            new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.savechar_title))
                    .setView(checkBoxView)
                    .setMessage(getString(R.string.savechar))
                    .setPositiveButton(R.string.yes, new CharacterSyncListener(this))
                    .setNegativeButton(R.string.no, new CharacterDeleteDialogListener(this))
                    .show();
        }
    }

    /**********************************************************************
     On create
     **********************************************************************/

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new NavigationItemListener(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set to true at startup so that a pause during loading or navigation does not launch the
        // popout. Only onBackPressed clears it.
        mPrefs.setBooleanPref(this, "destroy_popout",true);

        // The theme switch runs before setContentView. A value outside "0" to "3" matches no case
        // and keeps the manifest theme.
        switch (mPrefs.getStringPref(this, "pref_theme","0")){
            case "0":
                this.setTheme(R.style.AppTheme);
                break;
            case "1":
                this.setTheme(R.style.AppDarkTheme);
                break;
            case "2":
                this.setTheme(R.style.AppBlueTheme);
                break;
            case "3":
                this.setTheme(R.style.AppRedTheme);
                break;
        }

        setContentView(R.layout.activity_character_navigation);

        dbHelper = new MySQLiteHelper(this);

        BottomNavigationView navigation = findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The loader is made visible before the load thread starts and is handed to that thread
        // along with the character id.
        final LinearLayout loader = findViewById(R.id.progress_loader);
        loader.setVisibility(View.VISIBLE);

        // The item_id extra is read only on first creation, and it yields -1 when the extra is
        // missing.
        if (savedInstanceState == null) {
            try {
                ID = getIntent().getIntExtra("item_id", -1);
            } catch(Exception e) {

            }

            Log.v("ID", "" + this.ID);
        }

        String id = null;
        // character_id stays null when the intent lacks it, and the load thread receives that null
        // as is.
        if(getIntent().hasExtra("character_id")){
            id = getIntent().getStringExtra("character_id");
        }

        // Load the character in the background
        CharacterLoadThread mLoadThread = new CharacterLoadThread(this, id, loader);
        // Loading runs off the UI thread, so onCreate returns while mCharacter may still be unset.
        mLoadThread.start();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.charactermenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The id is captured before super.onDestroy and, once a character is loaded, handed to
        // startPopoutService, which applies its own checks.
        ItemContent.Item character = CharacterNavigationActivity.mCharacter;
        // Reading the id before super.onDestroy leaves nothing to touch on the activity's
        // character afterwards except startPopoutService.
        String id = character != null ? character.id : null;

        super.onDestroy();

        if (id != null)
            startPopoutService(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	int id = item.getItemId();
        
        Intent i;
	    // Each action that opens another screen or dialog sets destroy_popout first, so the pause
	    // it causes does not start the popout. Home goes through onBackPressed to share its save
	    // and sync flow.
	    switch(id){
            case R.id.changeTheme:
                mPrefs.setBooleanPref(this, "destroy_popout",true);
                i = new Intent();
                i.setClass(this, SettingsActivity.class);
                startActivity(i);
                return true;
            case R.id.rolldice:
                mPrefs.setBooleanPref(this, "destroy_popout",true);
                i = new Intent();
                i.setClass(this, RollDiceActivity.class);
                startActivity(i);
                return true;
            case R.id.delete:
                mPrefs.setBooleanPref(this, "destroy_popout",true);
                confirmDelete();
                return true;
            case R.id.print:
                mPrefs.setBooleanPref(this, "destroy_popout",true);
    	    	exportPdf();

	    		return true;	
            case R.id.export:
                mPrefs.setBooleanPref(this, "destroy_popout",true);
                exportJson();

                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
	    }
    }

    /**
     *****************************************************************************
     * Methods and listeners
     *****************************************************************************
     */

    @Override
    protected void onPause(){
        // The popout is requested on every pause once a character is loaded, subject to the
        // checks in startPopoutService.
        ItemContent.Item character = CharacterNavigationActivity.mCharacter;
        String id = character != null ? character.id : null;

        super.onPause();

        if (id != null)
            startPopoutService(id);
    }

    public void startPopoutService(String id){
        // Both conditions must hold: the user enabled showpopout, and destroy_popout is false,
        // which after onCreate only happens once back has been pressed. The overlay permission is
        // checked last.
        if(mPrefs.getBooleanPref( this, "showpopout", false) && !mPrefs.getBooleanPref(this, "destroy_popout", false)) {
            if (canDrawOverlays(this)) {
                Intent menuIntent = new Intent(this, PopoutActivity.class);
                menuIntent.putExtra("character_id", id);

                // The popout is launched with startService, and it receives the character id as
                // the character_id extra.
                startService(menuIntent);
            }
        }
    }

    /**
     * saveCharacter returns the saved character's index or -1. A return of 3, for example,
     * replaces mCharacter with ItemContent.ITEMS.get(3), and -1 leaves mCharacter unchanged.
     */
    public void updateCharacter(){
        if(infoFragment != null) {
            ID = infoFragment.saveCharacter();
            if (ID != -1)
                CharacterNavigationActivity.mCharacter = ItemContent.ITEMS.get(ID);
        }
    }

    /**********************************************************************
     Exporting of a character
     **********************************************************************/

    private void exportJson(){
        // Fragments save first so the file has unsaved edits.
        saveAllFragments();

        // Request code 112 is shared with exportPdf and answered in onRequestPermissionsResult.
        // After a grant, the export is not resumed, so the user has to tap again.
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(!granted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        else {
            JSONObject jsonObject = dbHelper.exportCharacter(itemIndex);
            // The file name is built from the character's name, for example "Character_Aria" for a
            // character named Aria.
            File jsonFile = dbHelper.saveJSONtoFile("Character_" + CharacterNavigationActivity.mCharacter.name, jsonObject);

            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_SUBJECT, "Dungeons and Dragons Character");
            email.putExtra(Intent.EXTRA_TEXT, "Open the attachment on your android phone to import the character. Make sure you have the Complete Reference for DnD 5 app installed.");

            try {
                // The authority string has to match a FileProvider declared for the app.
                // getUriForFile throws when the file lies outside its paths, and that case, like a
                // missing share target, ends in the toast.
                email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.getApplicationContext(), "com.jalridor.provider", jsonFile));
                startActivity(Intent.createChooser(email, "Send by email..."));
            } catch (Exception e) {
                Toast.makeText(this, "Error writing to file, please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**********************************************************************
     Printing and sending character as pdf
     **********************************************************************/

    private void exportPdf(){
        // Saving first means the database read by the PDF export reflects the current edits.
        saveAllFragments();

        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(!granted) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        else {
            ExportHelper eh = new ExportHelper(this, dbHelper, mCharacter );
            // HP is read from the on-screen field on the main page, and from the character on the
            // other pages.
            EditText hpField = findViewById(R.id.editHPscore);
            File pdf = eh.ExportCharacterToPDF(itemIndex, hpField != null ? hpField.getText().toString() : mCharacter.allitems.get("hp"));

            // The print framework exists from KitKat on. Older devices instead get the PDF offered
            // through a share chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                printPdf(pdf, mCharacter.name + ".pdf");
            }
            else{
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, "Character Sheet");
                email.putExtra(Intent.EXTRA_TEXT, "Attached is your character sheet from Complete Reference 5e.");

                try {
                    email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.getApplicationContext(), "com.jalridor.provider", pdf));
                    startActivity(Intent.createChooser(email, "Send by email..."));
                } catch (Exception e) {
                    Toast.makeText(this, "Error writing to file, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The content fragments save first and infoFragment last, because its saveCharacter returns
     * the index used to refresh mCharacter. Spells is the only fragment whose save receives the
     * activity.
     */
    private void saveAllFragments(){
        if(attackFragment != null){
            attackFragment.saveData();
        }

        if(classFragment != null){
            classFragment.saveData();
        }

        if(featsFragment != null){
            featsFragment.saveData();
        }

        if(itemsFragment != null){
            itemsFragment.saveData();
        }

        if(skillsFragment != null){
            skillsFragment.saveData();
        }

        if(spellsFragment != null){
            spellsFragment.saveData(this);
        }

        if(infoFragment != null){
            ID = infoFragment.saveCharacter();
        }

        // Only a non-negative ID refreshes mCharacter. For example, ID 5 loads
        // ItemContent.ITEMS.get(5), while -1 keeps the current object.
        if(ID > -1)
            CharacterNavigationActivity.mCharacter = ItemContent.ITEMS.get(ID);
    }

    private void printPdf(File pdfFile, String filename) {

        // This saves the fragments again even when exportPdf has just done so.
        saveAllFragments();

        PrintManager printManager = null;

        // PrintManager is obtained only on KitKat or later, where PRINT_SERVICE exists. The second
        // check keeps the print call on the same devices, since printManager stays null elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            printManager = (PrintManager) this
                    .getSystemService(Context.PRINT_SERVICE);
        }

        String jobName = this.getString(R.string.app_name) + " Sheet";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PdfPrintAdapter pda = new PdfPrintAdapter(this, pdfFile, filename);

            printManager.print(jobName, pda,  null);
        }
    }

    /**********************************************************************
     After permission request
     **********************************************************************/

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 112) {
            // An empty grantResults array means the request was interrupted, so it is treated like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "You can now export the character (click again).", Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(this,"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**********************************************************************
     Confirm deletion
     **********************************************************************/

    private void confirmDelete(){
        // The negative button has no listener and only dismisses the dialog. Deletion happens
        // entirely in DeleteConfirmListener.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_input_delete)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.deletechar))
                .setPositiveButton(R.string.yes, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
