/*
 * Checks the per-survey preferences screen against SurveyStore. Switches are written at once, and
 * the text fields are saved when back is pressed. The first test drives question-by-question mode
 * both ways, then sets the other switches and texts and reads each value back from the store. The
 * second seeds example surveys and checks that fill data and keep synced are disabled and that the
 * home button closes the screen.
 */
package com.galsavo.offlinesurveys.preferences;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.galsavo.offlinesurveys.OfflineSurveys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.R;
import unnamed.Survey;
import unnamed.SurveyStore;

/** Each switch of the per-survey preferences is written at once to the survey's columns. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * The same store the activity writes to, so a read right after a click shows the saved column.
     */
    private final SurveyStore store = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();

    private PreferencesActivity open(Survey s) {
        return Robolectric.buildActivity(PreferencesActivity.class, new Intent().putExtra("surveyId", s.getId())).setup().get();
    }

    @Test
    public void eachSwitchIsWrittenToTheSurvey() {
        store.insertSurvey(new Survey("Visits", "admin", "secret", "4711", "http://127.0.0.1/v", "http://127.0.0.1/rpc", false));
        Survey s = (Survey) store.getAllRecords().get(0);
        PreferencesActivity a = open(s);
        CompoundButton qbyq = a.findViewById(R.id.qbyq_enabled);
        CompoundButton verify = a.findViewById(R.id.verify_mandatory_before_submit);
        // The start state isn't assumed: if the switch is off, it is turned on first, which must
        // clear group by group, so the later turn-off is a real change.
        if (!qbyq.isChecked()) {
            qbyq.setChecked(true);
            assertFalse(store.findById(s.getId()).isGroupByGroup());
        }
        // While question by question is on, the verify switch stays disabled.
        assertFalse(verify.isEnabled()); // no mandatory check at submit while question by question
        qbyq.setChecked(false);
        // Turning question by question off gives group by group, and the verify switch can then be
        // checked.
        assertTrue(store.findById(s.getId()).isGroupByGroup());
        verify.setChecked(true);
        assertTrue(store.isMandatoryCheckAtSubmit(s)); // mandatoryCheckAtSubmit

        CompoundButton keep = a.findViewById(R.id.keep_synced_responses);
        assertFalse(keep.isChecked());
        keep.setChecked(true);
        // Keep synced is the inverse: checking it turns off deletion of synced responses.
        assertFalse(store.isDeleteSyncedResponses(s)); // deleteSyncedResponse

        ((CompoundButton) a.findViewById(R.id.fill_data)).setChecked(true);
        assertTrue(store.isFillEnabled(s));

        ((CompoundButton) a.findViewById(R.id.auto_restart)).setChecked(true);
        assertTrue(store.isAutoRestart(s));
        // Enabling auto restart shows the restart message field.
        assertEquals(View.VISIBLE, a.findViewById(R.id.restart_message).getVisibility());

        ((EditText) a.findViewById(R.id.end_message_input)).setText("Thanks");
        ((EditText) a.findViewById(R.id.restart_message)).setText("Next please");
        ((EditText) a.findViewById(R.id.restart_timeout)).setText("30");
        // The texts are stored on back, not as they are typed; the timeout text 30 comes back as
        // the int 30.
        a.onBackPressed();
        assertEquals("Thanks", store.getEndMessage(s));
        assertEquals("Next please", store.getRestartGreetingMessage(s));
        assertEquals(30, store.getRestartWaitTime(s));
    }

    @Test
    public void exampleSurveysLockFillDataAndKeepSynced() {
        OfflineSurveys.getInstance().seedDefaults();
        // After seeding, the test takes the first stored record.
        PreferencesActivity a = open((Survey) store.getAllRecords().get(0));
        assertFalse(a.findViewById(R.id.fill_data).isEnabled());
        assertFalse(a.findViewById(R.id.keep_synced_responses).isEnabled());
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Selecting android.R.id.home is handled (returns true) and finishes the screen.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && a.isFinishing());
    }
}
