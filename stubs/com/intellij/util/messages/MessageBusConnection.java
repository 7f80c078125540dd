// Stand-in for the host IDE platform (com.intellij.util.messages): a set of subscriptions to a message bus, dropped together.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MessageBusConnection implements Disposable {
    private final MessageBus bus;
    private final List<Object[]> subscriptions = new ArrayList<>();

    MessageBusConnection(MessageBus bus) {
        this.bus = bus;
    }

    public synchronized <L> void subscribe(Topic<L> topic, L handler) {
        bus.subscribersOf(topic).add(handler);
        subscriptions.add(new Object[]{topic, handler});
    }

    public synchronized void disconnect() {
        for (Object[] s : subscriptions) {
            bus.subscribersOf((Topic<?>) s[0]).remove(s[1]);
        }
        subscriptions.clear();
    }

    @Override
    public void dispose() {
        disconnect();
    }
}
