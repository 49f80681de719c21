package unnamed;

/** Remembers when the app was paused, for a SessionLifecycle; a resume clears it. */
public final class PauseTimer {
  public final SessionLifecycle owner;
  public long pausedAtMillis;

  public PauseTimer(SessionLifecycle owner) {
    this.owner = owner;
  }

  public void onPause(long timeMillis) {
    pausedAtMillis = timeMillis;
  }

  public void onResume() {
    pausedAtMillis = 0;
  }
}
