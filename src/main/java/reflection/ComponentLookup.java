package reflection;

import android.app.Activity;

import com.nf.adapter.BaseAdapter;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Finds optional components by class name; each lookup gives null when the class is absent.
 */
public final class ComponentLookup {
    public static Method findMethod(String className, String methodName, Class<?>... types) {
        try {
            return Class.forName(className).getMethod(methodName, types);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the static no-argument factory and initialises the adapter it returns with the activity.
     */
    public static BaseAdapter invokeFactory(String className, String factory, Activity activity) {
        try {
            BaseAdapter adapter = (BaseAdapter) Class.forName(className).getMethod(factory).invoke(null);
            if (adapter != null) {
                adapter.Init(activity);
            }
            return adapter;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The component already in the map under its class name, else the one its getInstance() gives,
     * initialised and put in the map.
     */
    public static BaseAdapter find(String className, Map<String, BaseAdapter> adapters, Activity activity) {
        BaseAdapter adapter = adapters.get(className);
        if (adapter == null) {
            adapter = invokeFactory(className, "getInstance", activity);
            if (adapter != null) {
                adapters.put(className, adapter);
            }
        }
        return adapter;
    }
}
