/*
 * Map with Comparable keys that keeps up to maxSize entries in a sorted list searched by binary
 * search and stores the rest in a TreeMap overflow. put and remove keep every list key below every
 * overflow key. The overflow is non-empty only while the list is full. Both start as shared empty
 * collections and are replaced by real ones on first insert. makeImmutable sets a flag that makes
 * each mutating method throw UnsupportedOperationException.
 */
package ads.media;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SortedArrayMap extends AbstractMap {
    public static final int DEFAULT_SIZE = 0;
    public final int maxSize;
    /**
     * Sorted ArrayMapEntry objects holding the smallest keys; at most maxSize entries.
     */
    public List entries;
    /**
     * Larger keys beyond the list; this is a TreeMap while mutable and non-empty.
     */
    public Map overflow;
    public boolean immutable;
    /**
     * Created on the first entrySet call and reused after that.
     */
    public volatile EntrySet entrySetView;
    public Map descendingOverflowView;

    public SortedArrayMap(int maxSize) {
        this.maxSize = maxSize;
        this.entries = Collections.emptyList();
        this.overflow = Collections.emptyMap();
        this.descendingOverflowView = Collections.emptyMap();
    }

    /**
     * Wraps non-empty overflow maps as unmodifiable and sets the flag that checkMutable tests;
     * calling it again does nothing.
     */
    public void makeImmutable() {
        if (!this.immutable) {
            this.overflow = this.overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflow);
            this.descendingOverflowView = this.descendingOverflowView.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflowView);
            this.immutable = true;
        }
    }

    @Override
    public final int size() {
        return this.entries.size() + this.overflow.size();
    }

    @Override
    public final boolean containsKey(Object key) {
        Comparable comparable = (Comparable) key;
        // The overflow is checked only after the sorted list misses.
        return findIndex(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    @Override
    public final Object get(Object key) {
        Comparable comparable = (Comparable) key;
        int index = findIndex(comparable);
        if (index >= 0) {
            return ((ArrayMapEntry) this.entries.get(index)).value;
        }
        return this.overflow.get(comparable);
    }

    @Override
    public final Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int index = findIndex(comparable);
        if (index >= 0) {
            return removeArrayEntry(index);
        }
        // Skips the overflow lookup when the overflow is empty.
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    // Binary search over the sorted array; a miss returns -(insertion point + 1).
    public final int findIndex(Comparable comparable) {
        // Fast path: a key above the last entry returns -(size + 1) at once. With keys 10, 20, 30,
        // key 40 gives -4, which is insertion point 3.
        int size = this.entries.size() - 1;
        if (size >= 0) {
            int compareTo = comparable.compareTo(((ArrayMapEntry) this.entries.get(size)).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i = 0;
        while (i <= size) {
            // With keys 10, 20, 30 and key 15, the search checks 20 and then 10 and ends with i =
            // 1, returning -2.
            int i2 = (i + size) / 2;
            int compareTo2 = comparable.compareTo(((ArrayMapEntry) this.entries.get(i2)).key);
            if (compareTo2 < 0) {
                size = i2 - 1;
            } else if (compareTo2 <= 0) {
                return i2;
            } else {
                i = i2 + 1;
            }
        }
        return -(i + 1);
    }

    @Override
    public final Set entrySet() {
        // The entries of the list and the overflow are reached only through this view, so equals
        // compares the whole map through it when the list lengths differ.
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySet(this);
        }
        return this.entrySetView;
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = findIndex(key);
        if (index >= 0) {
            ArrayMapEntry entry = (ArrayMapEntry) this.entries.get(index);
            entry.map.checkMutable();
            Object oldValue = entry.value;
            entry.value = value;
            return oldValue;
        }
        checkMutable();
        // The initial shared empty list cannot grow, so it is replaced by an ArrayList with
        // capacity maxSize before the first add.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(this.maxSize);
        }
        int i = -(index + 1);
        // An insertion point at or after maxSize means the key sorts after a full list, so it goes
        // to the overflow, replacing any existing overflow entry.
        if (i >= this.maxSize) {
            return getOverflowMap().put(key, value);
        }
        // A full list gives up its largest entry to the overflow to make room. With maxSize 2 and
        // keys 1 and 2, putting 0 moves 2 into the overflow.
        if (this.entries.size() == this.maxSize) {
            ArrayMapEntry lastEntry = (ArrayMapEntry) this.entries.remove(this.maxSize - 1);
            getOverflowMap().put(lastEntry.key, lastEntry.value);
        }
        this.entries.add(i, new ArrayMapEntry(this, key, value));
        return null;
    }

    public final Object removeArrayEntry(int i) {
        checkMutable();
        Object value = ((ArrayMapEntry) this.entries.remove(i)).value;
        // The smallest overflow entry, which comes first in the TreeMap, is appended at the end of
        // the list, so the list stays sorted and full.
        if (!this.overflow.isEmpty()) {
            Iterator it = getOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entries.add(new ArrayMapEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return value;
    }

    public final SortedMap getOverflowMap() {
        checkMutable();
        // The first overflow insert replaces the empty map with a TreeMap and its descending view
        // together, so the two stay in step.
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.descendingOverflowView = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final Map.Entry getArrayEntry(int i) {
        return (Map.Entry) this.entries.get(i);
    }

    public final int entryCount() {
        return this.entries.size();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Other maps are compared by the generic AbstractMap rule.
        if (!(other instanceof SortedArrayMap)) {
            return super.equals(other);
        }
        SortedArrayMap sortedArrayMap = (SortedArrayMap) other;
        int size = size();
        if (size != sortedArrayMap.size()) {
            return false;
        }
        int entryCount = entryCount();
        // The same size with different list lengths, for example when maxSize differs, falls back
        // to comparing the full entry sets.
        if (entryCount != sortedArrayMap.entryCount()) {
            return entrySet().equals(sortedArrayMap.entrySet());
        }
        // With equal list lengths the list entries are compared in sorted order, and the overflows
        // only when they hold entries.
        for (int i = 0; i < entryCount; i++) {
            if (!getArrayEntry(i).equals(sortedArrayMap.getArrayEntry(i))) {
                return false;
            }
        }
        if (entryCount != size) {
            return this.overflow.equals(sortedArrayMap.overflow);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the list entries' hashes and adds the overflow's hash only when it is non-empty.
        int entryCount = entryCount();
        int i = 0;
        for (int i2 = 0; i2 < entryCount; i2++) {
            i += ((ArrayMapEntry) this.entries.get(i2)).hashCode();
        }
        return this.overflow.size() > 0 ? i + this.overflow.hashCode() : i;
    }
}
