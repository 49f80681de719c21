package unnamed;

import com.google.firebase.database.snapshot.ChildrenNode;
import com.google.firebase.database.snapshot.Node;

/**
 * Holds one Node and swaps in the result of each child update.
 */
public class NodeHolder {
  public Node node = ChildrenNode.empty();

  public Node getChild(NodePath path) {
    return node.getChild(path);
  }

  public Node getNode() {
    return this.node;
  }

  public void updateChild(NodePath path, Node node) {
    // Keeps the node updateChild returns, so getNode afterwards sees the update.
    this.node = this.node.updateChild(path, node);
  }

  public NodeHolder(Node node) {
    this.node = node;
  }

  public NodeHolder() {
  }
}
