package tracking;

import app.common.SettingStore;

import com.nf.model.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics rules by event name, and the in-memory mirror of the counters kept in preferences.
 */
public final class AnalyticsCache {
    public final Map<String, List<AnalyticsConfig>> configsByEvent = new HashMap<>();
    public final List<AnalyticsConfig> timedConfigs = new ArrayList<>();
    public final Map<String, Long> values = new HashMap<>();
    // 0 unknown, 4 no Total_Ads_Revenue rule, 5 has one
    public int state = 0;

    /**
     * The live list for the event, or null.
     */
    public List<AnalyticsConfig> getConfigs(String eventName) {
        return configsByEvent.get(eventName);
    }

    /**
     * Nothing in this program switches GameEnd to the final event names.
     */
    public boolean isFinalType() {
        return false;
    }

    /**
     * Starts a new day for the daily (TimeType 101) rules: their counters and indexes go back to 0.
     */
    public void refresh() {
        for (AnalyticsConfig config : timedConfigs) {
            for (String key : new String[]{config.EventKey, config.EventKeyIdx, config.EventSingularKey, config.EventSingularKeyIdx}) {
                values.put(key, 0L);
                SettingStore.putLongPref(key, 0L);
            }
        }
    }
}
