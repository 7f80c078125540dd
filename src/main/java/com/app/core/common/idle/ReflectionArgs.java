package com.app.core.common.idle;

import java.lang.reflect.Method;

// Packs call arguments and resolves members by id; the ids' members are hidden, so resolving fails naming the id.
public final class ReflectionArgs {

    private ReflectionArgs() {
    }

    public static Object[] of(Object... args) {
        return args;
    }

    public static Object[] args(Object... args) {
        return args;
    }

    public static Object[] empty() {
        return new Object[0];
    }

    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Method resolve(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    public static Method method(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    public static java.lang.reflect.Field field(long id, long key) throws NoSuchFieldException {
        throw new NoSuchFieldException(Long.toString(id));
    }
}
