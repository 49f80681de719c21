/*
 * Caches survey 4711 from a local LimeSurveyServer so its schema is stored, stops the server, then
 * inserts two submitted responses straight into the store and drives ViewResponsesActivity over
 * them. One test walks the rows: numbering from 1, answers labelled with the schema's question
 * titles, no edit button on submitted rows, and deletion through the confirm dialog. It also
 * checks that the activity finishes once the list is empty. It then reopens the emptied survey to
 * check the no-data dialog, and finally the action bar's up button.
 */
package com.galsavo.offlinesurveys.viewResponses;

import com.galsavo.offlinesurveys.Waits;
import static com.galsavo.offlinesurveys.cacheSurvey.CachingRun.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.galsavo.offlinesurveys.cacheSurvey.CachingRun;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.StringResources;
import unnamed.Survey;
import unnamed.ViewIds;

/** The stored responses of a cached survey: listed with the schema's titles, deleted, and the no-data message. */
@RunWith(RobolectricTestRunner.class)
public class ViewResponsesActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** As the survey row's view-responses action opens it. */
    private ViewResponsesActivity open(Survey survey) {
        // setup() takes the activity through create, start and resume, so the list or the no-data
        // dialog already exists when this returns; the survey is named by its local id under the
        // extra surveyId.
        return Robolectric.buildActivity(ViewResponsesActivity.class,
                new Intent(app, ViewResponsesActivity.class).putExtra("surveyId", survey.getId())).setup().get();
    }

    private static void answer(int button) {
        // Clicks a button of whichever dialog was shown last, then runs the main looper so work
        // posted by the click (toast, list refresh, finish) is done before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDeletesAndShowsNoData() throws Exception {
        LimeSurveyServer server = new LimeSurveyServer();
        server.addSurvey(4711, "Visits");
        server.addUser("admin", "secret");
        Survey survey = CachingRun.addSurvey(server, 4711);
        CachingRun run = new CachingRun(survey.getId());
        run.finishPage();
        run.publish(CachingRun.schema(server, 4711));
        // The server is stopped only once the caching activity is finishing, so it is not torn
        // down while the run still uses it; the responses below never go through the server.
        Waits.waitFor(run.activity::isFinishing);
        server.stop();
        for (String name : new String[] {"Ann", "Bo"}) {
            ContentValues values = new ContentValues();
            // The keys are quoted column names; 4711X1X1 is the first question on the server's
            // page, titled Your name, which is why row 1 reads Your name: Ann. The non-empty
            // submitdate marks both responses as submitted.
            values.put("'4711X1X1'", name);
            values.put("'submitdate'", "2026-12-16 10:05:00");
            dao().insertResponse(values, survey);
        }

        ViewResponsesActivity list = open(survey);
        ListView rows = list.findViewById(ViewIds.lv_results);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Response 1", ((TextView) first.findViewById(ViewIds.response_id)).getText().toString());
        assertTrue(((TextView) first.findViewById(ViewIds.response)).getText().toString().contains("Your name: Ann"));
        assertEquals(View.GONE, first.findViewById(ViewIds.edit_response).getVisibility()); // submitted

        first.findViewById(ViewIds.delete_response).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(StringResources.view_responses_delete_response_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao().countAllResponses(survey));
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.delete_response).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(list.isFinishing()); // nothing left to list
        assertEquals(0, rows.getAdapter().getCount()); // and no closed rows to draw

        ViewResponsesActivity empty = open(survey);
        AlertDialog noData = ShadowAlertDialog.getLatestAlertDialog();
        // Visits is the title the server's page gave when the survey was cached; the dialog keeps
        // the activity open until its neutral button is pressed.
        assertEquals("No responses stored for Visits", shadowOf(noData).getMessage().toString());
        assertFalse(empty.isFinishing());
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(empty.isFinishing());
        ViewResponsesActivity up = open(survey);
        assertTrue((up.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && up.isFinishing());
    }
}
