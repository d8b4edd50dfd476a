package net.daum.adam.common.util;

import java.lang.reflect.Method;

/**
 * Replacement of the ad library's reflection helper, for platform methods that older API levels
 * lack.
 */
public final class ReflectionUtil {
    /** The public method, or null when the class has none of that name and parameters. */
    public static Method getMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The method's result, or null when the call fails. */
    public static Object invoke(Object target, Method method, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (Exception e) {
            return null;
        }
    }
}
