package platform;

import app.launcher.MainUnityActivity;

import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;
import com.unity3d.player.UnityPlayer;

/**
 * The game bridge's delegate (com.nf.jni.JniService asks it first). The defaults start the plugins,
 * pass messages to Unity and pass the three-argument custom calls to the notification bus; the
 * other hooks do nothing.
 */
public class PlatformService {
    private static PlatformService delegate;
    private static MainUnityActivity activity;

    /** When true, showAD replaces the built-in ad handler. */
    public boolean IsShowAdCustomize = false;

    /** The delegate set by setDelegate, or null. */
    public static PlatformService getDelegate() {
        return delegate;
    }

    public void setDelegate(PlatformService service, MainUnityActivity hostActivity) {
        delegate = service;
        activity = hostActivity;
    }

    public void InitSdk(int themeId) {
        if (activity != null) {
            activity.initSdk();
        }
    }

    public void UnitySendMessage(String object, String method, String text) {
        UnityPlayer.UnitySendMessage(object, method, text);
    }

    public void customMethod(String object, String method, String text) {
        NFNotification.PushData(object, method, text);
    }

    public String customMethodByString(String object, String method, String text) {
        return NFNotification.PushGetString(object, method, text);
    }

    public String getLeaderBoardId(int type) {
        return "";
    }

    public void customMethod(String methodName, String json) {
    }

    public String customMethodByString(String methodName, String json) {
        return "";
    }

    public void onEventCount(String event, NFBundle bundle) {
    }

    public void showAD(int type, String id) {
    }

    public void showAD(int type, String id, int platform, int opType) {
    }

    public void toPay(int price, int type) {
    }
}
