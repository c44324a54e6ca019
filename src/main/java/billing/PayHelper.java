package billing;

import com.nf.adapter.BaseAdapter;

/**
 * Base of the pay adapter (registered as "nf_google_pay_lib") and what the game bridge drives: the
 * bridge's toPay calls purchase, or in payMode 1 purchaseSubscription/purchaseProduct by type, and
 * customMethod("checkSubs") calls onResumeRefresh. Every hook is empty here.
 */
public class PayHelper extends BaseAdapter {
    public int payMode;

    public void purchase(int payId) {
    }

    public void purchaseProduct(int payId) {
    }

    public void purchaseSubscription(int payId) {
    }

    public void onResumeRefresh() {
    }
}
