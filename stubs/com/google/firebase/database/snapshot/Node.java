// Stand-in for com.google.firebase.database.snapshot.Node (firebase-database, not served), with
// the short member names of the build the copies come from: i gets the child at a path, v returns
// a copy with the child at a path replaced.
package com.google.firebase.database.snapshot;

import unnamed.NodePath;

public interface Node {
    Node i(NodePath path);

    Node v(NodePath path, Node node);
}
