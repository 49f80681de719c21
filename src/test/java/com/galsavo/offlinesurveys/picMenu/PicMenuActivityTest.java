/*
 * Tests the picture menu used for picture-choice answers. The open helper inserts a survey and
 * finds it again by name. It can also write a placeholder at the cache path ResourceManagerImpl
 * gives for the cat image URL. It then starts the activity with a PicMenuResult that carries two
 * options as JSON. The tests show that only options with a cached image reach the grid, and that a
 * pick returns the request's ids with the chosen option's value, label and image URL. With no
 * cached image, the activity cancels during setup.
 */
package com.galsavo.offlinesurveys.picMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.FileUtils;
import unnamed.PicMenuResult;
import unnamed.ResourceManagerImpl;
import unnamed.Survey;
import unnamed.ViewIds;

/** Opened as SurveyPresenter.openPicMenu opens it (request 1), read back as SurveyPresenter.onPicMenuResult reads it. */
@RunWith(RobolectricTestRunner.class)
public class PicMenuActivityTest {

    /**
     * Two options, each with value, label and image_url; only the cat's image is ever cached here.
     */
    private static final String OPTIONS = "[{\"value\":\"cat\",\"label\":\"Cat\",\"image_url\":\"http://localhost/img/cat.png\"},"
            + "{\"value\":\"dog\",\"label\":\"Dog\",\"image_url\":\"http://localhost/img/dog.png\"}]";

    private PicMenuActivity open(boolean catCached) {
        AppComponent app = OfflineSurveys.getInstance().getAppComponent();
        app.recordDao().insertSurvey(new Survey("Pets", "u", "p", "4711", "http://localhost/index.php/4711", "http://localhost/rpc", false));
        Survey survey = null;
        // The record is found again by name after the insert to get its survey id; if no record
        // matches, survey stays null.
        for (Object listed : app.recordDao().getAllRecords()) {
            if (((Survey) listed).getName().equals("Pets")) survey = (Survey) listed;
        }
        if (catCached) {
            // Only the file's existence at the resolved path matters, not its content.
            File cat = ResourceManagerImpl.resourceFile(app.cacheStore(), survey, "http://localhost/img/cat.png");
            FileUtils.writeText("not really a png", cat);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicMenuActivity.class);
        intent.putExtra("surveyId", survey.getSurveyId());
        // The request carries field id answer1, label id label1, image id img1, the options, and
        // the title the activity shows.
        intent.putExtra("PicMenuOperation", new PicMenuResult("answer1", "label1", "img1", OPTIONS, "Your pet"));
        return Robolectric.buildActivity(PicMenuActivity.class, intent).setup().get();
    }

    @Test
    public void picksACachedPicture() {
        PicMenuActivity activity = open(true);
        assertEquals("Your pet", activity.getTitle());
        GridView grid = activity.findViewById(ViewIds.std_image_gridview);
        assertEquals(1, grid.getAdapter().getCount()); // the dog's picture is not cached

        // Clicking position 0 picks the only shown option. The result keeps the request's ids and
        // takes value, label text and image path from the cat option.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PicMenuResult result = shadowOf(activity).getResultIntent().getParcelableExtra("PicMenuOperation");
        assertEquals("answer1", result.getFieldId());
        assertEquals("cat", result.getValue());
        assertEquals("label1", result.getLabelId());
        assertEquals("Cat", result.getLabelText());
        assertEquals("img1", result.getImageId());
        assertEquals("http://localhost/img/cat.png", result.getImagePath());
    }

    @Test
    public void withoutPicturesItCancels() {
        PicMenuActivity activity = open(false);
        // With no cached image, the activity finishes during setup and reports RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
