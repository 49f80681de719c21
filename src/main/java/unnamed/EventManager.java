package unnamed;

/** Sends measurement events to the service while it is connected. */
public abstract class EventManager {
  public final MeasurementComponent app;
  protected ServiceBinder service;
  private int sent;

  protected EventManager(MeasurementComponent app) {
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
