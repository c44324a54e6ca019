/*
 * Dispatches named events to one handler per channel through a single lazily created instance,
 * keeping the first subscription for a name and ignoring later ones. Each push takes an NFEvent
 * from PoolRegistry or creates one, fills it with the type and arguments, hands it to the handler,
 * then cleans it and releases it, so a handler that keeps the event sees it cleared and possibly
 * reused. Static PushData overloads check for a handler first and log a warning when none is
 * registered; the PushGet variants return the handler's value, falling back to null, false, 0 or
 * an empty string.
 */
package com.nf.notification;

import app.common.Logger;

import com.nf.event.NFEvent;
import com.nf.event.NFEventHandler;
import com.nf.util.NFBundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import pool.PoolRegistry;

public class NFNotification {
    /**
     * Created on the first getInstance call; every static entry point goes through it.
     */
    public static NFNotification mInstance;

    /**
     * Keyed by channel value, with at most one handler per key.
     */
    private final Map<String, NFEventHandler> m_EventHandlers = new HashMap<String, NFEventHandler>() {};

    public static NFNotification getInstance() {
        if (mInstance == null) {
            mInstance = new NFNotification();
        }
        return mInstance;
    }

    @Deprecated
    public static void Push(@EventName String event, String eventType, Object... args) {
        getInstance().push(event, eventType, args);
    }

    /**
     * 带返回数据的消息推送
     */
    public static Object PushGetObject(@EventName String event, String eventType, Object... args) {
        return getInstance().pushGetObject(event, eventType, args);
    }

    /**
     * A null result gives false; a non-null result must be a Boolean or the cast throws.
     */
    public static boolean PushGetBool(@EventName String event, String eventType, Object... args) {
        Object data = getInstance().pushGetObject(event, eventType, args);
        boolean result = false;
        if (data != null) {
            result = (boolean) data;
        }
        return result;
    }

    /**
     * Parses the result's text, so 7 or "7" gives 7 while "7.5" throws NumberFormatException; null
     * gives 0.
     */
    public static int PushGetInt(@EventName String event, String eventType, Object... args) {
        Object data = getInstance().pushGetObject(event, eventType, args);
        int result = 0;
        if (data != null) {
            result = Integer.parseInt(data.toString());
        }
        return result;
    }

    public static String PushGetString(@EventName String event, String eventType, Object... args) {
        return getInstance().pushGetString(event, eventType, args);
    }

    public static void Subscribe(@EventName String event, Object receiver, String method) {
        getInstance().subscribe(event, receiver, method);
    }

    public static void Unsubscribe(@EventName String event) {
        getInstance().unsubscribe(event);
    }

    /**
     * After clearing, every PushData call logs a not-found warning until channels are subscribed
     * again.
     */
    public void onDestroy() {
        m_EventHandlers.clear();
    }

    /**
     * A missing handler makes requireNonNull throw; that and any handler exception are caught and
     * logged, never rethrown to the sender.
     */
    private void push(NFEvent event) {
        if (event != null) {
            try {
                NFEventHandler eventHandler = m_EventHandlers.get(event.mEventName);
                Objects.requireNonNull(eventHandler).handleEvent(event);
            } catch (Exception e) {
                Logger.logError("NFNotification push=" + e.toString());
            }
        }
    }

    /**
     * isPush false means the caller already dispatched or only wants the event returned; cleaning
     * always precedes release to the pool.
     */
    private void pushData(NFEvent event, boolean isPush) {
        if (isPush) {
            push(event);
        }
        event.clean();
        PoolRegistry.release(event);
    }

    /**
     * Unlike getNFEventNew, returns null when the pool yields none, and callers then skip the
     * dispatch.
     */
    @Deprecated
    private NFEvent getNFEvent(
            String eventName, String eventType, Object... args) {
        NFEvent event = null;
        try {
            event = PoolRegistry.acquire(NFEvent.class);
            if (event != null) {
                event.reset(eventName, eventType, args);
            }
        } catch (Exception ex) {
            Logger.logError("NFNotification getNFEvent=" + ex.toString());
            NFNotification.PushData(EventName.FB_DATA_LOG, "LogException", ex);
        }
        return event;
    }

    /**
     * Falls back to a new NFEvent when the pool yields null and returns null only if acquiring
     * throws; callers fill it afterwards with resetData.
     */
    private NFEvent getNFEventNew(String eventName, String eventType) {
        NFEvent event = null;
        try {
            event = PoolRegistry.acquire(NFEvent.class);
            if (event == null) {
                event = new NFEvent(eventName, eventType);
            }
        } catch (Exception ex) {
            Logger.logError("NFNotification getNFEvent=" + ex.toString());
            NFNotification.PushData(EventName.FB_DATA_LOG, "LogException", ex);
        }
        return event;
    }

    @Deprecated
    private void push(
            String eventName,
            String eventType,
            Object... args) {
        // Unlike PushData, a missing handler is skipped silently with no warning.
        if (m_EventHandlers.containsKey(eventName)) {
            NFEvent event = getNFEvent(eventName, eventType, args);
            if (event != null) {
                push(event);
                // For "LogEvent_NFBundle" the NFBundle at argument index 1 is recycled after
                // dispatch when marked recyclable.
                if (eventType.equals("LogEvent_NFBundle")) {
                    NFBundle bundle = (NFBundle) event.getObject(1);
                    if (bundle != null && bundle.recyclable) {
                        bundle.recycle();
                    }
                }
                event.clean();
                PoolRegistry.release(event);
            }
        }
    }

