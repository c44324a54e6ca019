package com.nf.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls one method of the receiver that takes an NFEvent; the method may be private.
 */
public class NFEventHandler {
    private final Object receiver;
    private final Method method;

    public NFEventHandler(Object receiver, String methodName) {
        this.receiver = receiver;
        this.method = findMethod(receiver.getClass(), methodName);
        this.method.setAccessible(true);
    }

    private static Method findMethod(Class<?> type, String methodName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, NFEvent.class);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no " + methodName + "(NFEvent)");
    }

    public void handleEvent(NFEvent event) {
        getHandleEvent(event);
    }

    /**
     * The handler's return value; null for a void handler.
     */
    public Object getHandleEvent(NFEvent event) {
        try {
            return method.invoke(receiver, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
