/*
 * Tree node holding one value and a map of keyed child nodes. It renders itself as indented text,
 * recursing into each child with one more tab per level.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueTree {
    public Object value;
    public Map children;
    {
        children = new HashMap<>();
    }

    public String toIndentedString(String indent) {
        StringBuilder sb = new StringBuilder();
        sb.append(indent).append("<value>: ").append(value).append("\n");
        if (children.isEmpty()) {
            sb.append(indent).append("<empty>");
        } else {
            // HashMap iteration order is unspecified, so sibling order in the output can vary, and
            // every child must be a ValueTree or the cast fails. For value 1 with a child a
            // holding 2 and no children, indent "" gives <value>: 1, then a:, then a tab and
            // <value>: 2, then a tab and <empty>, each on its own line.
            for (Map.Entry e : (Set<Map.Entry>) children.entrySet()) {
                Object key = e.getKey();
                ValueTree child = (ValueTree) e.getValue();

                sb.append(indent).append(key).append(":")
                        .append("\n")
                        .append(child.toIndentedString(indent + "\t"))
                        .append("\n");
            }
        }
        return sb.toString();
    }
}
