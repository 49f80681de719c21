// Stand-in for com.google.firebase.database.snapshot.f (firebase-database, not served; the short
// name of its node of children): an immutable node holding its children by key. C() gives the
// empty node.
package com.google.firebase.database.snapshot;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.NodePath;

public class f implements Node {
    private final Map<String, Node> children;

    private f(Map<String, Node> children) {
        this.children = Collections.unmodifiableMap(children);
    }

    public static f C() {
        return new f(new HashMap<>());
    }

    @Override
    public Node i(NodePath path) {
        if (path.isEmpty()) {
            return this;
        }
        Node child = children.get(path.getFront());
        return (child == null ? C() : child).i(path.popFront());
    }

    @Override
    public Node v(NodePath path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        Map<String, Node> copy = new HashMap<>(children);
        Node child = children.get(path.getFront());
        copy.put(path.getFront(), (child == null ? C() : child).v(path.popFront(), node));
        return new f(copy);
    }
}
