/*
 * Implemented by DataManagerImpl. There, registerFile collects cache file names that
 * moveRegisteredFiles later moves and clears. insertRecord keeps the id that
 * deleteIncompleteResponse checks before it deletes anything.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.WebResourceResponse;

/** Storage for one offline run of a survey: its page, its answers and the files they name. */
public interface DataManager {
    boolean isFillEnabled(Context c);
    String readSavedSurveyData(Context c);
    String resolveFileName(String id);
    ContentValues buildContentValues(String json, String valueKey, String localUid);
    void saveFillData(Context c, String json);
    Long insertRecord(Context c, ContentValues values);
    void moveRegisteredFiles(Context c, boolean saved, boolean complete);
    void deleteIncompleteResponse(Context c, Survey survey, String responseId);
    /**
     * In DataManagerImpl, the page is written under the incomplete folder as a file named by
     * responseId. A null page or folder returns false.
     */
    boolean saveIncompletePage(Context c, String page, Long responseId);
    void registerFile(String name);
    String buildSurveyHtml(Context c);
    String buildIncompleteHtml(Context c, String responseId);
    WebResourceResponse loadResource(Context c, String url);
}
