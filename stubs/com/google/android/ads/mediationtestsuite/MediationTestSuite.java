// Stand-in for the mediation test suite launcher (called member only); it opens nothing here.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public final class MediationTestSuite {
    public static void launch(Context context) {
    }
}
