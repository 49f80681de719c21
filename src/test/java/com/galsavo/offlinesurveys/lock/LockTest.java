/*
 * Robolectric tests that drive the app-lock setup screen, the per-survey lock setup screen and the
 * kiosk lock screen the way the app opens them. Each test checks what those screens write to the
 * shared AppPreferences and SurveyStore. Tests that need a survey get it from addSurvey, which
 * inserts a row and reads it back so the stored id is known. Order inside a test matters: a screen
 * opened after a lock is saved starts in its unlock or exit-check mode. The row test counts
 * started activities to see which buttons each combination of lock options leaves working.
 */
package com.galsavo.offlinesurveys.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.cacheSurvey.CachingRun;
import com.galsavo.offlinesurveys.lock.lockapp.SetupAppLockActivity;
import com.galsavo.offlinesurveys.lock.locksurvey.screen.LockScreenActivity;
import com.galsavo.offlinesurveys.lock.locksurvey.setup.SetupSurveyLockActivity;
import com.galsavo.offlinesurveys.offlineSurvey.OfflineSurveyActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.R;
import unnamed.ReceiverRegistry;
import unnamed.Survey;
import unnamed.SurveyStore;
import unnamed.SyncLimiter;

/** App lock, survey lock and the kiosk lock screen, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Store and preferences come from the application's component, so they are the objects the
     * activities under test read and write, and asserting on them checks what the screens saved.
     */
    private final SurveyStore store = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
    private final AppPreferences prefs = OfflineSurveys.getInstance().getAppComponent().getAppPreferences();

    /**
     * The id is only known after a read-back, so this scans every stored survey and returns the
     * first one with the given name; a name that is not found fails the test with an
     * AssertionError carrying that name.
     */
    private Survey addSurvey(String name) {
        // Only the name varies between surveys built here; it also ends the survey URL, and both
        // URLs point at the loopback address.
        store.insertSurvey(new Survey(name, "admin", "secret", "4711", "http://127.0.0.1/" + name, "http://127.0.0.1/rpc", false));
        for (Object s : store.getAllRecords()) {
            if (((Survey) s).getName().equals(name)) {
                return (Survey) s;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Sets the text directly, without key events, so any listeners see a single change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * With from_nav false the screen locks an unlocked survey or unlocks a locked one; with true
     * it only checks the password and returns a result, as surveyLockLockExitCheckAndUnlock shows.
     */
    private SetupSurveyLockActivity surveyLock(Survey s, boolean fromNav) {
        return Robolectric.buildActivity(SetupSurveyLockActivity.class, new Intent()
                .putExtra("surveyId", s.getId()).putExtra("from_nav", fromNav)).setup().get();
    }

    @Test
    public void appLockPasswordRulesFlagsAndUnlock() {
        // The app is not yet locked, so this first instance opens in setup mode with both password
        // fields shown.
        SetupAppLockActivity a = Robolectric.buildActivity(SetupAppLockActivity.class).setup().get();
        // Five characters fail the length rule; six, as the next submit shows, pass it and reach
        // the match check.
        type(a, R.id.password, "12345");
        type(a, R.id.confirm_password, "12345");
        a.submit(null);
        assertEquals(app.getString(R.string.lock_app_password_min), text(a, R.id.error_message));
        type(a, R.id.password, "123456");
        a.submit(null);
        assertEquals(app.getString(R.string.lock_app_password_unmatching), text(a, R.id.error_message));
        type(a, R.id.confirm_password, "123456");
        // The edit switch starts disabled, so view responses is checked first to enable it before
        // it is turned on.
        CompoundButton edit = a.findViewById(R.id.edit_responses_enabled);
        assertFalse(edit.isEnabled()); // only while view responses is on
        ((CompoundButton) a.findViewById(R.id.view_responses_enabled)).setChecked(true);
        edit.setChecked(true);
        ((CompoundButton) a.findViewById(R.id.refresh_enabled)).setChecked(true);
        // A valid submit finishes the screen and stores the lock, the password and exactly the
        // three options that were switched on; the four left off stay false.
        a.submit(null);
        assertTrue(a.isFinishing());
        assertTrue(prefs.isAppLocked());
        assertEquals("123456", prefs.getAppLockPass());
        assertTrue(prefs.isRefreshEnabled() && prefs.isViewResponsesEnabled() && prefs.isEditResponsesEnabled());
        assertFalse(prefs.isSyncLogEnabled() || prefs.isIncompleteEnabled() || prefs.isPrevEnabled() || prefs.isLockSurveyEnabled());

        // The lock is now on, so the same activity opens as an unlock screen and asks only for the
        // password.
        SetupAppLockActivity wrong = Robolectric.buildActivity(SetupAppLockActivity.class).setup().get();
        assertEquals(View.GONE, wrong.findViewById(R.id.confirm_password).getVisibility()); // unlock mode
        type(wrong, R.id.password, "654321");
        // A wrong password gives a toast and still closes the screen, leaving the app locked.
        wrong.submit(null);
        assertEquals(app.getString(R.string.lock_app_wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFinishing());
        assertTrue(prefs.isAppLocked());

        // The matching password clears the app lock.
        SetupAppLockActivity right = Robolectric.buildActivity(SetupAppLockActivity.class).setup().get();
        type(right, R.id.password, "123456");
        right.submit(null);
        assertFalse(prefs.isAppLocked());
        // Opened again with the app unlocked, the screen shows an up arrow, and selecting home
        // both reports the item as handled and finishes.
        SetupAppLockActivity up = Robolectric.buildActivity(SetupAppLockActivity.class).setup().get();
        assertTrue((up.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && up.isFinishing());
    }

    /** Opens the main screen and clicks each button of the survey's row; counts the screens opened. */
    private int opened(Survey s, int... buttons) {
        // The row is requested again on every call, so each count reflects the lock options as
        // they stand at that moment.
        View row = CachingRun.mainRow(s);
        int opened = 0;
        for (int id : buttons) {
            // getNextStartedActivity removes one entry per call, so this drains earlier starts and
            // lets only the coming click be counted.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            row.findViewById(id).performClick();
            // Each click adds at most one, so the result ranges from zero to the number of
            // buttons.
            opened += shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null ? 1 : 0;
        }
        return opened;
    }

    @Test
    public void lockedAppRowsFollowTheLockOptions() {
        Survey s = addSurvey("Visits");
        // The survey is cached and has a response, so with no app lock each of the three buttons
        // opens a screen.
        store.saveCachingResult(s, true, true, "", "", "{}");
        store.saveResponseColumns(true, new ArrayList<>(Arrays.asList("q1", "submitdate")), s);
        ContentValues answer = new ContentValues();
        answer.put("q1", "yes");
        store.insertResponse(answer, s);
        int[] buttons = {R.id.refresh_container, R.id.lock_survey_container, R.id.view_responses_container};
        assertEquals(3, opened(s, buttons));

        SetupAppLockActivity lock = Robolectric.buildActivity(SetupAppLockActivity.class).setup().get();
        type(lock, R.id.password, "123456");
        type(lock, R.id.confirm_password, "123456");
        lock.submit(null); // every option off
        // Locked with every option off, none of the three buttons opens anything.
        assertEquals(0, opened(s, buttons));
        // Options are set straight in preferences; turning on refresh alone lets one button
        // through, and adding lock survey and view responses brings the count back to three.
        prefs.setRefreshEnabled(true);
        assertEquals(1, opened(s, buttons));
        prefs.setLockSurveyEnabled(true);
        prefs.setViewResponsesEnabled(true);
        assertEquals(3, opened(s, buttons));
    }

    @Test
    public void surveyLockLockExitCheckAndUnlock() {
        Survey s = addSurvey("Visits");
        // The survey is not locked yet, so the button reads as the lock action.
        SetupSurveyLockActivity lock = surveyLock(s, false);
        assertEquals(app.getString(R.string.lock_survey), text(lock, R.id.submit));
        // Three characters fail the minimum-length rule; the next pair passes it but differs,
        // which gives the mismatch error.
        type(lock, R.id.password, "abc");
        type(lock, R.id.confirm_password, "abc");
        lock.submit(null);
        assertEquals(app.getString(R.string.lock_survey_password_min), text(lock, R.id.error_message));
        type(lock, R.id.password, "kiosk1");
        type(lock, R.id.confirm_password, "kiosk2");
        lock.submit(null);
        assertEquals(app.getString(R.string.lock_survey_password_unmatching), text(lock, R.id.error_message));
        type(lock, R.id.confirm_password, "kiosk1");
        ((CompoundButton) lock.findViewById(R.id.hide_stats)).setChecked(true);
        // Locking stores the flag and the password on the survey row, while hide_stats goes to the
        // app-wide preferences.
        lock.submit(null);
        assertTrue(lock.isFinishing());
        assertTrue(store.findById(s.getId()).isLocked());
        assertEquals("kiosk1", store.findById(s.getId()).getLockPassword());
        assertTrue(prefs.isLockStatsHidden());

        // In exit-check mode the button reads as unlock and the confirm field is hidden.
        SetupSurveyLockActivity exit = surveyLock(s, true);
        assertEquals(app.getString(R.string.lock_survey_unlock), text(exit, R.id.submit));
        assertEquals(View.GONE, exit.findViewById(R.id.confirm_password).getVisibility());
        type(exit, R.id.password, "nope");
        // Unlike the app lock, a wrong password here is shown on the screen instead of in a toast.
        exit.submit(null);
        assertEquals(app.getString(R.string.lock_survey_wrong_password), text(exit, R.id.error_message));
        type(exit, R.id.password, "kiosk1");
        exit.submit(null);
        // The correct password returns RESULT_OK with password_correct set, which is how a caller
        // learns the check passed.
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(shadowOf(exit).getResultIntent().getBooleanExtra("password_correct", false));
        assertTrue(store.findById(s.getId()).isLocked()); // the exit check does not unlock

        // Opened without from_nav on a locked survey, the screen unlocks it once the password
        // matches.
        SetupSurveyLockActivity unlock = surveyLock(s, false);
        type(unlock, R.id.password, "kiosk1");
        unlock.submit(null);
        assertFalse(store.findById(s.getId()).isLocked());
    }

    @Test
    public void surveyOverTheFreeLimitIsInTheLimitState() {
        Survey s = addSurvey("Visits");
        // Setting the synced count to exactly FREE_SYNC_LIMIT, not above it, is enough to put the
        // screen into its limit state.
        s.setSyncedCount(SyncLimiter.FREE_SYNC_LIMIT);
        store.saveSyncCounts(s);
        SetupSurveyLockActivity lock = surveyLock(s, false);
        assertEquals(app.getString(R.string.lock_survey_limit), text(lock, R.id.submit));
        type(lock, R.id.password, "kiosk1");
        type(lock, R.id.confirm_password, "kiosk1");
        // A valid, matching password still does not lock: the free-limit error is shown and the
        // survey stays unlocked.
        lock.submit(null);
        assertEquals(app.getString(R.string.lock_survey_free_limit_exceeded), text(lock, R.id.error_message));
        assertFalse(store.findById(s.getId()).isLocked());
    }

    @Test
    public void lockScreenCountsTakeSurveyUnsyncedBackAndUnlock() {
        Survey s = addSurvey("Visits");
        // A lock password in the store together with hidden stats sets the state the kiosk screen
        // reads when it opens.
        store.setLockPassword(s, "kiosk1");
        prefs.setLockStatsHidden(true);
        ActivityController<LockScreenActivity> c = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent().putExtra("surveyId", s.getId())).setup();
        LockScreenActivity a = c.get();
        assertNull(a.getSupportActionBar()); // no action bar over the kiosk screen
        assertEquals("Visits", text(a, R.id.title));
        assertEquals(View.GONE, a.findViewById(R.id.stats_container).getVisibility());
        // No responses exist yet, so both numbers in the count text are zero.
        assertEquals(app.getString(R.string.lock_survey_local_count, 0, 0), text(a, R.id.survey_count));
        a.takeSurvey(null);
        // With nothing stored, taking the survey starts the survey screen; this call also removes
        // that start from the queue.
        assertEquals(OfflineSurveyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        store.saveResponseColumns(true, new ArrayList<>(Arrays.asList("q1", "submitdate")), s);
        ContentValues done = new ContentValues();
        done.put("q1", "yes");
        done.put("submitdate", "2026-12-16 10:00:00");
        // The response carries a submit date, so after the refresh it counts in both numbers and
        // is not yet synced.
        store.insertResponse(done, s);
        // The screen refreshes only on this local broadcast, and idling the main looper lets the
        // receiver run before the count is read.
        ReceiverRegistry.getInstance(app).sendBroadcast(new Intent("SyncBroadcastReceiver").putExtra("surveyId", s.getId()));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.lock_survey_local_count, 1, 1), text(a, R.id.survey_count));
        // A locked survey with unsynced data refuses to start: a dialog shows and no activity is
        // started.
        a.takeSurvey(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.lock_survey_error_cannot_start_unsynced), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Back is swallowed so the kiosk screen cannot be left that way.
        a.onBackPressed();
        assertFalse(a.isFinishing());

        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotating through the controller must switch the root to a horizontal layout while
        // keeping stats hidden and the counts intact.
        c.configurationChange(landscape);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) a.findViewById(R.id.root)).getOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.stats_container).getVisibility()); // still hidden
        assertEquals(app.getString(R.string.lock_survey_local_count, 1, 1), text(a, R.id.survey_count));
        // The qualifier applies to activities built afterwards, so the next instance starts in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land"); // opened while the device is already in landscape
        LockScreenActivity turned = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent().putExtra("surveyId", s.getId())).setup().get();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) turned.findViewById(R.id.root)).getOrientation());

        // The unlock button sends the user to the survey lock setup screen.
        a.unlockSurvey(null);
        assertEquals(SetupSurveyLockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With the password cleared in the store, the screen closes on its next resume, so the
        // lock state is checked again each time it returns to the foreground.
        store.setLockPassword(s, null);
        c.pause().resume();
        assertTrue(a.isFinishing());
    }
}
