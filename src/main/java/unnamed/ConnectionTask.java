package unnamed;

import android.util.Log;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionTask implements Runnable{
    public final ClientConnectionCallback manager;
    public final ConnectionResult result;

    public ConnectionTask(ClientConnectionCallback manager, ConnectionResult result) {
        this.manager = manager;
        this.result = result;
    }

    /**
     * Does nothing if no TaskOwner is registered under the client's API key any longer. On success
     * the client is marked connected, then it either signs in or fetches the remote service
     * without sign-in.
     */
    @Override
    public final void run() {
        TaskOwner taskOwner = (TaskOwner) ApiManager.getConnections(manager.apiManager).get(ClientConnectionCallback.getApiKey(manager));
        if (taskOwner == null) {
            return;
        }

        if (result.isSuccess()) {
            ClientConnectionCallback.setConnected(manager, true);
            if (ClientConnectionCallback.getClient(manager).requiresSignIn()) {
                ClientConnectionCallback.connectWithSignIn(manager);
            } else {
                try {
                    ClientConnectionCallback.getClient(manager).getRemoteService(null, ClientConnectionCallback.getClient(manager).getScopesForConnectionlessNonSignIn());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    ClientConnectionCallback.getClient(manager).disconnect("Failed to get service from broker.");
                    taskOwner.onConnectionFailed(new ConnectionResult(10), null);
                }
            }
        } else {
            taskOwner.onConnectionFailed(result, null);
        }
    }
}
