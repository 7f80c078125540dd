// Stand-in for the host IDE platform (com.intellij.util.messages): delivers messages published on a topic to its subscribers.
package com.intellij.util.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
    private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

    public MessageBusConnection connect() {
        return new MessageBusConnection(this);
    }

    public MessageBusConnection simpleConnect() {
        return connect();
    }

    public <L> L syncPublisher(Topic<L> topic) {
        Class<L> type = topic.getListenerClass();
        // A new proxy is built on every call, so two publishers of one topic are never equal; the
        // platform bus returns one cached publisher per topic.
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return "publisher of " + topic;
                }
            }
            for (Object subscriber : subscribersOf(topic)) {
                invoke(method, subscriber, args);
            }
            return null;
        });
        return type.cast(proxy);
    }

    private static void invoke(Method method, Object subscriber, Object[] args) throws Throwable {
        try {
            method.invoke(subscriber, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    List<Object> subscribersOf(Topic<?> topic) {
        return subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
    }
}
