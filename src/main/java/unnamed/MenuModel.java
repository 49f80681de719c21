package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Groups of a text menu, each with its children. A group without children is a choice itself.
 */
public interface MenuModel {
    boolean hasChildren(int groupPosition);

    String getGroupValue(int groupPosition);

    String getChildValue(int groupPosition, int childPosition);

    /** Null when the menu could not be read. */
    List<String> getGroups();

    /** Null when the menu could not be read. */
    Map<String, List<String>> getChildren();
}
