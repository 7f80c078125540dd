/*
 * Keeps two hash maps that add writes together, so name looks up by code and value looks up by
 * name, giving -1 for an unknown name.
 */
package com.jetbrains.util.entity;

import java.util.HashMap;
import java.util.Map;

// map-backed entity table, filled through add
class DefaultEntityTable implements EntityTable {
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<Integer, String> names = new HashMap<>();

    @Override
    public void add(String name, int code) {
        // A repeated name or code overwrites only its own map's entry: add("a", 1) then add("b",
        // 1) leaves both names mapped to 1 while name(1) gives "b".
        codes.put(name, code);
        names.put(code, name);
    }

    @Override
    public String name(int code) {
        return names.get(code);
    }

    @Override
    public int value(String name) {
        Integer code = codes.get(name);
        return code == null ? -1 : code;
    }
}
