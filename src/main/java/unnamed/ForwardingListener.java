package unnamed;

public class ForwardingListener implements PointListener {
  public PointHandler listener;

  @Override
  public void onPoint(DetectedPoint point) {
    // Points arriving while no listener is set are dropped.
    if (listener != null) {
      listener.handlePoint(point);
    }
  }

  public void setListener(PointHandler listener) {
    this.listener = listener;
  }
}
