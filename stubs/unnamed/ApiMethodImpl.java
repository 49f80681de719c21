// Stand-in for the API call implementation the auth copies extend (BaseImplementation.ApiMethodImpl
// in play-services-base, whose served class takes an Api and is its own result holder): it runs
// against a connected client and hands its result to a holder.
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

public abstract class ApiMethodImpl {
    private final GoogleApiClient client;
    private final ResultHolder holder;

    protected ApiMethodImpl(GoogleApiClient client, ResultHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    public abstract Result createFailedResult(Status status);

    public abstract void doExecute(Api.AnyClient client);

    public void setResult(Object result) {
        holder.setResult((Result) result);
    }
}
