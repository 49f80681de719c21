/*
 * Robolectric tests that start MainActivity from the package's launch intent and check the
 * first-run list, the upgrade of an older database, and the Welcome/About screen. They also cover
 * the options menu under the app lock and the double-back exit. startMain and prefs are
 * package-visible static helpers that SurveyRowsTest reuses. Preferences changed earlier in a
 * test, such as Welcome being seen or the app being locked, change what a later startMain in that
 * test shows.
 */
package com.galsavo.offlinesurveys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.DefaultSurveys;
import unnamed.StringResources;
import unnamed.ViewIds;

/** The main screen as the launcher opens it: first-run list, Welcome/About, options menu, back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static MainActivity startMain() {
        Context app = RuntimeEnvironment.getApplication();
        // Using the package's launch intent gives MainActivity the same action and category the
        // launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static AppPreferences prefs() {
        return OfflineSurveys.getInstance().getAppComponent().appPreferences();
    }

    @Test
    public void firstRunListsTheExampleSurveys() {
        MainActivity main = startMain();
        ListView list = main.findViewById(ViewIds.survey_listView);

        // On first run the list holds one row per entry in DefaultSurveys.keys, in that order, and
        // each is marked with the example licence.
        assertEquals(DefaultSurveys.keys.length, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(DefaultSurveys.keys[0], ((TextView) row.findViewById(ViewIds.list_item_name)).getText().toString());
        assertEquals("Licence: Example", ((TextView) row.findViewById(ViewIds.license_status)).getText().toString());
    }

    /** A database left by app version 3, with one survey and its response tables. */
    @Test
    public void anOldDatabaseIsUpgradedAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // The file is created under the database name the app opens, with the survey table laid
        // out in its older schema.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("SurveyOffline.db"), null);
        old.execSQL("create table survey(_id integer primary key autoincrement, name text, url text, isCachingSuccessful INTEGER DEFAULT 1,"
                + " isLimesurveyPropSuccessful INTEGER DEFAULT 1, isSynced INTEGER DEFAULT 0, cachingLog text, limesurveyProperties text,"
                + " RpcUrl text, AdminUsername text, AdminPassword text, SurveyLSID text, altSchema text, isLocked INTEGER DEFAULT 0,"
                + " isSystemSurvey INTEGER DEFAULT 0, isFTPEnabled INTEGER DEFAULT 0, isFRPRequired INTEGER DEFAULT 0, isFTPS INTEGER DEFAULT 0,"
                + " isSyncError INTEGER DEFAULT 0, lockPass text, FTPHost text, FTPPort text, FTPUsername text, FTPPassword text, syncLog text,"
                + " syncedCount INTEGER DEFAULT 0, syncErrorCount INTEGER DEFAULT 0, isAutoSync INTEGER DEFAULT 1, isActive INTEGER DEFAULT 0,"
                + " isOnline INTEGER DEFAULT 0, isGroupbyGroup INTEGER DEFAULT 1)");
        old.execSQL("insert into survey(name, url, AdminUsername, SurveyLSID, isActive) values ('Visits', 'http://localhost/index.php/4711', 'admin', '4711', 1)");
        // The response tables carry the number 1 because the single survey row above receives _id
        // 1 from autoincrement.
        old.execSQL("create table survey_1(_id integer primary key autoincrement, submitdate text)");
        old.execSQL("create table survey_EZ_1(_id integer primary key autoincrement, submitdate text)");
        // Setting the stored version to 3 and closing the file makes the app's open see an older
        // version and run its upgrade at start.
        old.setVersion(3);
        old.close();

        ListView list = startMain().findViewById(ViewIds.survey_listView);
        View row = list.getAdapter().getView(0, null, list);
        // After the upgrade the row shows the admin username before the survey name.
        assertEquals("admin: Visits", ((TextView) row.findViewById(ViewIds.list_item_name)).getText().toString());
    }

    @Test
    public void welcomeShowsTheUuidCopiesItAndCloses() {
        MainActivity main = startMain();
        // Welcome has not been seen yet, so the first start opens it.
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity about = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        TextView info = about.findViewById(ViewIds.info);
        // The info line combines the version text with the app's UUID from preferences.
        assertEquals("Ver: 1.84 - UUID: " + prefs().getOrCreateAppUuid(), info.getText().toString());
        WebView page = about.findViewById(ViewIds.webview);
        assertEquals("file:///android_asset/welcome_screen/welcome-en.html", shadowOf(page).getLastLoadedUrl());
        // Links inside the bundled page are not loaded in place: the client reports them as
        // handled and starts an activity carrying the URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/help"));
        assertEquals("https://example.org/help", shadowOf(about).getNextStartedActivity().getDataString()); // to a browser

        // Clicking the info line puts its full text on the clipboard and confirms it with a toast.
        info.performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(about.getString(StringResources.copied_to_clip_board), ShadowToast.getTextOfLatestToast());
        about.findViewById(ViewIds.close).performClick();
        assertTrue(about.isFinishing());

        // Welcome was seen: the next start does not open it, the About item does.
        MainActivity again = startMain();
        assertNull(shadowOf(again).getNextStartedActivity());
        shadowOf(again).clickMenuItem(ViewIds.action_about);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuItemsFollowTheAppLock() {
        MainActivity main = startMain();
        // The PopupMenu only supplies an empty Menu, which is passed to the activity's own create
        // and prepare calls.
        Menu menu = new PopupMenu(main, main.findViewById(ViewIds.info)).getMenu();
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(ViewIds.action_lock_app).isVisible());
        assertFalse(menu.findItem(ViewIds.action_unlock_app).isVisible());
        assertTrue(menu.findItem(ViewIds.action_about).isVisible());
        assertTrue(menu.findItem(ViewIds.action_license).isVisible());

        // The lock is read when the menu is prepared, so setting it and preparing again is enough
        // to switch the items.
        prefs().setAppLocked(true);
        main.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(ViewIds.action_unlock_app).isVisible());
        assertFalse(menu.findItem(ViewIds.action_lock_app).isVisible());
        assertFalse(menu.findItem(ViewIds.action_about).isVisible());
        assertFalse(menu.findItem(ViewIds.action_license).isVisible());
        assertFalse(menu.findItem(ViewIds.action_update).isVisible());
        // A locked app also hides "add survey".
        assertEquals(View.GONE, startMain().findViewById(ViewIds.add_survey).getVisibility());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = startMain();
        // The first back press only warns with a toast; the second one finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(StringResources.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