    /**
     * Returns the handler's getHandleEvent result, releasing the event before returning; null when
     * no handler is subscribed or no event could be taken.
     */
    public Object pushGetObject(
            String eventName,
            String eventType,
            Object... args) {
        if (m_EventHandlers.containsKey(eventName)) {
            NFEvent event = getNFEvent(eventName, eventType, args);
            if (event != null) {
                NFEventHandler eventHandler = m_EventHandlers.get(event.mEventName);
                if (eventHandler != null) {
                    Object result = eventHandler.getHandleEvent(event);
                    pushData(event, false);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * An empty string, not null, when there is no handler or the handler returns null.
     */
    public String pushGetString(
            String eventName,
            String eventType,
            Object... args) {
        Object data = pushGetObject(eventName, eventType, args);
        if (data != null) {
            return data.toString();
        }
        return "";
    }

    /**
     * An existing subscription for the name is kept and this one dropped; Unsubscribe first to
     * replace a receiver.
     */
    public void subscribe(@EventName String event, Object receiver, String method) {
        if (!m_EventHandlers.containsKey(event)) {
            NFEventHandler eventHandler = new NFEventHandler(receiver, method);
            m_EventHandlers.put(event, eventHandler);
        }
    }

    /**
     * Same first-wins rule as subscribe, for a prebuilt handler.
     */
    public void Subscribe(@EventName String event, NFEventHandler eventHandler) {
        if (!m_EventHandlers.containsKey(event)) {
            m_EventHandlers.put(event, eventHandler);
        }
    }

    public void unsubscribe(@EventName String event) {
        m_EventHandlers.remove(event);
    }

    @Deprecated
    public static void Push(@EventName String event, String eventType, String eventdata) {
        getInstance().push(event, eventType, eventdata);
    }

    /**
     * jsonObject is an org.json object here, not the fastjson type used elsewhere in the app.
     */
    public static void PushData(@EventName String event, String eventType, String eventData, JSONObject jsonObject) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, eventData, jsonObject);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData 0 not find ", event, " type:", eventType);
        }
    }

    private void pushData(@EventName String eventName, String eventType, String eventData, JSONObject jsonObject) {
        NFEvent event = getNFEventNew(eventName, eventType);
        if (event != null) {
            event.resetData(eventName, eventType, eventData, jsonObject);
            pushData(event, true);
        }
    }

    /**
     * Dispatches, recycles a recyclable bundle, then releases the event with isPush false so it is
     * not dispatched twice.
     */
    private void pushData(@EventName String eventName, String eventType, String eventData, NFBundle bundle) {
        NFEvent event = getNFEventNew(eventName, eventType);
        if (event != null) {
            event.resetData(eventName, eventType, eventData, bundle);
            push(event);
            if (bundle != null && bundle.recyclable) {
                bundle.recycle();
            }
            pushData(event, false);
        }
    }

    public static void PushData(@EventName String event, String eventType, String eventdata, NFBundle bundle) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, eventdata, bundle);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData NFBundle not find ", event, " type:", eventType);
        }
    }

    /**
     * Sends the event type alone, with all four value slots null.
     */
    public static void PushData(@EventName String event, String eventType) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, null, null, null, null);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData 0 not find ", event, " type:", eventType);
        }
    }

    /**
     * Shared path for all Object overloads, which fill unused slots with null:
     * PushData(FB_DATA_LOG, "LogException", e) sends e as value and nulls in value1 to value3.
     */
    private void pushData(@EventName String event, String eventType, Object value, Object value1, Object value2, Object value3) {
        NFEvent nfEvent = getNFEventNew(event, eventType);
        if (nfEvent != null) {
            nfEvent.resetData(event, eventType, value, value1, value2, value3);
            pushData(nfEvent, true);
        }
    }

    /**
     * The digit in each warning counts the values passed, from 1 here to 4; the type-only and
     * JSONObject overloads both log 0.
     */
    public static void PushData(@EventName String event, String eventType, Object value) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, value, null, null, null);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData 1 not find ", event, " eventType:", eventType);
        }
    }

    public static void PushData(@EventName String event, String eventType, Object value, Object value1) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, value, value1, null, null);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData 2 not find ", event, " eventType:", eventType);
        }
    }

    public static void PushData(@EventName String event, String eventType, Object value, Object value1, Object value2) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, value, value1, value2, null);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData 3 not find ", event, " eventType:", eventType);
        }
    }

    public static void PushData(@EventName String event, String eventType, Object value, Object value1, Object value2, Object value3) {
        if (getInstance().m_EventHandlers.containsKey(event)) {
            getInstance().pushData(event, eventType, value, value1, value2, value3);
        } else {
            Logger.logWarn5("nf_common_lib_notification", "PushData 4 not find ", event, " eventType:", eventType);
        }
    }
}
