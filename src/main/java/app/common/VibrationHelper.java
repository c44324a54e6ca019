package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import compat.PermissionUtil;
import com.nf.notification.NFNotification;
import permission.PermissionHelper;

/** 全局震动封装：统一进行权限检测与兼容适配，调用后即可完成震动。*/
public final class VibrationHelper {

    /**
     * 在指定毫秒数内触发一次单次震动。
     * @param context 上下文
     * @param durationMs 震动时长（毫秒）
     */
    public static void vibrate(Context context, long durationMs) {
        // Without VIBRATE permission, this call asks for it with request code 99001 and returns
        // without vibrating, even if the user then grants it.
        if (PermissionUtil.checkSelfPermission(context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            // On this path the context is used as an Activity. The finishing check keeps the
            // request from going to an activity that is closing.
            Activity activity = (Activity)context;
            if (activity != null && !activity.isFinishing()) {
                PermissionHelper.requestPermissions(activity, 99001, new String[]{Manifest.permission.VIBRATE});
            }
            return;
        }
        // 获取震动器。
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // Stops any running vibration first, so the new one replaces it instead of
                // overlapping it.
                vibrator.cancel();
                // VibrationEffect exists from API 26; older devices use the duration-only vibrate
                // overload.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(durationMs);
                }
            }
        } catch (Exception e) {
            // Failures are reported through NFNotification and not rethrown, so the caller never
            // sees them.
            NFNotification.PushData("postCatchedException", "customize","vibrator=" + e.getMessage());
        }
    }
}
