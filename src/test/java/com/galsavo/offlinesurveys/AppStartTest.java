/*
 * Robolectric tests of application start. They check that the app instance is the singleton, that
 * it holds the same survey store its component hands out, and that Conscrypt is the first security
 * provider. They also check that seeding the example surveys twice adds them only once.
 */
package com.galsavo.offlinesurveys;

import static org.junit.Assert.*;

import java.security.Security;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.DefaultSurveys;
import unnamed.Survey;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startBuildsTheComponentAndPutsConscryptFirst() {
        OfflineSurveys app = (OfflineSurveys) RuntimeEnvironment.getApplication();
        assertSame(app, OfflineSurveys.getInstance());
        AppComponent c = app.getAppComponent();
        assertSame(app.surveyStore, c.getSurveyStore());
        assertEquals("Conscrypt", Security.getProviders()[0].getName());
    }

    @Test
    public void firstRunSeedsTheExampleSurveysOnce() {
        OfflineSurveys app = (OfflineSurveys) RuntimeEnvironment.getApplication();
        // The second call must add no rows, so the count still equals the number of default keys.
        app.seedDefaults();
        app.seedDefaults();
        List<Survey> surveys = app.surveyStore.getAllRecords();
        assertEquals(DefaultSurveys.keys.length, surveys.size());
        for (int i = 0; i < surveys.size(); i++) {
            // Records must come back in the same order as DefaultSurveys.keys.
            assertEquals(DefaultSurveys.keys[i], surveys.get(i).getName());
            assertTrue(surveys.get(i).isExample());
        }
    }
}
