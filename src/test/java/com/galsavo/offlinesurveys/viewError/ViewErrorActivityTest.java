/*
 * Tests ViewErrorActivity for a survey whose caching failed. The screen shows the stored log and
 * the property value that did not match, offers a refresh that opens CacheSurveyActivity, has an
 * up arrow that finishes it, and closes itself when resumed after a successful caching result has
 * been stored. The stored survey and its caching result are written through the dao used by the
 * caching code.
 */
package com.galsavo.offlinesurveys.viewError;

import static com.galsavo.offlinesurveys.cacheSurvey.CachingRun.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.galsavo.offlinesurveys.cacheSurvey.CacheSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.Survey;
import unnamed.ViewIds;

/** The error screen of a survey whose caching failed, and its refresh. */
@RunWith(RobolectricTestRunner.class)
public class ViewErrorActivityTest {

    @Test
    public void showsTheStoredErrorAndRefreshOpensCaching() {
        Context app = RuntimeEnvironment.getApplication();
        dao().insertSurvey(new Survey("Visits", "admin", "secret", "4711", "http://127.0.0.1:1/index.php/4711", "http://127.0.0.1:1/rc", false));
        Survey survey = null;
        // The last survey named Visits wins. If none matched, survey stays null and getId below
        // throws.
        for (Object s : dao().getAllRecords()) {
            survey = "Visits".equals(((Survey) s).getName()) ? (Survey) s : survey;
        }
        // Stores a failed caching result with its error text, the step that was under way, and the
        // server's properties as JSON, which the screen reads back.
        dao().saveCachingResult(survey, false, false, "The survey properties could not be read", "Verifying survey properties…", "{\"active\":\"N\"}");

        ActivityController<ViewErrorActivity> screen = Robolectric.buildActivity(ViewErrorActivity.class,
                new Intent(app, ViewErrorActivity.class).putExtra("surveyId", survey.getId())).setup();
        ViewErrorActivity a = screen.get();
        assertTrue(((TextView) a.findViewById(ViewIds.log)).getText().toString().contains("could not be read"));
        // With active stored as N, the screen shows the stored value followed by Y in brackets.
        assertTrue(((TextView) a.findViewById(ViewIds.limesurvey_wrong_properties)).getText().toString().contains("active = N (Y)"));

        // The refresh control is found by position, as the last child of the root's first child,
        // so changing that layout order breaks this lookup.
        ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(ViewIds.root)).getChildAt(0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent refresh = shadowOf(a).getNextStartedActivity();
        assertEquals(CacheSurveyActivity.class.getName(), refresh.getComponent().getClassName());
        assertEquals(survey.getId(), refresh.getLongExtra("surveyId", -1));
        // A second screen built from the same intent checks up navigation without finishing the
        // first one, which the last step still needs.
        ViewErrorActivity up = Robolectric.buildActivity(ViewErrorActivity.class, a.getIntent()).setup().get();
        assertTrue((up.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && up.isFinishing());

        // Back from a successful refresh, the screen closes.
        dao().saveCachingResult(survey, true, true, "Success", "", "{\"active\":\"Y\"}");
        // Once a successful result is stored, pausing and resuming the original screen makes it
        // read the result again and finish.
        screen.pause().resume();
        assertTrue(a.isFinishing());
    }
}
