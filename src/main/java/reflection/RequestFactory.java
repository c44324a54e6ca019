package reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Finds a class's method whose annotation value() equals the request code.
 */
public final class RequestFactory {
    /** The first such method of the class or its superclasses, or null. */
    public static Method create(Class<?> cls, Class<? extends Annotation> annotationType, int requestCode) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationType);
                if (annotation != null && valueOf(annotation) == requestCode) {
                    return method;
                }
            }
        }
        return null;
    }

    private static int valueOf(Annotation annotation) {
        try {
            return (Integer) annotation.annotationType().getMethod("value").invoke(annotation);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return Integer.MIN_VALUE;
        }
    }
}
