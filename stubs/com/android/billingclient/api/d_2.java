// Stand-in for the Play Billing product details: c the id, a() the one-time offer (in-app), h the subscription offers.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class d_2 {
    public final String c;
    public List h;
    private OneTimeOffer oneTime;

    public d_2(String id, String[] product) {
        c = id;
        long micros = Long.parseLong(product[2]);
        if ("subs".equals(product[0])) {
            d_3 offer = new d_3();
            offer.b.a = Collections.singletonList(new b_2(product[1], micros, product[3]));
            h = Collections.singletonList(offer);
        } else {
            oneTime = new OneTimeOffer(product[1], micros, product[3]);
        }
    }

    public OneTimeOffer a() {
        return oneTime;
    }

    public static class OneTimeOffer {
        public final String a;
        public final long b;
        public final String c;

        OneTimeOffer(String a, long b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /** A subscription offer; b holds its pricing phases. */
    public static class d_3 {
        public final Phases b = new Phases();
    }

    public static class Phases {
        public List a;
    }

    /** A pricing phase: formatted price, micros, currency. */
    public static class b_2 {
        public final String a;
        public final long b;
        public final String c;

        b_2(String a, long b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
