// Stand-in for a Firebase remote-config real-time update event.
package remoteconfig;

public abstract class ConfigUpdate {
}
