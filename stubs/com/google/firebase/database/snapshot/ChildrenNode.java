// Stand-in for com.google.firebase.database.snapshot.ChildrenNode (firebase-database, not served):
// an immutable node holding its children by key. empty() gives the empty node.
package com.google.firebase.database.snapshot;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.NodePath;

public class ChildrenNode implements Node {
    private final Map<String, Node> children;

    private ChildrenNode(Map<String, Node> children) {
        this.children = Collections.unmodifiableMap(children);
    }

    public static ChildrenNode empty() {
        return new ChildrenNode(new HashMap<>());
    }

    @Override
    public Node getChild(NodePath path) {
        if (path.isEmpty()) {
            return this;
        }
        Node child = children.get(path.getFront());
        return (child == null ? empty() : child).getChild(path.popFront());
    }

    @Override
    public Node updateChild(NodePath path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        Map<String, Node> copy = new HashMap<>(children);
        Node child = children.get(path.getFront());
        // A child set to an empty node is kept here, whereas the Firebase ChildrenNode removes
        // such a child.
        copy.put(path.getFront(), (child == null ? empty() : child).updateChild(path.popFront(), node));
        return new ChildrenNode(copy);
    }
}
