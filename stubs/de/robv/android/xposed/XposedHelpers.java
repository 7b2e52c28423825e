package de.robv.android.xposed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Xposed helpers. Fields are found by reflection as the real helper does; a
 * hook cannot be placed in this runtime, so findAndHookMethod resolves the method and records it
 * with its callback in {@link #hooks}.
 */
public class XposedHelpers {

    public static final List<Object[]> hooks = new ArrayList<>();

    public static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldError(clazz.getName() + "#" + fieldName);
    }

    public static void findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
        Object callback = parameterTypesAndCallback[parameterTypesAndCallback.length - 1];
        if (!(callback instanceof XC_MethodHook)) {
            throw new IllegalArgumentException("no callback defined");
        }
        Class<?>[] types = Arrays.copyOf(parameterTypesAndCallback, parameterTypesAndCallback.length - 1, Class[].class);
        try {
            Method method = clazz.getDeclaredMethod(methodName, types);
            synchronized (hooks) {
                hooks.add(new Object[]{method, callback});
            }
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName);
        }
    }
}
