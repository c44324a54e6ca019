package adlistener;

import app.common.Logger;

import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;
import com.nf.service.UnitySendMessage;

import core.ServiceLocator;

/**
 * The app's ad listener: results go to the game; a splash or resume ad (types 7, 14) that closed
 * or failed takes the splash cover away.
 */
public class AdListenerImpl implements AdListener {
    @Override
    public void OnVideoAdReward(AdInfo info) {
        UnitySendMessage.OnVideoAdReward(info);
    }

    @Override
    public void AdStatusListen(AdInfo info) {
        Logger.logDebug5("nf_ad_lib", "AdStatusListen ", Logger.getAdTypeName(info.mType), " ", Logger.getEventName(info.mStatus));
        if ((info.mType == 7 || info.mType == 14) && (info.mStatus == 15 || info.mStatus == 2)) {
            ServiceLocator.getAdManager().finishSplash(0);
        }
    }
}
