/*
 * A mutable key-value pair bound to the SortedArrayMap that owns it. Reads go straight to its
 * fields, while setValue first runs the map's mutability check, so writes through the entry obey
 * the same frozen state as the map.
 */
package ads.media;

import java.util.Map;

/**
 * One entry of SortedArrayMap's sorted list. It equals any Map.Entry with an equal key and value,
 * and hashes as Map.Entry requires, so the map compares and hashes like any other map.
 */
public final class ArrayMapEntry implements Map.Entry {
    public final SortedArrayMap map;
    public final Comparable key;
    /**
     * Not final, because setValue replaces it in place and the map's list sees the change without
     * any re-insertion.
     */
    public Object value;

    public ArrayMapEntry(SortedArrayMap map, Comparable key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        this.map.checkMutable();
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return equal(this.key, entry.getKey()) && equal(this.value, entry.getValue());
    }

    @Override
    public final int hashCode() {
        // A null key or value contributes 0, so an entry whose key and value have equal hashes
        // hashes to 0.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
