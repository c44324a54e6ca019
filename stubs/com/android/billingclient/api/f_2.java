// Stand-in for the Play Billing library's fixed results (the shrunk names the code reads, plus the stand-in's own).
package com.android.billingclient.api;

public final class f_2 {
    public static final c_2 l = new c_2(-1, "Service connection is disconnected.");
    public static final c_2 i = new c_2(5, "Invalid purchase token.");
    public static final c_2 b = new c_2(-2, "Client does not support acknowledging purchases.");
    public static final c_2 g = new c_2(5, "Product type must be provided.");
    public static final c_2 f = new c_2(5, "SKU type must be provided.");
    public static final c_2 e = new c_2(5, "SKU list must be provided.");
    public static final c_2 t = new c_2(-2, "Client does not support product details.");
    public static final c_2 OK = new c_2(0, "");
    public static final c_2 CANCELED = new c_2(1, "User canceled.");
    public static final c_2 UNAVAILABLE = new c_2(4, "Item unavailable.");
    public static final c_2 OWNED = new c_2(7, "Item already owned.");
    public static final c_2 NOT_OWNED = new c_2(8, "Item not owned.");
    public static final c_2 TIMEOUT = new c_2(-3, "Timeout.");
}
