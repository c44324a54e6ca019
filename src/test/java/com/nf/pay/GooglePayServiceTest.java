/*
 * Runs GooglePayService against the billing state set up through a_2. It checks the
 * Platform.PaymentDataList, PaymentReturnData and RecheckReturnData messages sent to the game.
 * start repeats the activity's payment setup, after which prices and rechecks of owned purchases
 * arrive. toPay goes through the pay helper from the module registry, as the game's bridge does.
 * reset runs before each test, and one test also calls it mid-way to start over.
 */
package com.nf.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import billing.PayHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.nf.normal.PaymentCallback;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Config "Pay": 1001 test_coins_100 (consumable), 1002 test_remove_ads (type 3), 1003 test_vip_weekly (subs). */
@RunWith(RobolectricTestRunner.class)
public class GooglePayServiceTest {
    @Before
    public void reset() {
        a_2.reset();
        UnityPlayer.sent.clear();
        GooglePayService.instance = null;
        // Set true here because a purchase answer switches it off for a second.
        ServiceLocator.getAdManager().allowBackgroundInterstitial = true;
    }

    /** The steps of AppActivity.initPlugins for payments. */
    private static GooglePayService start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePayService.getInstance().listener = new PaymentCallback();
        GooglePayService.getInstance().Init(activity);
        return GooglePayService.getInstance();
    }

    /** What JniService.toPay does with the registered pay helper (payMode 0). */
    private static void toPay(int payId) {
        PayHelper helper = ServiceLocator.getModuleRegistry().getPayHelper();
        // Fails early if the registered helper is in a mode other than 0, which these tests do not
        // cover.
        assertEquals(0, helper.payMode);
        helper.purchase(payId);
    }

    private static List<JSONObject> sent(String method) {
        List<JSONObject> found = new ArrayList<>();
        // Each message looks like Platform.Method(json); the prefix and the closing parenthesis
        // are cut off and the rest is parsed. For example,
        // Platform.PaymentReturnData({"mStatus":2}) yields {"mStatus":2}.
        String prefix = "Platform." + method + "(";
        for (String line : UnityPlayer.sent) {
            if (line.startsWith(prefix)) {
                found.add(JSON.parseObject(line.substring(prefix.length(), line.length() - 1)));
            }
        }
        return found;
    }

    private static JSONObject only(String method) {
        List<JSONObject> found = sent(method);
        // The whole message list is the failure text, so a wrong count shows what was actually
        // sent.
        assertEquals(UnityPlayer.sent.toString(), 1, found.size());
        return found.get(0);
    }

    @Test
    public void startSendsRegisteredPricesFromProductDetails() {
        a_2.addProduct("test_coins_100", "inapp", "$0.99", 990000, "USD");
        a_2.addProduct("test_vip_weekly", "subs", "$2.99", 2990000, "USD");
        start();
        // One list is sent per product type. The second list, marked mType 1, holds the
        // subscription.
        List<JSONObject> lists = sent("PaymentDataList");
        assertEquals(2, lists.size());
        JSONObject coins = lists.get(0).getJSONArray("mValue").getJSONObject(0);
        assertEquals("test_coins_100", coins.getString("mProductId"));
        assertEquals("$0.99", coins.getString("mPrice"));
        // Amounts are in micros, a million per unit, so $0.99 is 990000.
        assertEquals(990000, coins.getLongValue("mPriceAmountMicros"));
        JSONObject vip = lists.get(1).getJSONArray("mValue").getJSONObject(0);
        assertEquals("test_vip_weekly", vip.getString("mProductId"));
        assertEquals("$2.99", vip.getString("mPrice"));
        assertEquals(1, lists.get(1).getIntValue("mType"));
    }

    @Test
    public void withoutProductDetailsPricesAndPurchaseUseSkuDetails() {
        // With the product details API off, prices still arrive through SKU details, but
        // productDetailsById stays empty.
        a_2.productDetailsApi = false;
        a_2.addProduct("test_coins_100", "inapp", "$0.99", 990000, "EUR");
        GooglePayService service = start();
        JSONObject coins = only("PaymentDataList").getJSONArray("mValue").getJSONObject(0);
        assertEquals("EUR", coins.getString("mPriceCurrencyCode"));
        assertTrue(service.productDetailsById.isEmpty());
        toPay(1001);
        // With no approved purchase, the answer is status 2.
        assertEquals(2, only("PaymentReturnData").getIntValue("mStatus"));
    }

    @Test
    public void unpaidPurchaseIsStatus2AndOwnedItemIs100() {
        a_2.addProduct("test_coins_100", "inapp", "$0.99", 990000, "USD");
        a_2.addProduct("test_remove_ads", "inapp", "$1.99", 1990000, "USD");
        start();
        toPay(1001);
        JSONObject result = only("PaymentReturnData");
        assertEquals(2, result.getIntValue("mStatus"));
        assertEquals(1001, result.getIntValue("mPayId"));
        // The background-switch interstitial comes back one second after the answer (6603).
        assertFalse(ServiceLocator.getAdManager().allowBackgroundInterstitial);
        // One second of looper time runs the delayed switch back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ServiceLocator.getAdManager().allowBackgroundInterstitial);

        UnityPlayer.sent.clear();
        // Once the item is owned, paying for 1002 answers status 100.
        a_2.addOwned("test_remove_ads", "inapp");
        toPay(1002);
        assertEquals(100, only("PaymentReturnData").getIntValue("mStatus"));
    }

    @Test
    public void failedConnectionGivesNoPricesAndAFailedPurchase() {
        // The next connection fails with code 3, so no prices are sent. A purchase then answers
        // status 2 and leaves allowBackgroundInterstitial on.
        a_2.failNextConnection(3);
        a_2.addProduct("test_coins_100", "inapp", "$0.99", 990000, "USD");
        start();
        assertTrue(sent("PaymentDataList").isEmpty());
        toPay(1001);
        assertEquals(2, only("PaymentReturnData").getIntValue("mStatus"));
        assertTrue(ServiceLocator.getAdManager().allowBackgroundInterstitial);
    }

    @Test
    public void grantedPurchaseIsPaidThenConsumedOrAcknowledged() {
        a_2.addProduct("test_coins_100", "inapp", "$0.99", 990000, "USD");
        a_2.addProduct("test_vip_weekly", "subs", "$2.99", 2990000, "USD");
        start();
        // Lets the next purchase go through.
        a_2.approveNextPurchase();
        toPay(1001);
        assertEquals(1, only("PaymentReturnData").getIntValue("mStatus"));
        // The consumable 1001 is consumed and nothing stays owned. The subscription 1003 is not
        // consumed, so the consumed count stays 1 and it remains owned.
        assertEquals(1, a_2.consumed.size());
        assertTrue(a_2.owned.isEmpty());

        UnityPlayer.sent.clear();
        a_2.approveNextPurchase();
        toPay(1003);
        assertEquals(1, only("PaymentReturnData").getIntValue("mStatus"));
        assertTrue(a_2.owned.get(0).e());
        assertEquals(1, a_2.consumed.size());
    }

    @Test
    public void ownedPurchasesAreRecheckedAtStart() {
        Purchase coins = a_2.addOwned("test_coins_100", "inapp");
        Purchase removeAds = a_2.addOwned("test_remove_ads", "inapp");
        start();
        // Each purchase already owned at start gets its own RecheckReturnData, and the coins
        // purchase ends up in consumed.
        List<JSONObject> rechecked = sent("RecheckReturnData");
        assertEquals(2, rechecked.size());
        assertEquals(1, rechecked.get(0).getIntValue("mStatus"));
        assertTrue(a_2.consumed.contains(coins.d()));
        assertTrue(removeAds.e());
    }

    @Test
    public void checkSubsReportsActiveSubscriptionsOnEveryCall() {
        GooglePayService service = start();
        // With no subscription owned, a resume refresh sends no list.
        service.onResumeRefresh();
        assertTrue(sent("PaymentDataList").isEmpty());

        // reset is called by hand to start over inside this test.
        reset();
        a_2.addOwned("test_vip_weekly", "subs");
        start();
        UnityPlayer.sent.clear();
        // Every refresh sends a list of mType 2 naming the active subscription, not just the first
        // refresh.
        for (int call = 1; call <= 2; call++) {
            ServiceLocator.getModuleRegistry().getPayHelper().onResumeRefresh();
            JSONObject list = sent("PaymentDataList").get(call - 1);
            assertEquals(2, list.getIntValue("mType"));
            assertEquals("test_vip_weekly", list.getJSONArray("mValue").getJSONObject(0).getString("mProductId"));
        }
    }

    @Test
    public void disconnectSchedulesTheReconnect() {
        a_2.addProduct("test_coins_100", "inapp", "$0.99", 990000, "USD");
        GooglePayService service = start();
        UnityPlayer.sent.clear();
        // After a disconnect, the service reconnects within two seconds of looper time and sends
        // the prices again, exactly once.
        service.billingClient.disconnect();
        assertFalse(service.billingClient.V());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(service.billingClient.V());
        assertEquals(1, sent("PaymentDataList").size());
    }
}
