package unnamed;

import com.google.gson.Gson;

import java.util.List;

/** The survey index the page sends with buildIndexInfo: {"current": id, "index": [{"id", "title", "relevance"}]}. */
public class SurveyJson {
    public String current;
    public List<Entry> index;

    public static SurveyJson parseJson(String json) {
        return new Gson().fromJson(json, SurveyJson.class);
    }

    public static class Entry {
        public String id;
        public String title;
        public boolean relevance;
    }
}
