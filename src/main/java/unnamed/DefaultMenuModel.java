package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A text menu read from a JSON array of groups, {"label": "...", "items": ["...", ...]}; a group
 * without items is a choice itself. The source is the JSON itself or the URL of a JSON the survey
 * cached among its resources. The chosen text is the value.
 */
public class DefaultMenuModel implements MenuModel {
    public final List<String> groups;
    public final Map<String, List<String>> children;

    public DefaultMenuModel(String source, String value, Survey survey, CacheStore cacheStore) {
        List<String> groupList = null;
        Map<String, List<String>> childMap = null;
        try {
            JSONArray array = readOptions(source, survey, cacheStore);
            groupList = new ArrayList<>();
            childMap = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject group = array.getJSONObject(i);
                String label = group.getString("label");
                List<String> items = new ArrayList<>();
                JSONArray itemArray = group.optJSONArray("items");
                for (int j = 0; itemArray != null && j < itemArray.length(); j++) {
                    items.add(itemArray.getString(j));
                }
                groupList.add(label);
                childMap.put(label, items);
            }
            if (groupList.isEmpty()) {
                groupList = null;
                childMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            groupList = null;
            childMap = null;
        }
        this.groups = groupList;
        this.children = childMap;
    }

    /**
     * The options as a JSON array: the source itself, or the cached file of the URL it names.
     */
    public static JSONArray readOptions(String source, Survey survey, CacheStore cacheStore) throws Exception {
        String text = source.trim();
        if (!text.startsWith("[")) {
            text = FileUtils.readText(ResourceManagerImpl.resourceFile(cacheStore, survey, text));
        }
        return new JSONArray(text);
    }

    @Override
    public boolean hasChildren(int groupPosition) {
        return !children.get(groups.get(groupPosition)).isEmpty();
    }

    @Override
    public String getGroupValue(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public String getChildValue(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public List<String> getGroups() {
        return groups;
    }

    @Override
    public Map<String, List<String>> getChildren() {
        return children;
    }
}
