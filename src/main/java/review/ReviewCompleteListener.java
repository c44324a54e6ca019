/*
 * Receives the answer to a review-info request. On success it launches the in-app review flow
 * through the helper's review manager and only logs whether that flow succeeded. On failure it
 * logs the exception and opens the app's store page through the shared StoreLauncher.
 */
package review;

import android.app.Activity;
import android.util.Log;

import app.common.Logger;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import store.StoreLauncher;

/**
 * Launches the review flow once the review request succeeded; when the review service could not
 * be reached, opens the app's store page instead.
 */
public class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    private final ReviewHelper helper;
    private final Activity activity;

    public ReviewCompleteListener(ReviewHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, and the review flow's own outcome is only
            // logged, never acted on.
            helper.reviewManager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(
                    done -> Logger.logDebugTagged("nf_google_play_core_lib", "NFReview flow done: " + done.isSuccessful()));
            return;
        }
        Log.e("nf_google_play_core_lib", "NFReview request failed:" + task.getException());
        // The shared launcher is created on the first failure and reused after that.
        if (StoreLauncher.instance == null) {
            StoreLauncher.instance = new StoreLauncher();
        }
        StoreLauncher.instance.openStore(activity);
    }
}
