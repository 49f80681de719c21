/*
 * Base for API calls whose outcome is delivered through a TaskCompletionSource: subclasses do the
 * remote work in doExecute, and execute turns failures into task exceptions.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall extends BaseApiCall {
    public final TaskCompletionSource taskSource;

    public TaskApiCall(int featureId, TaskCompletionSource taskSource) {
        super(featureId);
        this.taskSource = taskSource;
    }

    public abstract void doExecute(TaskOwner taskOwner) throws RemoteException;

    @Override
    public final void setFailedResult(Status status) {
        // The status is wrapped in ApiException. trySetException leaves a task that is already
        // complete with its first outcome.
        this.taskSource.trySetException(new ApiException(status));
    }

    @Override
    public final void setFailedResult(Exception exception) {
        this.taskSource.trySetException(exception);
    }

    @Override
    public final void execute(TaskOwner taskOwner) throws DeadObjectException {
        try {
            doExecute(taskOwner);
        } catch (DeadObjectException e) {
            // A dead remote object fails the task and is rethrown so the caller also learns the
            // connection is gone. Other remote errors only fail the task, and runtime errors are
            // set as they are.
            setFailedResult(ExceptionConverter.convert(e));
            throw e;
        } catch (RemoteException e) {
            setFailedResult(ExceptionConverter.convert(e));
        } catch (RuntimeException e) {
            this.taskSource.trySetException(e);
        }
    }
}
