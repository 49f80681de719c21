/*
 * Keeps the manager, key and client of one connection. The static accessors read and set these
 * fields from outside, and connectWithSignIn hands control to the subclass's signIn.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;

/** Follows the connection of one API client of an ApiManager. */
public abstract class ClientConnectionCallback {
  public final ApiManager apiManager;
  private final ApiKey apiKey;
  private final Api.Client client;
  private boolean connected;

  protected ClientConnectionCallback(ApiManager apiManager, ApiKey apiKey, Api.Client client) {
    this.apiManager = apiManager;
    this.apiKey = apiKey;
    this.client = client;
  }

  /**
   * The accessors are static and take the callback as an argument, so a null callback throws
   * NullPointerException.
   */
  public static ApiKey getApiKey(ClientConnectionCallback callback) {
    return callback.apiKey;
  }

  public static Api.Client getClient(ClientConnectionCallback callback) {
    return callback.client;
  }

  public static void setConnected(ClientConnectionCallback callback, boolean connected) {
    callback.connected = connected;
  }

  public static void connectWithSignIn(ClientConnectionCallback callback) {
    callback.signIn();
  }

  /** Connects the client once the user is signed in. */
  protected abstract void signIn();
}
