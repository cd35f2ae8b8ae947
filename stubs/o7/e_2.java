/*
 * Stand-in for ML Kit Translate (not served here): the ML Kit context: c() is the one instance, a(type) its component of that type.
 * The names are the ones the app's code calls.
 */
package o7;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static e_2 c() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T a(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component " + type, e);
            }
            components.put(type, component);
        }
        return (T) component;
    }
}
