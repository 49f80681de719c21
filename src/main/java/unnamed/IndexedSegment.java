package unnamed;

/** A Segment with an id, as SegmentUtils.findSegment looks them up. */
public abstract class IndexedSegment extends Segment {
  public final long id;

  protected IndexedSegment(long id) {
    this.id = id;
  }
}
