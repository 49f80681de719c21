// Stand-in for Firebase's IndexedNode/Node pair behind a DataSnapshot: the value read at a path.
package unnamed;

import java.util.Map;

public class NodeSource {
    private final Node node;

    public NodeSource(Object value) {
        node = new Node(value);
    }

    public Node getNode() {
        return node;
    }

    public static class Node {
        private final Object value;

        Node(Object value) {
            this.value = value;
        }

        public int getChildCount() {
            return (value instanceof Map) ? ((Map<?, ?>) value).size() : 0;
        }

        public Object getValue() {
            return value;
        }

        public Object toValue(boolean withPriority) {
            return value;
        }
    }
}
