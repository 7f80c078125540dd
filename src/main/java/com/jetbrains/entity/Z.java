package com.jetbrains.entity;

// An account offered on the login panel; the panel reads its avatar through its hidden members.
public final class Z {

    private final String name;

    public Z(String name) {
        this.name = name;
    }
}
