/*
 * Checks the keys and the rewritten Evaluator that AnalyticsConfig.SetKeyValue derives from parsed
 * JSON, for rules by time window and by ecpm range.
 */
package com.nf.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class AnalyticsConfigTest {
    /**
     * Parses a rule with fastjson, then runs SetKeyValue, the step that fills EventKey, the
     * Singular keys and the rewritten Evaluator.
     */
    private static AnalyticsConfig rule(String json) {
        AnalyticsConfig config = JSON.parseObject(json, AnalyticsConfig.class);
        config.SetKeyValue();
        return config;
    }

    @Test
    public void keysCarryTheTimeTypeAndTheEcpmRange() {
        assertEquals("IntShowDay", rule("{\"EventName\":\"IntShow\",\"TimeType\":101}").EventKey);
        AnalyticsConfig firstHours = rule("{\"EventName\":\"RvShow\",\"TimeType\":102,\"TimeValue\":24}");
        // TimeType 102 with TimeValue 24 gives RvShowNew24hS, and the index key adds Idx.
        assertEquals("RvShowNew24hS", firstHours.EventSingularKey);
        assertEquals("RvShowNew24hSIdx", firstHours.EventSingularKeyIdx);

        // Worked case: ecpm>=0.5 turns the dot into an underscore, giving IntShowEcpm0_5e, and
        // wraps ecpm as #{ecpm}. The range ecpm>=0.5&&ecpm<1 becomes 0_5to1.
        AnalyticsConfig above = rule("{\"EventName\":\"IntShow\",\"TimeType\":100,\"ConditionType\":50401,\"Evaluator\":\"ecpm>=0.5\"}");
        assertEquals("IntShowEcpm0_5e", above.EventKey);
        assertEquals("#{ecpm}>=0.5", above.Evaluator);
        AnalyticsConfig range = rule("{\"EventName\":\"IntShow\",\"TimeType\":100,\"ConditionType\":50401,\"Evaluator\":\"ecpm>=0.5&&ecpm<1\"}");
        assertEquals("IntShowEcpm0_5to1e", range.EventKey);
    }
}
