package ads.media;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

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
        ArrayList all = new ArrayList(this.map.entries);
        all.addAll(this.map.overflow.entrySet());
        return Collections.unmodifiableList(all).iterator();
    }
}
