// Stand-in for the Firebase start-up callback that logs the installation auth token.
package completion;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;

import configtoken.ConfigComponent;

public final class CompletionHandler {
    public static final OnCompleteListener<ConfigComponent.Token> listener = task -> {
        if (task.isSuccessful()) {
            Log.d("nf_firebase_lib", "Installation auth token: " + task.getResult().getToken());
        } else {
            Log.e("nf_firebase_lib", "Unable to get Installation auth token", task.getException());
        }
    };
}
