// Stand-in for com.google.firebase.database.snapshot.Node (firebase-database, not served): getChild
// gets the child at a path, updateChild returns a copy with the child at a path replaced.
package com.google.firebase.database.snapshot;

import unnamed.NodePath;

public interface Node {
    Node getChild(NodePath path);

    Node updateChild(NodePath path, Node node);
}
