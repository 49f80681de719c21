// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served): getUid() is the
// signed-in user (none until a sign-in has completed), signInAnonymously() signs in anonymously.
// There is no auth server here: the anonymous sign-in completes with a user id made on this device.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private String userId;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized String getUid() {
        return userId;
    }

    public synchronized Task<String> signInAnonymously() {
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(userId);
        return source.getTask();
    }
}
