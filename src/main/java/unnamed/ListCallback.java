/*
 * Binder-style callback through which a remote side hands over one list at a time.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ListCallback extends IInterface {
    void onListReceived(List list);
}
