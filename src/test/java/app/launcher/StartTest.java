/*
 * Robolectric tests of app start-up. The Application the runner creates must have parsed the
 * config, grouped analytics rules by event and stored a first_open_time. The launcher activity
 * must register itself and its splash view with the ad manager and show the Unity player. A config
 * that cannot be read must make MainApplication.onCreate throw.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import app.common.SettingStore;

import com.carrom.board.multiplayer.pool.R;
import com.nf.normal.AppActivity;

import core.ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationDecodesTheConfigAndGroupsTheRules() {
        assertTrue(ServiceLocator.getConfig().configLoaded);
        assertNotNull(ServiceLocator.getConfig().config.getJSONObject("RemoteConfigs"));
        assertEquals("GameEnd", ServiceLocator.getAnalyticsCache().getConfigs("GameEnd").get(0).EventName);
        assertTrue(SettingStore.getLongPref("first_open_time") > 0);
    }

    @Test
    public void launcherActivityHostsTheUnityPlayerUnderTheOverlay() {
        // setup() takes the activity through create, start, resume and visible, so all start-up
        // work has run before the checks.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, ServiceLocator.getAdManager().activity);
        assertTrue(activity.unityPlayer.isShown());
        ImageView splash = activity.findViewById(R.id.imageView);
        assertSame(splash, ServiceLocator.getAdManager().splashView);
        assertEquals(View.GONE, splash.getVisibility());
        assertNotNull(activity.findViewById(R.id.banner_ad_container));
        assertTrue(ServiceLocator.getAnalytics().ready);
    }

    @Test
    public void undecodableConfigAbortsTheStart() throws Exception {
        Application real = RuntimeEnvironment.getApplication();
        // Every raw resource read through these Resources yields text that cannot be parsed as the
        // config.
        Resources garbled = new Resources(real.getAssets(), real.getResources().getDisplayMetrics(), real.getResources().getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream("not a config at all!".getBytes(StandardCharsets.UTF_8));
            }
        };
        Context broken = new ContextWrapper(real) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }

            @Override
            public Resources getResources() {
                return garbled;
            }
        };
        MainApplication app = new MainApplication();
        // attachBaseContext is protected, so it is called by reflection to give the new
        // application the broken context.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, broken);
        try {
            app.onCreate();
            // Reaching this line means onCreate returned normally instead of throwing the parse
            // error.
            fail("the start went on without a config");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("ConfigJson parse error:"));
        }
    }
}
