// Stand-in for the Play Core review manager: a() requests a review token, launchReviewFlow shows the (here invisible) review card.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class ReviewManager {
    /** The activities a review flow was launched from, in order. */
    public static final List<Activity> launches = new ArrayList<>();

    public abstract Task<ReviewInfo> a();

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        if (info == null) {
            return Task.failed(new IllegalArgumentException("no review info"));
        }
        launches.add(activity);
        return Task.succeeded(null);
    }
}
