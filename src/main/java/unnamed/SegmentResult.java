package unnamed;

/** The result of SegmentUtils.findSegment: the segment found, or SegmentUtils.CLOSED. */
public final class SegmentResult {
  private SegmentResult() {}

  public static Object of(Object segmentOrClosed) {
    return segmentOrClosed;
  }
}
