/*
 * Holds a RecordSource, a list of items and a count together. The count is stored as given and is
 * neither derived from nor checked against the list's size.
 */
package unnamed;

import java.util.List;

public final class ResultEntry {

    public final RecordSource source;
    public final List items;
    public final int count;

    public ResultEntry(RecordSource source, List items, int count) {
        this.source = source;
        this.items = items;
        this.count = count;
    }

    public RecordSource getSource() {
        return this.source;
    }

    public List getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }
}
