// Stand-in for the AdMob SDK type of the same name (called members only).
package com.google.android.gms.ads;

public final class AdValue {
    private final String currency;
    private final long micros;

    public AdValue(int precision, String currency, long micros) {
        this.currency = currency;
        this.micros = micros;
    }

    public long getValueMicros() {
        return micros;
    }

    public String getCurrencyCode() {
        return currency;
    }
}
