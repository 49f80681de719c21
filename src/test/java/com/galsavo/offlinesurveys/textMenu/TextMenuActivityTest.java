/*
 * Tests TextMenuActivity. The screen shows a two-level menu from a JSON list of groups and hands
 * back the chosen label as the value of a MenuOperation result. open stores a survey named Shop
 * and starts the screen with one group holding two items and one group with no items. result
 * checks RESULT_OK and that the field and label ids come back unchanged, then returns the
 * operation so the test can check its value.
 */
package com.galsavo.offlinesurveys.textMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.galsavo.offlinesurveys.OfflineSurveys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.MenuOperation;
import unnamed.Survey;
import unnamed.ViewIds;

/** Opened as SurveyPresenter.openTextMenu opens it (request 3), read back as SurveyPresenter.onTextMenuResult reads it. */
@RunWith(RobolectricTestRunner.class)
public class TextMenuActivityTest {

    private TextMenuActivity open() {
        AppComponent app = OfflineSurveys.getInstance().getAppComponent();
        app.recordDao().insertSurvey(new Survey("Shop", "u", "p", "4712", "http://localhost/index.php/4712", "http://localhost/rpc", false));
        Survey survey = null;
        // The Shop survey is found again by name after insertion, and the last match wins. If none
        // matched, survey would stay null and getSurveyId below would throw.
        for (Object listed : app.recordDao().getAllRecords()) {
            if (((Survey) listed).getName().equals("Shop")) survey = (Survey) listed;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextMenuActivity.class);
        intent.putExtra("surveyId", survey.getSurveyId());
        // Each JSON object has a label and optional items. The last argument, the question text,
        // becomes the screen title.
        intent.putExtra("TextMenuOperation", new MenuOperation("answer2", "label2",
                "[{\"label\":\"Fruit\",\"items\":[\"Apple\",\"Pear\"]},{\"label\":\"Nothing\"}]", "What did you buy?"));
        return Robolectric.buildActivity(TextMenuActivity.class, intent).setup().get();
    }

    private MenuOperation result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MenuOperation op = shadowOf(activity).getResultIntent().getParcelableExtra("TextMenuOperation");
        assertEquals("answer2", op.getFieldId());
        assertEquals("label2", op.getLabelId());
        return op;
    }

    @Test
    public void aChildIsAChoice() {
        TextMenuActivity activity = open();
        assertEquals("What did you buy?", activity.getTitle());
        ExpandableListView list = activity.findViewById(ViewIds.lvExp);
        // Flat positions count the children of expanded groups. With group 0 open the list runs
        // Fruit 0, Apple 1, Pear 2, Nothing 3, so position 2 picks Pear.
        list.expandGroup(0);
        list.performItemClick(null, 2, 0); // Fruit, Apple, Pear, Nothing
        assertEquals("Pear", result(activity).getValue());
    }

    @Test
    public void aGroupWithoutChildrenIsAChoice() {
        TextMenuActivity activity = open();
        ExpandableListView list = activity.findViewById(ViewIds.lvExp);
        // Clicking a group with items expands it instead of choosing it. Nothing then moves from
        // position 1 to position 3, and clicking it returns it as the value.
        list.performItemClick(null, 0, 0); // a group with children only opens
        assertTrue(list.isGroupExpanded(0));
        assertFalse(activity.isFinishing());
        list.performItemClick(null, 3, 0); // Fruit, Apple, Pear, Nothing
        assertEquals("Nothing", result(activity).getValue());
    }
}
