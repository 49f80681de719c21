// Stand-in for com.google.android.gms.tasks.TaskCompletionSource of play-services-tasks (not on
// the class path): completes its Task; listeners added before or after run on the main thread
// once it is complete, unless their activity has been destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<T> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<Runnable> pending = new ArrayList<>();
    public boolean complete;
    public T result;
    public Exception exception;

    public final Task<T> task = new Task<T>() {
        @Override
        public boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public T getResult() {
            return result;
        }

        @Override
        public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
            Runnable call = () -> {
                if (!activity.isDestroyed()) {
                    listener.onComplete(this);
                }
            };
            if (complete) {
                mainHandler.post(call);
            } else {
                pending.add(call);
            }
            return this;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            Runnable call = () -> listener.onComplete(this);
            if (complete) {
                mainHandler.post(call);
            } else {
                pending.add(call);
            }
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            Runnable call = () -> {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            };
            if (complete) {
                mainHandler.post(call);
            } else {
                pending.add(call);
            }
            return this;
        }
    };

    public void setResult(T value) {
        result = value;
        complete = true;
        for (Runnable call : pending) {
            mainHandler.post(call);
        }
        pending.clear();
    }

    /** Fails the task with the exception, unless it is already complete; says whether it did. */
    public boolean trySetException(Exception e) {
        if (complete) {
            return false;
        }
        exception = e;
        complete = true;
        for (Runnable call : pending) {
            mainHandler.post(call);
        }
        pending.clear();
        return true;
    }

    public Task<T> getTask() {
        return task;
    }
}
