package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** A node of a lock-free linked list; its next link is a Segment, null, or SegmentUtils.CLOSED. */
public abstract class Segment {
  private final AtomicReference<Object> next = new AtomicReference<>();
  private volatile Segment prev;

  public static Object nextOf(Segment segment) {
    return segment.next.get();
  }

  public boolean trySetNext(Segment value) {
    if (!next.compareAndSet(null, value)) {
      return false;
    }
    value.prev = this;
    return true;
  }

  public boolean tryClose() {
    return next.compareAndSet(null, SegmentUtils.CLOSED);
  }

  public abstract boolean isRemoved();

  /** Unlinks this node: its previous node links straight to its next one. */
  public void remove() {
    Object after = next.get();
    Segment before = prev;
    if (before == null || !(after instanceof Segment)) {
      return;
    }
    before.next.compareAndSet(this, after);
    ((Segment) after).prev = before;
  }
}
