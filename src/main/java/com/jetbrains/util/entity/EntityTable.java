package com.jetbrains.util.entity;

// a two-way table of entity names and character codes
interface EntityTable {
    void add(String name, int code);

    // the name registered for the code, or null
    String name(int code);

    // the code registered for the name, or -1
    int value(String name);
}
