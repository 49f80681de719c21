// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.FirebaseDatabase),
// which is not served. An in-process tree of values: a listener added at a path gets the value there
// at once and again after every write at, above or below that path. Whoever plays the server (a test
// or a run) writes the values with setValue, e.g. ".info/serverTimeOffset" (the client itself starts
// it at 0, as Firebase does) or the licence records SyncNotifier reads.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealtimeDatabase {
    private static RealtimeDatabase instance;
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    private RealtimeDatabase() {
        setValue(".info/serverTimeOffset", 0.0);
    }

    public static synchronized RealtimeDatabase getInstance() {
        if (instance == null) {
            instance = new RealtimeDatabase();
        }
        return instance;
    }

    public DataPath getReference(String path) {
        return new DataPath(this, path);
    }

    /** Writes a value (a Map for a subtree, null to delete) and tells the listeners it touches. */
    @SuppressWarnings("unchecked")
    public synchronized void setValue(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Object[] entry : new ArrayList<>(listeners)) {
            String listenedPath = (String) entry[0];
            if (listenedPath.equals(path) || listenedPath.startsWith(path + "/") || path.startsWith(listenedPath + "/")) {
                fire(listenedPath, (ValueListener) entry[1]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized Object getValue(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    synchronized void addListener(String path, ValueListener listener) {
        listeners.add(new Object[]{path, listener});
        fire(path, listener);
    }

    synchronized void removeListener(ValueListener listener) {
        listeners.removeIf(l -> l[1] == listener);
    }

    /** Delivered on the main thread, after the caller returns, as the Firebase client does. */
    private void fire(String path, ValueListener listener) {
        final SnapshotWrapper snapshot = new SnapshotWrapper(getReference(path), new NodeSource(getValue(path)));
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (listeners.stream().noneMatch(l -> l[1] == listener)) {
                    return;
                }
            }
            listener.onDataChange(snapshot);
        });
    }
}
