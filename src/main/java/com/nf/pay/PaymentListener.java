package com.nf.pay;

/**
 * Receives the pay adapter's answers: a purchase result, and price or subscription lists.
 */
public abstract class PaymentListener {
    public void onPayResult(NFPayData payData) {
    }

    public void onPayListQueried(NFPayList payList) {
    }
}
