// Stand-in for com.google.android.gms.tasks.OnFailureListener of play-services-tasks (not on the
// class path): told the exception a task failed with.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
