/*
 * Maps each response column name to a display title. The meta columns first map to themselves,
 * then each entry of the survey's JSON schema array adds its name with its title, or with the name
 * when no title is given.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** Display titles of a survey's response columns, from the schema kept at caching (altSchema). */
public class WebserviceHelper {
    public HashMap<String, String> getFields(Survey survey) {
        HashMap<String, String> titles = new HashMap<>();
        for (String meta : SurveyDatabaseHelper.responseMetaColumns) {
            titles.put(meta, meta);
        }
        try {
            // A schema that fails to parse, or an entry without "name", ends the loop there;
            // titles added so far, meta columns included, are still returned.
            JSONArray schema = new JSONArray(survey.getAltSchema());
            for (int i = 0; i < schema.length(); i++) {
                JSONObject column = schema.getJSONObject(i);
                titles.put(column.getString("name"), column.optString("title", column.getString("name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }
}
