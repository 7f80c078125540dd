package com.app.licensing.core.idle;

import java.lang.reflect.InvocationHandler;

// handler behind the proxied token check; the check it stands for is not part of this source, so it answers nothing
public final class ClassLoaderHolder {
    public static final InvocationHandler handler = (proxy, method, args) -> {
        throw new UnsupportedOperationException(method.getName());
    };

    private ClassLoaderHolder() {
    }
}
