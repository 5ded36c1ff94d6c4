package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's hub, opened by SplashActivity. It installs and updates the reference database, then
 * leads to the characters, the reference lists and searches, the DM tools, the online character
 * manager and the import of shared files.
 */
public class StartScreenActivity extends AppCompatActivity {

    /** Database version reached by UpdateDatabase: its last step is case 36. */
    static final int DB_VERSION = 37;
    /** In-app product that turns the interstitial off. */
    static final String SKU_PREMIUM = "premium";

    MySQLiteHelper database = null;
    MySQLiteHelper dbHelper = null;
    MySQLiteHelper mySQLiteHelper = null;
    String statusText = "";
    IInAppBillingService billingService;
    GoogleApiClient googleApiClient;
    FirebaseAnalytics firebaseAnalytics;
    InterstitialAd interstitialAd;
    Object gameState;
    StartScreenUpdateThread updateThread;

    // Set by refreshPurchases on the purchase thread, read on the UI thread.
    volatile boolean premium = false;
    private BillingServiceConnection billingConnection;
    private boolean billingBound = false;
    // The screen that opens once the interstitial in front of it closes.
    private Intent nextScreen;
    // The file to import, from the intent that opened this screen.
    private Uri importUri;
    EditText importField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView. Values other than "0" to "3" leave the
        // manifest theme in place.
        if(mPrefs.getStringPref(this,"pref_theme", "0").equals("0"))
        {setTheme(R.style.AppTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("1"))
        {setTheme(R.style.AppDarkTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("2"))
        {setTheme(R.style.AppBlueTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("3"))
        {setTheme(R.style.AppRedTheme);}

        setContentView(R.layout.startscreen);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        findViewById(R.id.buttonCharacters).setOnClickListener(new StartScreenLoadCharactersListener(this));
        findViewById(R.id.buttonCharacterHelp).setOnClickListener(new CharacterHelpDialogListener(this));
        findViewById(R.id.buttonSpells).setOnClickListener(new OpenSpellSearchListener(this));
        findViewById(R.id.buttonMonsters).setOnClickListener(new OpenMonsterSearchListener(this));
        findViewById(R.id.buttonClasses).setOnClickListener(new SearchClassOpenListener(this));
        findViewById(R.id.buttonRaces).setOnClickListener(new SearchRaceOpenListener(this));
        findViewById(R.id.buttonEquipment).setOnClickListener(new SearchEquipmentOpenListener(this));
        findViewById(R.id.buttonItems).setOnClickListener(new SearchItemOpenListener(this));
        findViewById(R.id.buttonFeats).setOnClickListener(new FeatSearchOpenListener(this));
        findViewById(R.id.buttonDeities).setOnClickListener(new SearchDeityListener(this));
        findViewById(R.id.buttonDomains).setOnClickListener(new DomainsButtonListener(this));
        findViewById(R.id.buttonSkills).setOnClickListener(new SkillsButtonListener(this));
        findViewById(R.id.buttonBookmarks).setOnClickListener(new BookmarksClickListener(this));
        findViewById(R.id.buttonRules).setOnClickListener(new StartScreenRulesClickListener(this));
        findViewById(R.id.buttonDM).setOnClickListener(new StartScreenDmListener(this));
        findViewById(R.id.buttonDMHelp).setOnClickListener(new HelpDialogListener(this));
        ((EditText) findViewById(R.id.editSearch)).setOnEditorActionListener(new StartScreenSearchEditorListener(this));
        Button sync = (Button) findViewById(R.id.buttonSync);
        sync.setOnClickListener(new SyncLoginToggleListener(this, sync));
        findViewById(R.id.buttonImport).setOnClickListener(v -> showImportDialog());
        findViewById(R.id.buttonFeedback).setOnClickListener(v -> customDialog.showFeedback(this, getString(R.string.app_name)));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new StartScreenAdListener(this));

        // Copies the bundled reference database on the first start; the update runs on a thread
        // and Load() then fills the screen.
        database = new MySQLiteHelper(this);
        dbHelper = new MySQLiteHelper(this);
        database.createDataBase(this);
        ProgressDialog dialog = ProgressDialog.show(this, "", "Updating the database...");
        updateThread = new StartScreenUpdateThread(this, dialog);
        updateThread.start();

        // The purchase check; without a billing service the app stays unpaid.
        billingConnection = new BillingServiceConnection(this);
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        billingBound = bindService(billingIntent, billingConnection, Context.BIND_AUTO_CREATE);
        if (!billingBound) {
            handleUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        if (billingBound) {
            unbindService(billingConnection);
        }
        super.onDestroy();
    }

    /**
     * Puts the interstitial, when one has loaded and nothing was bought, in front of the app's
     * next screen; that screen opens when the ad closes (openNextScreen).
     */
    @Override
    public void startActivity(Intent intent) {
        if (!premium && intent.getComponent() != null && interstitialAd != null && interstitialAd.isLoaded()) {
            nextScreen = intent;
            interstitialAd.show();
            return;
        }
        super.startActivity(intent);
    }

    void openNextScreen() {
        if (nextScreen != null) {
            Intent intent = nextScreen;
            nextScreen = null;
            super.startActivity(intent);
        }
    }

    /** Runs on the update thread once the database is up to date. */
    void Load(MySQLiteHelper helper) {
        runOnUiThread(new StartScreenLoadRunnable(this));
    }

    /** The screen's content, once the database is ready. */
    void loadContent() {
        handleCallback();
        if (mPrefs.getIntPref(this, "first_sync", 0) == 1) {
            new StartUpSyncThread(this).start();
        } else if (mPrefs.getBooleanPref(this, "show_auth_dialog", true)
                && !dbHelper.LoadCharactersForSync().isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("Online Character Manager")
                    .setMessage("Log in to keep your characters safe online and on all your devices?")
                    .setPositiveButton("Login", new SyncPromptAcceptListener(this))
                    .setNeutralButton("Later", new SyncPromptDeclineListener(this))
                    .setNegativeButton("Never", new StartScreenNoClickListener(this))
                    .show();
        }
        refreshStartScreen();

        Intent intent = getIntent();
        if ("CHARACTER_SHORTCUT".equals(intent.getAction()) && intent.hasExtra("character_id")) {
            // A launcher shortcut opens its character over the characters list.
            database.LoadCharacters();
            Intent list = new Intent(this, ItemListActivity.class);
            list.putExtra("addbtn", 1);
            list.putExtra("character_id", intent.getStringExtra("character_id"));
            super.startActivity(list);
        } else if (intent.getData() != null) {
            importUri = intent.getData();
            new AlertDialog.Builder(this)
                    .setTitle("Import")
                    .setMessage("Do you want to import this file?")
                    .setPositiveButton(R.string.yes, new ConfirmClickListener(this))
                    .setNegativeButton(R.string.no, new ImportFileDeclineListener(this))
                    .show();
        }
    }

    /** Labels the SYNC button after the login state. */
    void handleCallback() {
        Button sync = (Button) findViewById(R.id.buttonSync);
        if (mPrefs.getIntPref(this, "first_sync", 0) == 1) {
            sync.setText("Logout from Online Character Manager");
        } else {
            sync.setText("Login to Online Character Manager");
        }
    }

    void handleSyncPrompt(boolean accepted) {
        // Declining only closes the prompt; it is asked again on a later start.
        if (accepted) {
            customDialog.loginDialog(this);
        }
    }

    void SetShowAuthDialogPref(boolean show) {
        mPrefs.setBooleanPref(this, "show_auth_dialog", show);
    }

    /** Pushes each character's HP and AC to a connected wearable (StartScreenWearConnectionCallbacks). */
    void refreshStartScreen() {
        try {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new StartScreenWearConnectionCallbacks(this))
                    .addOnConnectionFailedListener(new StartScreenWearConnectionFailedListener(this))
                    .addApi(Wearable.API)
                    .build();
            googleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new StartScreenPlayServicesToast(this));
        }
    }

