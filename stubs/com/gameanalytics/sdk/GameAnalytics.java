// Stand-in for the GameAnalytics SDK: records each design event (id and value) it is given.
package com.gameanalytics.sdk;

import java.util.ArrayList;
import java.util.List;

public final class GameAnalytics {
    /** Design events as "id" or "id=value", in order. */
    public static final List<String> designEvents = new ArrayList<>();

    public static void addDesignEventWithEventId(String eventId) {
        designEvents.add(eventId);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        designEvents.add(eventId + "=" + value);
    }
}
