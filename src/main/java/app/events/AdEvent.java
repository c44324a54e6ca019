package app.events;

import pool.PooledObject;

/**
 * Pooled ad event handed to the analytics listeners; eventType names the kind of event.
 */
public class AdEvent extends PooledObject {
    public String eventType;
}
