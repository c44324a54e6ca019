// Stand-in for the Firebase app component container: remembers the app context and hands out one
// remote-config registry and one installations component.
package component;

import android.content.Context;

import configtoken.ConfigComponent;
import configtoken.ConfigComponentKey;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.RemoteConfigComponent;

public final class ComponentContainer {
    public static ComponentContainer instance;
    private final Map<Class<?>, Object> components = new HashMap<>();
    private Context context;

    public static synchronized void initialize(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized ComponentContainer getInstance() {
        if (instance == null) {
            instance = new ComponentContainer();
        }
        return instance;
    }

    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == RemoteConfigComponent.class) {
                component = new RemoteConfigComponent(context);
            } else if (type == ConfigComponentKey.class) {
                component = new ConfigComponent();
            } else {
                throw new IllegalArgumentException("No component of type " + type.getName());
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
