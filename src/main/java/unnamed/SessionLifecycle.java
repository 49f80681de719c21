/*
 * Tracks activity pause and resume for measurement. On pause it passes the time to the pause timer
 * and, when the config's timer is enabled, to the resume timer. On resume it may start the resume
 * timer, depending on a config flag, the timer setting and either the foreground field or a stored
 * setting; it then notifies the pause timer and, if the app is enabled, has the session tracker
 * record the current time. Each entry point checks the calling thread first and creates a
 * main-looper handler on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.zzcr;

public final class SessionLifecycle extends BaseComponent {
  public Handler handler;
  public boolean foreground = true;
  public final SessionTracker sessionTracker = new SessionTracker(this);
  public final ResumeTimer resumeTimer = new ResumeTimer(this);
  public final PauseTimer pauseTimer = new PauseTimer(this);

  @Override
  public final boolean isMeasurementEnabled() {
    return false;
  }

  public final void setForeground(boolean foreground) {
    checkThread();
    this.foreground = foreground;
  }

  public final boolean isForeground() {
    checkThread();
    return foreground;
  }

  public static void initializeHandler(SessionLifecycle lifecycle) {
    lifecycle.ensureHandler();
  }

  public static void onActivityPaused(SessionLifecycle lifecycle, long timeMillis) {
    lifecycle.checkThread();
    lifecycle.ensureHandler();
    MeasurementComponent component = lifecycle.app;
    component.logger().verbose().log("Activity paused, time", timeMillis);
    lifecycle.pauseTimer.onPause(timeMillis);
    if (component.config().isTimerEnabled()) {
      lifecycle.resumeTimer.onPause(timeMillis);
    }
  }

  public static void onActivityResumed(SessionLifecycle lifecycle, long timeMillis) {
    lifecycle.checkThread();
    lifecycle.ensureHandler();
    MeasurementComponent component = lifecycle.app;
    component.logger().verbose().log("Activity resumed, time", timeMillis);
    if (component.config().getFlag(null, FlagRegistry.foregroundResume)) {
      // With the flag set, the in-memory foreground field gates the resume; without it, the stored
      // resumeFlag setting does.
      if (component.config().isTimerEnabled() || lifecycle.foreground) {
        lifecycle.resumeTimer.onResume(timeMillis);
      }
    } else if (component.config().isTimerEnabled() || component.settings().resumeFlag.get()) {
      lifecycle.resumeTimer.onResume(timeMillis);
    }
    lifecycle.pauseTimer.onResume();
    SessionTracker tracker = lifecycle.sessionTracker;
    ServiceComponent appService = tracker.owner;
    appService.checkThread();
    if (appService.app.isEnabled()) {
      tracker.recordTime(appService.app.clock().currentTimeMillis(), false);
    }
  }

  public static Handler getHandler(SessionLifecycle lifecycle) {
    return lifecycle.handler;
  }

  private final void ensureHandler() {
    checkThread();
    if (handler == null) {
      handler = new zzcr(Looper.getMainLooper());
    }
  }

  public SessionLifecycle(MeasurementComponent component) {
    super(component);
  }
}
