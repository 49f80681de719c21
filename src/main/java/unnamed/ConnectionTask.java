/*
 * Applies a connection result for the client behind a callback. It looks up the owner in the
 * ApiManager connection map by the callback's API key and does nothing if none is registered. On
 * success it marks the callback connected and either starts sign-in or asks the client for its
 * remote service. An unsuccessful result goes to the owner's onConnectionFailed.
 */
package unnamed;

import android.util.Log;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionTask implements Runnable{
    public final ClientConnectionCallback callback;
    public final ConnectionResult result;

    public ConnectionTask(ClientConnectionCallback callback, ConnectionResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        TaskOwner taskOwner = (TaskOwner) ApiManager.getConnections(callback.apiManager).get(ClientConnectionCallback.getApiKey(callback));
        if (taskOwner == null) {
            return;
        }

        if (result.isSuccess()) {
            ClientConnectionCallback.setConnected(callback, true);
            if (ClientConnectionCallback.getClient(callback).requiresSignIn()) {
                ClientConnectionCallback.connectWithSignIn(callback);
            } else {
                try {
                    ClientConnectionCallback.getClient(callback).getRemoteService(null, ClientConnectionCallback.getClient(callback).getScopesForConnectionlessNonSignIn());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    // A refused service request disconnects the client and is reported as
                    // DEVELOPER_ERROR.
                    ClientConnectionCallback.getClient(callback).disconnect("Failed to get service from broker.");
                    taskOwner.onConnectionFailed(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR), null);
                }
            }
        } else {
            taskOwner.onConnectionFailed(result, null);
        }
    }
}
