/*
 * Read-only view that pairs a DataPath with a NodeSource. Each accessor fetches the node from the
 * source again on every call, so results follow whatever node the source holds at that moment.
 */
package unnamed;

public class SnapshotWrapper {
    public final DataPath path;
    public final NodeSource node;

    public SnapshotWrapper(DataPath ref, NodeSource node) {
        this.node = node;
        path = ref;
    }

    public long getChildrenCount() {
        return node.getNode().getChildCount();
    }

    public String getKey() {
        return path.getKey();
    }

    public DataPath getRef() {
        return path;
    }

    public <T> T getValueAs(Class<T> type) {
        return Coerce.convertToCustomClass(node.getNode().getValue(), type);
    }

    public Object getExportValue(boolean writeLeaf) {
        return node.getNode().toValue(writeLeaf);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataSnapshot { key = ").append(path.getKey());
        // toString always exports with true, whatever flag callers of getExportValue pass.
        sb.append(", value = ").append(node.getNode().toValue(true));
        sb.append(" }");
        return sb.toString();
    }
}
