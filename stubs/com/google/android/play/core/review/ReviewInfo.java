// Stand-in for the Play Core review token handed from the review request to the review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