    void refreshScreen() {
        refreshStartScreen();
    }

    private void showImportDialog() {
        importField = new EditText(this);
        importField.setHint("Paste an exported character or data here");
        new AlertDialog.Builder(this)
                .setTitle("Import")
                .setView(importField)
                .setPositiveButton("Import", new StartScreenConfirmListener(this))
                .setNegativeButton(R.string.close, new StartScreenDialogListener(this))
                .show();
    }

    /** Imports the pasted text. */
    void importThreadFunc(boolean replaceExisting) {
        ProgressDialog dialog = ProgressDialog.show(this, "", "Importing...");
        new PastedJsonImportThread(this, importField.getText().toString(), replaceExisting, dialog).start();
    }

    /** Imports the file this screen was opened with. */
    void importFromUri(boolean overwrite) {
        ProgressDialog dialog = ProgressDialog.show(this, "", "Importing...");
        new FileJsonImportThread(this, importUri, overwrite, dialog).start();
    }

    /** Runs on the import thread after a text import; imported characters go to the wearable. */
    void populateItems(MySQLiteHelper helper) {
        runOnUiThread(new StartScreenRefreshRunnable(this));
    }

    /** Runs on the import thread after a file import. */
    void refreshAfterImport(MySQLiteHelper helper) {
        runOnUiThread(new StartRefreshRunnable(this));
    }

    /** Reads the owned in-app products (purchase thread). */
    void refreshPurchases() throws RemoteException, JSONException {
        boolean owned = false;
        if (billingService != null) {
            Bundle purchases = billingService.getPurchases(3, getPackageName(), "inapp", null);
            ArrayList<String> data = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (purchases.getInt("RESPONSE_CODE") == 0 && data != null) {
                for (String purchase : data) {
                    JSONObject json = new JSONObject(purchase);
                    if (SKU_PREMIUM.equals(json.getString("productId")) && json.optInt("purchaseState", 0) == 0) {
                        owned = true;
                    }
                }
            }
        }
        premium = owned;
    }

    void applyPurchases() {
        runOnUiThread(new StartScreenUpdateRunnable(this));
    }

    /** Only an unpaid app requests the interstitial. */
    void handleUpdate() {
        if (!premium) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    void submitDmHelp() {
        new StartScreenDmListener(this).onClick(null);
    }

    void onCharacterHelpSubmit() {
        new StartScreenLoadCharactersListener(this).onClick(null);
    }

    /** Called by ProgressTask's load and new game buttons; the app has no game to start. */
    void startGame(boolean load, Object state) {
    }

    /** Holds what ProgressTask's callers use. */
    static class ProgressTask {
        final StartScreenActivity activity;

        ProgressTask(StartScreenActivity activity) {
            this.activity = activity;
        }

        void publishProgress(String percent) {
        }
    }
}
