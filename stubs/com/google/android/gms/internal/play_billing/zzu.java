// Stand-in for the Play Billing library's immutable list (zzj: copy, zzk: empty).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzu {
    public static List zzj(Collection items) {
        return Collections.unmodifiableList(new ArrayList<Object>(items));
    }

    public static List zzk() {
        return Collections.emptyList();
    }
}
