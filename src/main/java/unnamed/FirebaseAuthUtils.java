/*
 * Makes sure a Firebase user exists before the callback runs. If getUid() is null, it starts
 * anonymous sign-in, hands the task to the callback and logs any failure. Otherwise it calls the
 * callback at once with the task from AuthTasks.completed.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.FirebaseAuth;

public abstract class FirebaseAuthUtils {
  public static boolean isSignedIn(FirebaseAuth mAuth) {
    // A non-null result of getUid() counts as signed in.
    return mAuth.getUid() != null;
  }

  public static void logError(Exception e) {
    Log.e("AUTH", "AUTH", e);
  }

  public static void addCompletionListeners(FirebaseAuth mAuth, OnCompleteListener callback) {
    mAuth.signInAnonymously()
            .addOnCompleteListener(callback)
            .addOnFailureListener(e -> logError(e));
  }

  public static void ensureSignedIn(OnCompleteListener callback) {
    final FirebaseAuth mAuth = FirebaseAuth.getInstance();
    if (!isSignedIn(mAuth)) {
      addCompletionListeners(mAuth, callback);
    } else {
      callback.onComplete(AuthTasks.completed(true, true));
    }
  }
}
