// Stand-in for the host IDE platform (com.intellij.diagnostic): how far the host has got in starting up; the host marks each stage.
package com.intellij.diagnostic;

public enum LoadingState {
    BOOTSTRAP,
    COMPONENTS_LOADED,
    APP_STARTED,
    APP_READY;

    private static volatile LoadingState current = BOOTSTRAP;

    public boolean isOccurred() {
        return current.compareTo(this) >= 0;
    }

    public static LoadingState getCurrentState() {
        return current;
    }

    // Called by the host when it reaches a stage.
    public static void setCurrentState(LoadingState state) {
        current = state;
    }
}
