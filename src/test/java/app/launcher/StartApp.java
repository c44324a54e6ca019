package app.launcher;

import static org.robolectric.Shadows.shadowOf;

import adstub.AdStubs;

import android.os.Looper;

import com.nf.normal.AppActivity;
import com.unity3d.player.UnityPlayer;

import core.ServiceLocator;

import java.time.Duration;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android and the game do: the Application (made by the runner), then the
 * launcher activity created, started and resumed, then the game's InitSdk(0). The main looper runs
 * until the ads loaded (at most 3 s) and then for 30 s of clock time, so the plugins start; then it
 * prints what the app sent to the game. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        System.out.println("== Application started, config loaded: " + ServiceLocator.getConfig().configLoaded);
        Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
        System.out.println("== AppActivity resumed; the game calls com.nf.jni.JniService.InitSdk(0)");
        com.nf.jni.JniService.InitSdk(0);
        // The SDK stand-ins work on their own threads and answer on the main looper.
        for (int i = 0; i < 300 && AdStubs.loads < 9; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        System.out.println("== Ad loads: " + AdStubs.loads);
        System.out.println("== Plugins registered: " + new TreeSet<>(ServiceLocator.getModuleRegistry().adapterMap.keySet()));
        System.out.println("== Sent to the game (" + UnityPlayer.sent.size() + "):");
        for (String line : UnityPlayer.sent) {
            System.out.println("   " + line);
        }
    }
}
