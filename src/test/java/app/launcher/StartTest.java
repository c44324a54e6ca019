package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.common.SettingStore;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationDecodesTheConfigAndGroupsTheRules() {
        assertTrue(ServiceLocator.getConfig().configLoaded);
        assertNotNull(ServiceLocator.getConfig().config.getJSONObject("RemoteConfigs"));
        assertEquals("GameEnd", ServiceLocator.getAnalyticsCache().getConfigs("GameEnd").get(0).EventName);
        assertTrue(SettingStore.getLongPref("first_open_time") > 0);
    }
}
