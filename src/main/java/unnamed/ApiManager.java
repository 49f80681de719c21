package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the connection (a TaskOwner) of each API, by its key. */
public final class ApiManager {
  private final Map connections = new ConcurrentHashMap();

  public static Map getConnections(ApiManager manager) {
    return manager.connections;
  }
}
