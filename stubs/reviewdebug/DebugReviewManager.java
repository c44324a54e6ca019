// Stand-in for the Play Core debug (fake) review manager: every request succeeds, no store needed.
package reviewdebug;

import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

public final class DebugReviewManager extends ReviewManager {
    public DebugReviewManager(Context context) {
    }

    @Override
    public Task<ReviewInfo> a() {
        return Task.succeeded(new ReviewInfo());
    }
}
