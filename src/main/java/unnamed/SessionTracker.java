package unnamed;

/** Records when the app was last in use, for its owner. */
public final class SessionTracker {
  public final ServiceComponent owner;
  public long lastTimeMillis;
  public boolean background;

  public SessionTracker(ServiceComponent owner) {
    this.owner = owner;
  }

  public void recordTime(long timeMillis, boolean background) {
    owner.checkThread();
    this.lastTimeMillis = timeMillis;
    this.background = background;
  }
}
