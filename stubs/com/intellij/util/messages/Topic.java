// Stand-in for the host IDE platform (com.intellij.util.messages): names a kind of message by its listener interface.
package com.intellij.util.messages;

public class Topic<L> {
    private final String displayName;
    private final Class<L> listenerClass;

    public Topic(Class<L> listenerClass) {
        this(listenerClass.getName(), listenerClass);
    }

    public Topic(String displayName, Class<L> listenerClass) {
        this.displayName = displayName;
        this.listenerClass = listenerClass;
    }

    public Class<L> getListenerClass() {
        return listenerClass;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
