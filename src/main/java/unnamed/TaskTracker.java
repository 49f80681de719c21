/*
 * Indexes tracked tasks in a shared map of lists keyed by the task itself. A task whose spec is
 * not the default is also listed under a copy carrying the default spec for the same path, so a
 * lookup by the default form finds every variant. register adds both entries and subscribes the
 * tracker, onEvent removes the task again, and completeAll releases tasks from one bucket. All map
 * work is done while holding the map's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TaskTracker implements TaskListener {
    public final HashMap bucketMap;
    public static TaskTracker instance = new TaskTracker();

    public static TaskTracker getInstance() {
        return instance;
    }

    public TaskTracker() {
        bucketMap = new HashMap();
    }

    @Override
    public void onEvent(TrackedTask task) {
        unregister(task);
    }

    public void register(TrackedTask task) {
        synchronized (bucketMap) {
            List list = (List) bucketMap.get(task);
            if (list == null) {
                list = new ArrayList();
                bucketMap.put(task, list);
            }
            list.add(task);

            if (!task.getSpec().isDefault()) {
                TrackedTask duplicate = task.copyWith(Specs.defaultFor(task.getSpec().getPath()));
                list = (List) bucketMap.get(duplicate);
                if (list == null) {
                    list = new ArrayList();
                    bucketMap.put(duplicate, list);
                }
                list.add(task);
            }

            task.setTracked(true);
            task.setListener(this);
        }
    }

    public final void unregister(TrackedTask task) {
        synchronized (bucketMap) {
            boolean removed = false;
            List tasks = (List) bucketMap.get(task);
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    TrackedTask t = (TrackedTask) tasks.get(i);
                    // Matches by identity, so an equal but distinct task in the same bucket stays
                    // listed.
                    if (t == task) {
                        tasks.remove(i);
                        removed = true;
                        break;
                    }
                }

                // Empty buckets are removed so the map keeps only keys that still have tasks.
                if (tasks.isEmpty()) {
                    bucketMap.remove(task);
                }
            }

            // A task still marked tracked must have been found in its own bucket.
            Checks.check(removed || !task.isTracked());

            if (!task.getSpec().isDefault()) {
                TrackedTask duplicate = task.copyWith(Specs.defaultFor(task.getSpec().getPath()));
                tasks = (List) bucketMap.get(duplicate);
                if (tasks != null) {
                    for (int i = 0; i < tasks.size(); i++) {
                        TrackedTask t = (TrackedTask) tasks.get(i);
                        if (t == task) {
                            tasks.remove(i);
                            break;
                        }
                    }

                    if (tasks.isEmpty()) {
                        bucketMap.remove(duplicate);
                    }
                }
            }
        }
    }

    public void completeAll(TrackedTask task) {
        synchronized (bucketMap) {
            List tasks = (List) bucketMap.get(task);
            if (tasks != null && !tasks.isEmpty()) {
                // A default-spec bucket can hold variants with different specs; walking from the
                // newest entry releases one task per spec, so entries A(s1), B(s2), C(s1) release
                // C and B.
                if (task.getSpec().isDefault()) {
                    HashSet releasedSpecs = new HashSet();
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        TrackedTask t = (TrackedTask) tasks.get(i);
                        if (!releasedSpecs.contains(t.getSpec())) {
                            releasedSpecs.add(t.getSpec());
                            t.release();
                        }
                    }
                } else {
                    // A non-default bucket releases only its earliest registered task.
                    TrackedTask t = (TrackedTask) tasks.get(0);
                    t.release();
                }
            }
        }
    }
}
