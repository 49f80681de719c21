package unnamed;

/** Times how long the app stays resumed, for a SessionLifecycle. */
public final class ResumeTimer {
  public final SessionLifecycle owner;
  public long resumedAtMillis;
  public long resumedMillis;

  public ResumeTimer(SessionLifecycle owner) {
    this.owner = owner;
  }

  public void onResume(long timeMillis) {
    resumedAtMillis = timeMillis;
  }

  public void onPause(long timeMillis) {
    if (resumedAtMillis > 0) {
      resumedMillis += timeMillis - resumedAtMillis;
      resumedAtMillis = 0;
    }
  }
}
