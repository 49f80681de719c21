package unnamed;

import com.google.firebase.database.snapshot.Node;

/**
 * Holds one Node and swaps in the result of each child update.
 */
public class NodeHolder {
  public Node node = com.google.firebase.database.snapshot.f.C();

  public Node getChild(NodePath path) {
    return node.i(path);
  }

  public Node getNode() {
    return this.node;
  }

  public void updateChild(NodePath path, Node node) {
    // Keeps the node v returns, so getNode afterwards sees the update.
    this.node = this.node.v(path, node);
  }

  public NodeHolder(Node node) {
    this.node = node;
  }

  public NodeHolder() {
  }
}
