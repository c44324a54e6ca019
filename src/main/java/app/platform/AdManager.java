package app.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.analytics.DefaultAdListener;
import app.callback.AdCallbackBase;
import app.callback.AdEventCallback;

import com.nf.ad.AdParam;
import com.nf.adapter.BaseAdapter;

import core.ServiceLocator;

/**
 * The platform manager: host activity, main-thread handler, splash cover and the ad-show flags.
 */
public final class AdManager extends BaseAdapter {
    public Activity activity;
    public AdCallbackBase adCallback;
    public AdEventCallback adEventCallback;
    public ImageView splashView;
    public boolean interstitialEnabled = false;
    public boolean useAdConfig = false;
    public boolean wasPaused = false;
    public boolean splashEnabled = false;
    public boolean splashShowing = false;
    public boolean showingAd = false;
    public boolean adsDisabled = false;
    public boolean allowBackgroundInterstitial = true;
    private long cooldownStart = 0;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            route(msg);
        }
    };

    /**
     * Ad messages (19xxxx, 8003) go to the ad adapter, billing messages (6602, 6603) to the pay
     * adapter, 1004 (resume ad) to the ad rules; other codes have no consumer in this program.
     */
    void route(Message msg) {
        int what = msg.what;
        String target = null;
        if ((what >= 190000 && what <= 195999) || what == 8003) {
            target = "nf_ad_lib";
        } else if (what == 6602 || what == 6603) {
            target = "nf_google_pay_lib";
        } else if (what == 1004) {
            // The resume ad: shown under the placement rules; the cover closes if it cannot show.
            AdParam param = (AdParam) msg.obj;
            if (!ServiceLocator.getAdHandler().ShowConfigAd(param)) {
                finishSplash(1000);
            }
            param.Recycle();
            return;
        }
        if (target != null) {
            BaseAdapter adapter = ServiceLocator.getModuleRegistry().getAdapter(target);
            if (adapter != null) {
                adapter.myHandleMessage(msg);
            }
        }
    }

    public void sendDelayed(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void registerCheckPermission(int what, int delayMillis) {
        sendDelayed(what, delayMillis);
    }

    public void showSplash() {
        if (splashView != null) {
            splashView.setVisibility(View.VISIBLE);
        }
    }

    public void closeSplash() {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the splash cover after the delay.
     */
    public void finishSplash(long delayMillis) {
        mHandler.postDelayed(this::closeSplash, delayMillis);
    }

    /**
     * Stamps the start of the interstitial cooldown (a close or a failed show).
     */
    public void markCooldown(int count) {
        cooldownStart = System.currentTimeMillis();
    }

    /**
     * Whether a resume ad may show: not while background interstitials are held back, and only once
     * the remote cooldown (int_cd_double seconds) since the last stamp has passed.
     */
    public boolean canShowAfter(long backgroundMillis) {
        if (!allowBackgroundInterstitial) {
            return false;
        }
        return System.currentTimeMillis() - cooldownStart > DefaultAdListener.getDoubleParam("int_cd_double") * 1000;
    }

    public void openBrowser(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
