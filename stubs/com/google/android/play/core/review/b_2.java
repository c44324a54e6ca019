// Stand-in for the Play Core production review manager (obfuscated name as called): it asks the store's review service, and fails when that cannot be reached.
package com.google.android.play.core.review;

import com.google.android.play.core.tasks.Task;

import reviewservice.ReviewServiceClient;

public final class b_2 extends ReviewManager {
    private final ReviewServiceClient client;

    public b_2(ReviewServiceClient client) {
        this.client = client;
    }

    @Override
    public Task<ReviewInfo> a() {
        if (!client.connect()) {
            return Task.failed(new IllegalStateException("review service unavailable"));
        }
        return Task.succeeded(new ReviewInfo());
    }
}
