/*
 * Binder interface with one callback that receives a ResponseData result.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void notifyResult(ResponseData responseData);
}
