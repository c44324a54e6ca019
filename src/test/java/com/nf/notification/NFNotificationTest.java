/*
 * Checks NFNotification delivery: a push on a channel reaches only the first subscriber, through a
 * handler named by string even when it is private. Queries return the handler's value, or null or
 * an empty string when nobody listens. A query's pooled NFEvent goes back to its pool after the
 * answer.
 */
package com.nf.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nf.event.NFEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.PoolRegistry;

@RunWith(RobolectricTestRunner.class)
public class NFNotificationTest {
    static class Receiver {
        String got;

        private void onEvent(NFEvent event) {
            got = event.mType + ":" + event.getString() + ":" + event.getObject(1);
        }

        private Object answer(NFEvent event) {
            return "answer-" + event.getString();
        }
    }

    @Test
    public void pushReachesThePrivateHandlerOfTheFirstSubscriber() {
        Receiver first = new Receiver();
        Receiver second = new Receiver();
        // Both subscribe to one channel and only the first receives the push, so a second
        // Subscribe on a channel adds no listener.
        NFNotification.Subscribe("TestChannel", first, "onEvent");
        NFNotification.Subscribe("TestChannel", second, "onEvent");
        NFNotification.PushData("TestChannel", "LogNormal", "hello", 7);
        NFNotification.Unsubscribe("TestChannel");

        assertEquals("LogNormal:hello:7", first.got);
        assertNull(second.got);
    }

    @Test
    public void pushWithoutSubscriberOnlyLogsAndGetObjectReturnsTheHandlersValue() {
        NFNotification.PushData("NobodyListens", "LogNormal", "lost");
        // With no subscriber, object queries give null and string queries give "".
        assertNull(NFNotification.PushGetObject("NobodyListens", "q"));
        assertEquals("", NFNotification.PushGetString("NobodyListens", "q"));

        NFNotification.Subscribe("Ask", new Receiver(), "answer");
        // The pool count is read before the query, so the check holds whatever other tests left in
        // use.
        int inUse = PoolRegistry.poolFor(NFEvent.class).usingCount;
        assertEquals("answer-q", NFNotification.PushGetObject("Ask", "type", "q"));
        NFNotification.Unsubscribe("Ask");
        // the query's event went back to the pool
        assertEquals(inUse, PoolRegistry.poolFor(NFEvent.class).usingCount);
    }
}
