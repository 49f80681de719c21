package unnamed;

import com.google.android.gms.measurement.internal.AppComponent;

/** Sends measurement events to the service while it is connected. */
public abstract class EventManager {
  public final AppComponent app;
  protected ServiceBinder service;
  private int sent;

  protected EventManager(AppComponent app) {
    this.app = app;
  }

  public static ServiceBinder getService(EventManager manager) {
    return manager.service;
  }

  public abstract void sendEvent(ServiceBinder service, Payload payload, AppSettings settings);

  public static void onEventSent(EventManager manager) {
    manager.sent++;
  }
}
