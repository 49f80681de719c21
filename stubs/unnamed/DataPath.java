// Stand-in for Firebase's DatabaseReference: a path into the in-process RealtimeDatabase.
package unnamed;

public class DataPath {
    private final RealtimeDatabase database;
    private final String path;

    DataPath(RealtimeDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The root path gives an empty key here, where Firebase gives null.
     */
    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void addValueListener(ValueListener listener) {
        database.addListener(path, listener);
    }

    public void removeValueListener(ValueListener listener) {
        database.removeListener(listener);
    }
}
