package unnamed;

/** Owns a controller that is updated when an event arrives. */
public abstract class ListenerHost {
  /** What an event update is done on. */
  public interface Controller {
    void update();
  }

  protected Controller controller;

  public static Controller getController(ListenerHost host) {
    return host.controller;
  }
}
