// Stand-in for Firebase's ValueEventListener.
package unnamed;

public interface ValueListener {
    void onDataChange(SnapshotWrapper snapshot);

    void onCancelled(QueryError error);
}
