package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers arrive as the page's serialised form, a JSON array of {"name": column, valueKey: value}.
 * Files the capture screens leave in the app cache folder are registered and moved on saving:
 * to export/ with a complete response, to incomplete/ otherwise. An incomplete response keeps its
 * page as incomplete/<response id>.
 */
public class DataManagerImpl implements DataManager {
    public final Survey survey;
    public final RecordDao dao;
    public final CacheStore cacheStore;
    public final ArrayList<String> files = new ArrayList<>();
    public Long insertedId;

    public DataManagerImpl(Survey survey, RecordDao dao, CacheStore cacheStore) {
        this.survey = survey;
        this.dao = dao;
        this.cacheStore = cacheStore;
    }

    @Override
    public boolean isFillEnabled(Context c) {
        try (SurveyDatabaseHelper db = new SurveyDatabaseHelper(c)) {
            return db.readBooleanSurveyField(survey, "isFillEnabled", false);
        }
    }

    @Override
    public String readSavedSurveyData(Context c) {
        try (SurveyDatabaseHelper db = new SurveyDatabaseHelper(c)) {
            return db.getSurveyString(survey, "fillData");
        }
    }

    /** A video the page names by its URL (or file name) is played from the cached copy. */
    @Override
    public String resolveFileName(String id) {
        File file = ResourceManagerImpl.resourceFile(cacheStore, survey, id);
        if (!file.isFile()) {
            file = new File(cacheStore.getResourcesDir(survey), id);
        }
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    @Override
    public ContentValues buildContentValues(String json, String valueKey, String localUid) {
        try {
            JSONArray fields = new JSONArray(json);
            ContentValues values = new ContentValues();
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                // Quoted, since LimeSurvey column names (e.g. 4711X1X1) start with a digit.
                values.put("'" + field.getString("name") + "'", field.optString(valueKey, ""));
            }
            values.put(SurveyDatabaseHelper.responseMetaColumns[2], localUid);
            return values;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Keeps these answers as the survey's fill data for the next run. */
    @Override
    public void saveFillData(Context c, String json) {
        ContentValues values = new ContentValues();
        values.put("fillData", json);
        try (SurveyDatabaseHelper db = new SurveyDatabaseHelper(c)) {
            db.updateSurvey(survey, values);
        }
    }

    @Override
    public Long insertRecord(Context c, ContentValues values) {
        Long id = dao.insertResponse(values, survey);
        if (id != null && id > 0) {
            insertedId = id;
        }
        return id;
    }

    @Override
    public void moveRegisteredFiles(Context c, boolean saved, boolean complete) {
        File target = complete ? cacheStore.getExportDir(survey) : cacheStore.getIncompleteDir(survey);
        for (String name : files) {
            File file = new File(c.getCacheDir(), name);
            if (file.isFile() && FileUtils.copyFile(file, new File(target, name))) {
                file.delete();
            }
        }
        files.clear();
    }

    /** Once the edited response was stored again, the incomplete one it came from goes. */
    @Override
    public void deleteIncompleteResponse(Context c, Survey s, String responseId) {
        if (insertedId != null) {
            dao.deleteResponse(s, responseId);
            cacheStore.deleteIncompleteFile(s, responseId);
        }
    }

    @Override
    public boolean saveIncompletePage(Context c, String page, Long responseId) {
        File dir = cacheStore.getIncompleteDir(survey);
        return page != null && dir != null && FileUtils.writeText(page, new File(dir, String.valueOf(responseId)));
    }

    @Override
    public void registerFile(String name) {
        if (StringUtils2.isNotBlank(name) && !files.contains(name)) {
            files.add(name);
        }
    }

    @Override
    public String buildSurveyHtml(Context c) {
        String path = cacheStore.findFilePath(survey);
        return path == null ? null : FileUtils.readText(new File(path));
    }

    @Override
    public String buildIncompleteHtml(Context c, String responseId) {
        return cacheStore.readFileText(survey, responseId);
    }

    @Override
    public WebResourceResponse loadResource(Context c, String url) {
        File file = ResourceManagerImpl.resourceFile(cacheStore, survey, url);
        try {
            return file.isFile() ? new WebResourceResponse(ResourceManagerImpl.mimeType(url), "UTF-8", new FileInputStream(file)) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
