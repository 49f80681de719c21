/*
 * Tests SurveyStore, taken from the application's component, on its own database. One test adds a
 * survey, finds it by id, reads the raw AdminPassword column and deletes the survey. The other
 * saves two response columns and counts all and incomplete responses before and after a deletion.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyRepositoryTest {

    private final SurveyStore store = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();

    /**
     * Adds the same survey twice to show the second insert is refused. It then returns the stored
     * copy, which carries the id the store gave it; get(0) is that survey because it is the only
     * one listed.
     */
    private Survey addSurvey() {
        Survey s = new Survey("Visits", "u", "secret", "4711", "http://localhost/index.php/4711", "http://localhost/rpc", false);
        assertTrue(store.insertSurvey(s));
        assertFalse(store.insertSurvey(s)); // a listed survey with that url or name is not added twice
        return (Survey) store.getAllRecords().get(0);
    }

    @Test
    public void addFindAndDeleteASurvey() {
        Survey s = addSurvey();
        assertEquals("Visits", store.findById(s.getId()).getName());
        assertEquals("secret", store.findById(s.getId()).getAdminPassword());
        Cursor raw = new SurveyDatabaseHelper(OfflineSurveys.getInstance()).getReadableDatabase()
                .rawQuery("select AdminPassword from survey", null);
        raw.moveToFirst();
        // Read with raw SQL, the column differs from the password findById gives back.
        assertNotEquals("secret", raw.getString(0)); // stored encrypted
        raw.close();
        store.deleteRecord(s);
        assertTrue(store.getAllRecords().isEmpty());
    }

    @Test
    public void countsAllAndIncompleteResponses() {
        Survey s = addSurvey();
        assertTrue(store.saveResponseColumns(true, new ArrayList<>(Arrays.asList("q1", "submitdate")), s));
        ContentValues done = new ContentValues();
        done.put("q1", "yes");
        done.put("submitdate", "2026-01-01 10:00:00");
        ContentValues open = new ContentValues();
        open.put("q1", "no");
        // An empty submitdate makes this response the one incomplete response out of the two.
        open.put("submitdate", "");
        long id = store.insertResponse(done, s);
        store.insertResponse(open, s);
        assertEquals(2, store.countAllResponses(s));
        assertEquals(1, store.countIncompleteResponses(s));
        // deleteResponse takes, as a string, the row id that insertResponse returned.
        assertTrue(store.deleteResponse(s, String.valueOf(id)));
        assertEquals(1, store.countAllResponses(s));
    }
}
