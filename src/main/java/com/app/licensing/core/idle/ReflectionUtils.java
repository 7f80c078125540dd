package com.app.licensing.core.idle;

import java.lang.reflect.Method;

// resolves members by id; which member an id names is not part of this source
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Method resolve(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    public static Object[] noArguments() {
        return new Object[0];
    }

    public static Object[] arguments(Object... args) {
        return args;
    }
}
