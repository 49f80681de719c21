/*
 * Immutable path of string keys through a node tree, consumed from the front. popFront returns a
 * view of the remaining keys without copying them, and an empty path pops to itself.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A path of child keys into a tree of nodes. */
public final class NodePath {
  private final List<String> keys;

  public NodePath(String... keys) {
    this(Arrays.asList(keys));
  }

  private NodePath(List<String> keys) {
    this.keys = Collections.unmodifiableList(keys);
  }

  public boolean isEmpty() {
    return keys.isEmpty();
  }

  public String getFront() {
    return keys.isEmpty() ? null : keys.get(0);
  }

  public NodePath popFront() {
    // For example, keys a, b, c pop to b, c, whose toString is "/b/c"; an empty path prints as
    // "/".
    return keys.isEmpty() ? this : new NodePath(keys.subList(1, keys.size()));
  }

  @Override
  public String toString() {
    return "/" + String.join("/", keys);
  }
}
