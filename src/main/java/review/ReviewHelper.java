package review;

import com.google.android.play.core.review.ReviewManager;

/**
 * One review request: the review manager it runs through.
 */
public class ReviewHelper {
    public ReviewManager reviewManager;
}
