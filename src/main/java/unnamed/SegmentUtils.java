/*
 * Walks a linked chain of segments. findSegment moves forward from a start segment to the first
 * one whose id is at least the target and that is not removed, creating and linking missing next
 * segments on the way, and reports CLOSED once it meets the closed marker. findLast moves to the
 * tail and returns it once it is closed.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class SegmentUtils {
  public static final Marker CLOSED = new Marker("CLOSED");

  public static final Marker getClosed() {
    return CLOSED;
  }

  public static final Object findSegment(IndexedSegment startSegment, long toId, Function2 createNewSegment) {
    IndexedSegment curr = startSegment;
    while (true) {
      if (curr.id < toId || curr.isRemoved()) {
        Object next = Segment.nextOf(curr);
        if (next == getClosed()) {
          return SegmentResult.of(CLOSED);
        }
        IndexedSegment nextSegment = (IndexedSegment) next;
        if (nextSegment == null) {
          nextSegment = (IndexedSegment) createNewSegment.invoke(Long.valueOf(curr.id + 1L), curr);
          // If linking fails, the loop re-reads curr's next rather than using the new segment.
          if (!curr.trySetNext(nextSegment)) {
            continue;
          }
          if (curr.isRemoved()) {
            curr.remove();
          }
        }
        curr = nextSegment;
      } else {
        return SegmentResult.of(curr);
      }
    }
  }

  public static final Segment findLast(Segment head) {
    Segment curr = head;
    while (true) {
      Object next = Segment.nextOf(curr);
      if (next == CLOSED) {
        return curr;
      }
      Segment node = (Segment) next;
      if (node == null) {
        if (curr.tryClose()) {
          return curr;
        }
      } else {
        curr = node;
      }
    }
  }
}
