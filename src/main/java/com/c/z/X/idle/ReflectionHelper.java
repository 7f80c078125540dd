/*
 * Every lookup here throws NoSuchMethodException with the id as its message, so no method is ever
 * returned; the packing helpers return their arguments as an Object array.
 */
package com.c.z.X.idle;

import java.lang.reflect.Method;

// Resolves members from numeric ids and packs the arguments for their calls; which member an id names is hidden.
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * The key is not read; id 42 gives the message "42", and the other three lookups behave the
     * same.
     */
    public static Method resolve(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    public static Method resolveMethod(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    public static Method method(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    public static Method findMethod(long id, long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toString(id));
    }

    /**
     * A new empty array on each call, fit for invoking a method that takes no arguments.
     */
    public static Object[] noArgs() {
        return new Object[0];
    }

    public static Object[] emptyArgs() {
        return new Object[0];
    }

    /**
     * Returns the varargs array itself, so a caller passing an Object[] gets that same array back,
     * not a copy.
     */
    public static Object[] args(Object... args) {
        return args;
    }

    public static Object[] argsOf(Object... args) {
        return args;
    }

    public static Object[] pack(Object... args) {
        return args;
    }

    public static Object[] toArguments(Object... args) {
        return args;
    }

    /**
     * The flag is autoboxed to Boolean so it can sit in the Object array.
     */
    public static Object[] booleanArgs(boolean value) {
        return new Object[]{value};
    }

    public static Object[] wrapSupplier(Object... args) {
        return args;
    }
}
