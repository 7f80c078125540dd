package com.jetbrains.entity;

// A mutable holder for one value.
public class cW<T> {

    private T value;

    public cW(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
