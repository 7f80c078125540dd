/*
 * Holds an asset's id, product code and display name, with productCode returning the same field as
 * getCode. Equality and hashing use only id and code, so two instances that differ only in name
 * are equal, hash alike and act as one key in a hash map.
 */
package com.vendor.plugin.core;

import java.util.Objects;

// Identifies a product or plug-in asset: its id, its product code and its display name.
public class AssetId {
    private final String id;
    private final String code;
    private final String name;

    public AssetId(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String productCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AssetId)) {
            return false;
        }
        AssetId other = (AssetId) o;
        return Objects.equals(id, other.id) && Objects.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, which keeps equal objects with equal hash
        // codes.
        return Objects.hash(id, code);
    }
}
