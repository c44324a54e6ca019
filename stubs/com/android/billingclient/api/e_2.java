// Stand-in for the Play Billing product-details query parameters, product and their builders.
package com.android.billingclient.api;

import java.util.List;

public class e_2 {
    public final List a;

    public e_2(e_2.a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public List a;
    }

    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(b_2.a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_2 {
            public String a;
            public String b;
        }
    }
}
