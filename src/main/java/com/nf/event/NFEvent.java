/*
 * Carries an event name, a type and an array of values. The reset methods refill a pooled
 * instance, and Clear, the pool hook, empties it. The getters index into the array and return null
 * past its end, so reading a slot that was never filled gives null instead of throwing.
 */
package com.nf.event;

import pool.PooledObject;

/**
 * Pooled notification-bus event: its name, its type and up to four data slots.
 */
public class NFEvent extends PooledObject {
    public String mEventName;
    public String mType;
    private Object[] mData = new Object[0];

    public NFEvent() {
    }

    public NFEvent(String eventName, String eventType) {
        mEventName = eventName;
        mType = eventType;
    }

    public void reset(String eventName, String eventType, Object... args) {
        mEventName = eventName;
        mType = eventType;
        // A null varargs array becomes an empty one, so the getters never dereference a null
        // mData.
        mData = args == null ? new Object[0] : args;
    }

    public void resetData(String eventName, String eventType, Object data, Object extra) {
        // The two-value form puts data at index 0 and extra at index 1.
        reset(eventName, eventType, data, extra);
    }

    public void resetData(String eventName, String eventType, Object value, Object value1, Object value2, Object value3) {
        reset(eventName, eventType, value, value1, value2, value3);
    }

    public void clean() {
        mEventName = null;
        mType = null;
        mData = new Object[0];
    }

    @Override
    public void Clear() {
        clean();
    }

    public Object getObject() {
        return getObject(0);
    }

    public Object getObject(int index) {
        // An index past the stored values gives null. For example, getObject(2) after the
        // two-value resetData returns null.
        return index < mData.length ? mData[index] : null;
    }

    public String getString() {
        return getString(0);
    }

    public String getString(int index) {
        Object value = getObject(index);
        // Values that are not strings are turned into strings with toString, so an Integer 5
        // becomes "5". A missing value stays null.
        return value == null ? null : value.toString();
    }
}
