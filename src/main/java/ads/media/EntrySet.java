/*
 * A Set view over a SortedArrayMap: size asks the map on every call. iterator instead takes a
 * snapshot of the sorted list plus the overflow entries at the moment it is called, and walks that
 * copy.
 */
package ads.media;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The entry set of a SortedArrayMap: the list entries in order, then the overflow entries in
 * ascending key order. It reads the map's fields directly, so it still iterates after makeImmutable.
 */
public final class EntrySet extends AbstractSet {
    public final SortedArrayMap map;

    public EntrySet(SortedArrayMap map) {
        this.map = map;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final Iterator iterator() {
        // Copying first means removals made through the iterator, which reshuffle the map's list
        // and overflow, never disturb the walk; entries added to the map after this point are not
        // seen by this iterator.
        ArrayList all = new ArrayList(this.map.entries);
        all.addAll(this.map.overflow.entrySet());
        Iterator copy = all.iterator();
        return new Iterator() {
            // The key is taken when the entry is returned: removing an overflow key can move
            // another key into a TreeMap entry that was already returned.
            public Object lastKey;

            @Override
            public boolean hasNext() {
                return copy.hasNext();
            }

            @Override
            public Object next() {
                Map.Entry entry = (Map.Entry) copy.next();
                this.lastKey = entry.getKey();
                return entry;
            }

            // Through the map's own remove, which refills the list from the overflow and
            // refuses once the map is immutable.
            @Override
            public void remove() {
                EntrySet.this.map.remove(this.lastKey);
            }
        };
    }
}
