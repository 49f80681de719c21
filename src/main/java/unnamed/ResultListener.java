package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callback that receives a ConnectionResult result.
 */
public interface ResultListener {
    void onResult(ConnectionResult result);
}
