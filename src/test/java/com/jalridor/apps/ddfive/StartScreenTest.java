/*
 * Drives the app's start screen through Robolectric as a user would. Each test starts the app with
 * AppStart, clicks buttons or fills dialogs, then checks the next started activity, the latest
 * toast, stored preferences, the SQLite database, or what the local sync and feedback servers
 * received. setUp starts a SyncServer for user hero with password secret and publishes its URL
 * under a system property before each test. tearDown stops that server and clears both properties
 * and the static ad fill flag, so no test sees another's state. Work on the app's background
 * threads is awaited with waitFor, which keeps draining the main looper while it polls a
 * condition.
 */
package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.creation.CharacterCreation;
import com.jalridor.apps.ddfive.search.*;
import com.jalridor.apps.ddfive.standin.FeedbackServer;
import com.jalridor.apps.ddfive.standin.SyncServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The start screen's jobs, each run from the app's start as a user does. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The Robolectric application, used as the context for preferences, the package manager,
     * bind-service setup and database helpers.
     */
    private Application app;
    /**
     * Started anew in each setUp and stopped in tearDown, so characters it holds never carry over
     * from one test to the next.
     */
    private SyncServer sync;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sync = SyncServer.start("hero", "secret", 0);
        // The URL goes under SyncServer.PROPERTY, and tearDown clears it again.
        System.setProperty(SyncServer.PROPERTY, sync.url());
    }

    @After
    public void tearDown() {
        sync.stop();
        System.clearProperty(SyncServer.PROPERTY);
        System.clearProperty(FeedbackServer.PROPERTY);
        // fillRequests is static, so a test that turns it on would otherwise leave it on for every
        // later test in the same JVM.
        InterstitialAd.fillRequests = false;
    }

    /** Runs the main looper until done holds (at most 20 s), for work on the app's threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of an idle plus a 50 ms sleep give the 20 s cap. Each idle runs main-looper
        // tasks that background work has posted, so callbacks such as toasts and started
        // activities can happen.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle lets a result that arrived during the final sleep still count before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean toast(String text) {
        // True only when the most recent toast has exactly this text. With no toast the latest
        // text is null, equals returns false, and a later toast hides an earlier match.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A character as the app exports it (the fields loadJSONChar reads). */
    private static String character(String name, Integer id) throws Exception {
        JSONObject c = new JSONObject();
        // Each listed key is first set to the empty string. Then the name, current HP 12 and AC 15
        // are filled in, and the wearable test expects these two numbers back.
        for (String key : ("playername classlevel race alignment background hp initiative str_score dex_score con_score "
                + "int_score wis_score cha_score proficiency perception inspiration notes personality ideals bonds flaws").split(" ")) {
            c.put(key, "");
        }
        c.put("name", name).put("currenthp", "12").put("ac", "15");
        // The id is written only when one is given; for example, character("Borin", 77) carries id
        // 77, which the .dd5 test reads back as "77".
        if (id != null) {
            c.put("id", id);
        }
        return c.toString();
    }

    private List<String> characterNames() {
        List<String> names = new ArrayList<>();
        // A fresh helper on each call reads the database as it stands now. The order is whatever
        // LoadCharactersForSync returns, which the import test shows is not the import order.
        for (ItemContent.Item item : new MySQLiteHelper(app).LoadCharactersForSync()) {
            names.add(item.name);
        }
        return names;
    }

    /** Starts the app, saves a character, and starts the app again. */
    private StartScreenActivity startWithCharacter(String name) throws Exception {
        // The first start makes the database that the helper writes into, and the second start
        // then runs with the character already stored.
        new MySQLiteHelper(AppStart.start()).loadJSONdata(character(name, null), false);
        return AppStart.start();
    }

    private static Intent clickOpens(StartScreenActivity a, int button, Class<?> screen) {
        a.findViewById(button).performClick();
        // Idling after the click runs posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so successive calls in one test
        // each see only the screen opened by their own click.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startAppliesThemeAndUpdatesDatabaseOnce() throws Exception {
        // The theme preference is stored before the start. The test then compares colorPrimary
        // resolved from the activity's theme with the one resolved from AppDarkTheme.
        mPrefs.setStringPref(app, "pref_theme", "1");
        StartScreenActivity a = AppStart.start();
        TypedValue shown = new TypedValue();
        TypedValue dark = new TypedValue();
        a.getTheme().resolveAttribute(R.attr.colorPrimary, shown, true);
        new ContextThemeWrapper(app, R.style.AppDarkTheme).getTheme().resolveAttribute(R.attr.colorPrimary, dark, true);
        assertEquals(dark.data, shown.data);
        // The update ran to its last step (case 36: status effects) and its version is stored.
        assertFalse(new MySQLiteHelper(a).getAllStatusEffects().isEmpty());
        // The fallback 9 is returned only when DBversion was never written.
        assertEquals(StartScreenActivity.DB_VERSION, mPrefs.getIntPref(a, "DBversion", 9));
        // With no sync login stored, the sync button offers to log in.
        assertEquals("Login to Online Character Manager", ((Button) a.findViewById(R.id.buttonSync)).getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        StartScreenActivity a = AppStart.start();
        // The Characters and Rules buttons open the same list screen and are told apart by the
        // addbtn extra, 1 or 2. A missing extra would read as 0.
        assertEquals(1, clickOpens(a, R.id.buttonCharacters, ItemListActivity.class).getIntExtra("addbtn", 0));
        assertEquals(2, clickOpens(a, R.id.buttonRules, ItemListActivity.class).getIntExtra("addbtn", 0));
        // ITEMS is static and already holds the rules when the click returns, so the content is
        // checked before any list activity is built.
        assertFalse(ItemContent.ITEMS.isEmpty());
        clickOpens(a, R.id.buttonDomains, ItemListActivity.class);
        assertFalse(ItemContent.ITEMS.isEmpty());
        clickOpens(a, R.id.buttonSkills, ItemListActivity.class);
        assertFalse(ItemContent.ITEMS.isEmpty());
        // Bookmarks opens the same list with the bookmarks extra set to 1.
        assertEquals(1, clickOpens(a, R.id.buttonBookmarks, ItemListActivity.class).getIntExtra("bookmarks", 0));
        clickOpens(a, R.id.buttonSpells, SearchSpellScreenActivity.class);
        clickOpens(a, R.id.buttonMonsters, SearchMonsterScreenActivity.class);
        clickOpens(a, R.id.buttonClasses, SearchClassScreenActivity.class);
        clickOpens(a, R.id.buttonEquipment, SearchEquipmentScreenActivity.class);
        clickOpens(a, R.id.buttonItems, SearchItemScreenActivity.class);
        clickOpens(a, R.id.buttonRaces, SearchRaceScreenActivity.class);
        clickOpens(a, R.id.buttonDeities, SearchDeityScreenActivity.class);
        clickOpens(a, R.id.buttonFeats, SearchFeatScreenActivity.class);
        clickOpens(a, R.id.buttonDM, DMScreenActivity.class);
    }

    @Test
    public void charactersListOpensCharacterAndCreation() throws Exception {
        // ITEMS already holds Aria when the list intent is sent. The list activity is then built
        // from that intent to tap its rows.
        Intent list = clickOpens(startWithCharacter("Aria"), R.id.buttonCharacters, ItemListActivity.class);
        assertEquals("Aria", ItemContent.ITEMS.get(0).name);
        ItemListActivity l = Robolectric.buildActivity(ItemListActivity.class, list).setup().get();
        ListView rows = (ListView) l.findViewById(android.R.id.list);
        // Passing the adapter's own view for row 0 makes performItemClick behave like a tap on the
        // first row.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(CharacterNavigationActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        l.findViewById(R.id.addbtn).performClick();
        assertEquals(CharacterCreation.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textSearchNeedsThreeCharactersThenListsResults() throws Exception {
        StartScreenActivity a = AppStart.start();
        EditText search = (EditText) a.findViewById(R.id.editSearch);
        // Two characters are refused at once with a toast and no screen, and a search starts only
        // from three characters.
        search.setText("ab");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(toast("Your search string should be at least 3 characters!"));
        assertNull(shadowOf(a).getNextStartedActivity());
        search.setText("ember");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search runs off the main thread, so the test polls. peekNextStartedActivity leaves
        // the intent in place for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ItemListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Found by its text after a dragon found by name, the wand carries only its own fields.
        ItemContent.Item wand = ItemContent.ITEMS.stream().filter(i -> i.name.equals("Wand of Sparks")).findFirst().get();
        // findFirst().get() throws if the wand is missing from the results, which fails the test
        // before the key check.
        assertEquals(Set.of("reference", "category", "subcategory", "price", "cost", "weight"), wand.allitems.keySet());
    }

    private void login(StartScreenActivity a, String password) {
        // Opens the login dialog from the sync button and submits user hero. Only the password
        // varies, so "secret" matches the server from setUp and any other password does not.
        a.findViewById(R.id.buttonSync).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editTextUsername)).setText("hero");
        ((EditText) d.findViewById(R.id.editTextPassword)).setText(password);
        d.findViewById(R.id.ButtonLogin).performClick();
    }

    @Test
    public void loginRunsFirstSync() throws Exception {
        StartScreenActivity a = startWithCharacter("Aria");
        login(a, "secret");
        waitFor(() -> toast("Sync succeeded"));
        // The server ends up holding exactly one character, the one saved before the start.
        assertEquals(1, sync.characters.size());
        assertEquals("Aria", new JSONObject(sync.characters.values().iterator().next()).getString("name"));
        // first_sync set to 1 marks the login as done; loggedIn writes the same value directly.
        assertEquals(1, mPrefs.getIntPref(a, "first_sync", 0));
        assertEquals("Logout from Online Character Manager", ((Button) a.findViewById(R.id.buttonSync)).getText().toString());
    }

    @Test
    public void wrongPasswordGivesFailureToast() throws Exception {
        StartScreenActivity a = AppStart.start();
        login(a, "wrong");
        waitFor(() -> toast("Login failed, wrong username or password"));
        // A failed login leaves first_sync unwritten or at 0.
        assertEquals(0, mPrefs.getIntPref(a, "first_sync", 0));
    }

    private void loggedIn() {
        // Writes the stored login state that a finished first sync leaves. The start screen then
        // treats the user as logged in, as logoutEndsSync checks through the button text.
        mPrefs.setIntPref(app, "first_sync", 1);
        mPrefs.setStringPref(app, "sync_user", "hero");
        mPrefs.setStringPref(app, "sync_pass", "secret");
    }

    @Test
    public void startUpSyncDownloadsCharacters() throws Exception {
        loggedIn();
        // The server holds character 5 before the app starts, so only a download during start can
        // bring Borin into the local database.
        sync.characters.put("5", character("Borin", 5));
        AppStart.start();
        waitFor(() -> characterNames().contains("Borin"));
    }

    @Test
    public void logoutEndsSync() {
        loggedIn();
        StartScreenActivity a = AppStart.start();
        Button button = (Button) a.findViewById(R.id.buttonSync);
        assertEquals("Logout from Online Character Manager", button.getText().toString());
        button.performClick();
        // Confirms the logout alert, and the idle runs any work the confirmation posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fallback is 1, so a 0 can only come from a stored value.
        assertEquals(0, mPrefs.getIntPref(a, "first_sync", 1));
        assertEquals("Login to Online Character Manager", button.getText().toString());
    }

    @Test
    public void syncPromptLogsInOrIsNotAskedAgain() throws Exception {
        startWithCharacter("Aria");
        // With a character stored and no login, the start shows an alert that asks the user to log
        // in.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The positive answer opens the login dialog, which has the username field.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.editTextUsername));
        AppStart.start();
        // On the next start the negative answer is pressed instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fallback is true, so false must have been stored by the negative answer.
        assertFalse(mPrefs.getBooleanPref(app, "show_auth_dialog", true));
        AppStart.start();
        assertEquals("", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void importFromJsonXmlOrPcgTextWritesOneCharacterEach() throws Exception {
        StartScreenActivity a = AppStart.start();
        // Three formats are imported one after another: exported JSON, an XML character sheet, and
        // PCG text with a skill line.
        for (String text : List.of(character("Aria", null),
                "<?xml version=\"1.0\"?><character><name>Tamsin Reed</name><race>Human</race><hit-points>9</hit-points>"
                        + "<skills><skill><name>Climb</name><ability>STR</ability></skill></skills></character>",
                "PCGVERSION:2.0\n# Character Bio\nCHARACTERNAME:Gorm\n# Character Skills\nSKILL:Swim|RANKS:1.0")) {
            // Resetting the toasts first makes the wait below match this import's toast, not the
            // one left by the previous pass.
            ShadowToast.reset();
            a.findViewById(R.id.buttonImport).performClick();
            // importField is the text field of the import dialog that the button just opened.
            a.importField.setText(text);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> toast("Imported character."));
        }
        // The expected order differs from the import order, so this is the order
        // LoadCharactersForSync returns, not insertion order.
        assertEquals(List.of("Aria", "Gorm", "Tamsin Reed"), characterNames());
        // Each imported character owns the rows read with it.
        assertEquals("Tamsin Reed/Climb, Gorm/Swim", DatabaseUtils.stringForQuery(SQLiteDatabase.openDatabase(a.getDatabasePath("dnd35.sandg").getPath(), null, 0),
                "SELECT group_concat(c.name || '/' || s.name, ', ') FROM player_skills s JOIN player_characters c ON c.id = s.character", null));
    }

    @Test
    public void onlyDd5FilesOpenTheAppAndImport() throws Exception {
        File file = File.createTempFile("Character_Borin", ".dd5");
        Files.write(file.toPath(), character("Borin", 77).getBytes(StandardCharsets.UTF_8));
        // Files and attachments named .dd5 open the app, other files do not.
        PackageManager pm = app.getPackageManager();
        // resolveActivity asks the package manager, so these three checks test the app's declared
        // intent filters rather than any code the app runs.
        assertEquals(StartScreenActivity.class.getName(), pm.resolveActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file:///sdcard/Download/Character_Borin.dd5"), "*/*"), 0).activityInfo.name);
        assertNotNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://mail/1/Character_Borin.dd5"), "application/octet-stream"), 0));
        assertNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Download/Rules.pdf"), "application/pdf"), 0));
        // follow starts the app with a VIEW intent on the temp file, and the app asks for
        // confirmation in an alert before importing.
        StartScreenActivity a = AppStart.follow(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> toast("Imported character."));
        List<ItemContent.Item> chars = new MySQLiteHelper(a).LoadCharactersForSync();
        assertEquals("Borin", chars.get(0).name);
        // The id from the file, 77, is kept as the stored id and read back as the string "77".
        assertEquals("77", chars.get(0).id);
    }

    /** A billing service that records the purchase check and answers as the stand-in does. */
    static class RecordingBilling extends IInAppBillingService.Stub {
        /**
         * Written on the binder call and read on the test thread, hence volatile. It holds the
         * purchase type the app asked for.
         */
        volatile String askedType;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            askedType = type;
            return super.getPurchases(apiVersion, packageName, type, token);
        }
    }

    @Test
    public void purchaseCheckLeavesAppUnpaidWithAds() throws Exception {
        RecordingBilling billing = new RecordingBilling();
        // Any bindService to this component name is answered with the recording service, so the
        // app's purchase check reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), billing);
        // Lets ad loads fill, so the wait below can end on a loaded interstitial.
        InterstitialAd.fillRequests = true;
        StartScreenActivity a = AppStart.start();
        // Waiting on the ad gives the start time to bind billing and run its check before the
        // billing fields are read.
        waitFor(() -> a.interstitialAd.isLoaded());
        assertEquals("inapp", billing.askedType);
        assertSame(billing, a.billingService);
        assertFalse(a.premium);
    }

    @Test
    public void interstitialComesBeforeNextScreen() throws Exception {
        InterstitialAd.fillRequests = true;
        StartScreenActivity a = AppStart.start();
        waitFor(() -> a.interstitialAd.isLoaded());
        // With a loaded ad, the Spells click starts nothing yet.
        a.findViewById(R.id.buttonSpells).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Closing the ad through its listener is what starts the search screen.
        a.interstitialAd.getAdListener().onAdClosed();
        assertEquals(SearchSpellScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wearableReceivesEachCharactersHpAndAc() throws Exception {
        // putDataRequests is a static list, so it is cleared before this test counts its own
        // requests.
        Wearable.putDataRequests.clear();
        startWithCharacter("Aria");
        // Two requests are expected, and the character data is the second one, at index 1.
        waitFor(() -> Wearable.putDataRequests.size() == 2);
        PutDataRequest put = Wearable.putDataRequests.get(1);
        assertEquals("/charactersync", put.getPath());
        assertEquals(1, put.getDataMap().getInt("charcount"));
        assertArrayEquals(new String[]{"Aria"}, put.getDataMap().getStringArray("charnames"));
        // 12 and 15 are the current HP and AC that character() writes.
        assertArrayEquals(new String[]{"12"}, put.getDataMap().getStringArray("charhps"));
        assertArrayEquals(new String[]{"15"}, put.getDataMap().getStringArray("characs"));
    }

    @Test
    public void helpDialogsLogEventsAndOpenTheirScreens() {
        StartScreenActivity a = AppStart.start();
        // Cleared after the start, so index 0 and 1 are the two help taps and not events logged
        // while starting.
        FirebaseAnalytics.events.clear();
        a.findViewById(R.id.buttonDMHelp).performClick();
        // Submit in each help dialog opens that help's screen: DMHelp leads to the DM screen and
        // CharacterHelp to the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonSubmit).performClick();
        assertEquals(DMScreenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.buttonCharacterHelp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ButtonSubmit).performClick();
        assertEquals(ItemListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("view_item", FirebaseAnalytics.events.get(0).first);
        assertEquals("DMHelp", FirebaseAnalytics.events.get(0).second.getString("item_id"));
        assertEquals("CharacterHelp", FirebaseAnalytics.events.get(1).second.getString("item_id"));
    }

    @Test
    public void feedbackIsSentAndPlayButtonOpensStore() throws Exception {
        // Started inside the test and stopped in finally, so the server shuts even when an
        // assertion fails. tearDown clears its property.
        FeedbackServer server = FeedbackServer.start(0);
        System.setProperty(FeedbackServer.PROPERTY, server.url());
        try {
            StartScreenActivity a = AppStart.start();
            a.findViewById(R.id.buttonFeedback).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.playbutton).performClick();
            // The play button opens the store page for the app's own package through a market URI.
            assertEquals("market://details?id=com.jalridor.apps.ddfive", shadowOf(a).getNextStartedActivity().getDataString());
            ((EditText) d.findViewById(R.id.textComment)).setText("Great app");
            d.findViewById(R.id.ButtonSubmit).performClick();
            waitFor(() -> !server.received.isEmpty());
            // The comment text arrives under the "comments" key of the first submission the server
            // received.
            assertEquals("Great app", server.received.get(0).get("comments"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void shortcutOpensItsCharacter() throws Exception {
        // Saves Aria with id 42, and the shortcut's character_id must match that id.
        new MySQLiteHelper(AppStart.start()).loadJSONdata(character("Aria", 42), true);
        Intent shortcut = new Intent(app, StartScreenActivity.class).setAction("CHARACTER_SHORTCUT").putExtra("character_id", "42");
        // The shortcut action makes the start screen go straight to the list. Built from that
        // intent, the list then opens the character with no tap.
        StartScreenActivity a = AppStart.follow(shortcut);
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Aria", ItemContent.ITEMS.get(0).name);
        ItemListActivity l = Robolectric.buildActivity(ItemListActivity.class, list).setup().get();
        Intent open = shadowOf(l).getNextStartedActivity();
        assertEquals(CharacterNavigationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("42", open.getStringExtra("character_id"));
    }

    @Test
    public void characterWhosePictureFileIsGoneShowsTheDefaultAvatar() throws Exception {
        JSONObject c = new JSONObject(character("Aria", null));
        // Adds the extra fields this character carries, and an avatar path inside the files dir
        // where no file is ever written.
        c.put("age", "").put("height", "").put("weight", "").put("temp_hp", "");
        c.put("avatar", new File(app.getFilesDir(), "aria.jpg").getPath());
        new MySQLiteHelper(AppStart.start()).loadJSONdata(c.toString(), false);
        Intent list = clickOpens(AppStart.start(), R.id.buttonCharacters, ItemListActivity.class);
        ItemListActivity l = Robolectric.buildActivity(ItemListActivity.class, list).setup().get();
        ListView rows = (ListView) l.findViewById(android.R.id.list);
        // Building the row view loads its avatar. A visible drawable with positive width shows
        // that a default image was set for the missing file.
        ImageView avatar = rows.getAdapter().getView(0, null, rows).findViewById(R.id.avatar);
        assertEquals(android.view.View.VISIBLE, avatar.getVisibility());
        assertTrue(avatar.getDrawable().getIntrinsicWidth() > 0);
    }

    /** Pastes text into the import dialog and waits until it is imported. */
    private static void importText(StartScreenActivity a, String text) throws Exception {
        // No toast reset is done here. Each test that uses this imports only once, so no earlier
        // "Imported character." toast can end the wait early.
        a.findViewById(R.id.buttonImport).performClick();
        a.importField.setText(text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> toast("Imported character."));
    }

    private static String query(StartScreenActivity a, String sql) {
        // Opens the app's dnd35.sandg file directly and returns the first column of the first row
        // as a string.
        return DatabaseUtils.stringForQuery(SQLiteDatabase.openDatabase(a.getDatabasePath("dnd35.sandg").getPath(), null, 0), sql, null);
    }

    @Test
    public void xmlImportReadsAnEmptyElementAsEmpty() throws Exception {
        StartScreenActivity a = AppStart.start();
        importText(a, "<?xml version=\"1.0\"?><character><name>Tamsin Reed</name><player></player><race>Human</race></character>");
        // An empty player element must store an empty playername, so the result ends right after
        // the slash. A NULL would make the whole concatenation NULL.
        assertEquals("Tamsin Reed/", query(a, "SELECT name || '/' || playername FROM player_characters"));
    }

    @Test
    public void xmlImportKeepsEachFeatsOwnDescription() throws Exception {
        StartScreenActivity a = AppStart.start();
        importText(a, "<?xml version=\"1.0\"?><character><name>Tamsin Reed</name><feats>"
                + "<feat><name>Alertness</name></feat><feat><name>Toughness</name><description>Extra hit points.</description></feat>"
                + "</feats></character>");
        assertEquals(List.of("Tamsin Reed"), characterNames());
        // group_concat skips NULL values. Alertness, which has no description, appears only if it
        // was stored with an empty desc, while Toughness keeps its own text.
        assertEquals("Alertness/, Toughness/Extra hit points.", query(a,
                "SELECT group_concat(f.name || '/' || f.desc, ', ') FROM player_feats f JOIN player_characters c ON c.id = f.character"));
    }

    @Test
    public void xmlImportKeepsTheDungeonMastersNotesAsBackground() throws Exception {
        StartScreenActivity a = AppStart.start();
        importText(a, "<?xml version=\"1.0\"?><character><name>Tamsin Reed</name><dungeonmaster>"
                + "<appearance>Tall</appearance><journal>Met a dragon.</journal></dungeonmaster></character>");
        // Each dungeonmaster child becomes a "Tag: text" line with a capitalised tag, each one
        // preceded by a newline, so the value starts with one.
        assertEquals("\nAppearance: Tall\nJournal: Met a dragon.", query(a, "SELECT background FROM player_characters"));
    }

    @Test
    public void xmlImportDeclaringLatin1KeepsAccents() throws Exception {
        StartScreenActivity a = AppStart.start();
        // The XML declares ISO-8859-1. The accented name must come back unchanged from the
        // database.
        importText(a, "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><character><name>S\u00e9verine</name></character>");
        assertEquals(List.of("S\u00e9verine"), characterNames());
    }
}
