package com.flow.control.state;

// shared flow counter; 0 until something counts
public final class FlowCounter {
    private static int count;

    private FlowCounter() {
    }

    public static int getCount() {
        return count;
    }
}
