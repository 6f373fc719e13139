/*
 * Checks SortedArrayMap, which keeps up to maxSize of its smallest keys in a sorted array and the
 * rest in an overflow map. filled inserts the keys out of order so the sorting is exercised, and
 * listKeys reads only the array part; the tests check the split after puts and removals, removal
 * through the views, equality and hashing against TreeMap, and immutability.
 */
package ads.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SortedArrayMapTest {
    static final int[] KEYS = {5, 1, 9, 3, 7};

    static SortedArrayMap filled(int maxSize) {
        SortedArrayMap map = new SortedArrayMap(maxSize);
        for (int key : KEYS) {
            map.put(key, "v" + key);
        }
        return map;
    }

    static List<Object> listKeys(SortedArrayMap map) {
        List<Object> keys = new ArrayList<>();
        for (int i = 0; i < map.entryCount(); i++) {
            keys.add(map.getArrayEntry(i).getKey());
        }
        return keys;
    }

    @Test
    public void smallestKeysStayInListAndTheRestOverflow() {
        SortedArrayMap map = filled(3);
        // With maxSize 3 the keys 5, 1, 9, 3, 7 split into 1, 3, 5 in the array and 7, 9 in
        // overflow; lookups find keys in both parts.
        assertEquals(Arrays.asList(1, 3, 5), listKeys(map));
        assertEquals(Arrays.asList(7, 9), new ArrayList<>(map.overflow.keySet()));
        assertEquals("v3", map.get(3));
        assertEquals("v9", map.get(9));
        assertTrue(map.containsKey(7));
        assertFalse(map.containsKey(4));
        // Replacing an existing key returns the old value and leaves the size at 5, counting both
        // parts.
        assertEquals("v5", map.put(5, "w"));
        assertEquals("w", map.get(5));
        assertEquals(5, map.size());
    }

    @Test
    public void removeRefillsListFromOverflow() {
        SortedArrayMap map = filled(3);
        assertEquals("v1", map.remove(1));
        // Removing 1 pulls the smallest overflow key, 7, into the array.
        assertEquals(Arrays.asList(3, 5, 7), listKeys(map));
        assertEquals(Arrays.asList(9), new ArrayList<>(map.overflow.keySet()));
        assertEquals("v9", map.remove(9));
        assertNull(map.remove(4));
        assertEquals(3, map.size());
    }

    @Test
    public void removalThroughViewsLeavesWhatRemoveLeaves() {
        SortedArrayMap expected = filled(3);
        // Removing 3 refills the array with 7; removing 9 then empties the overflow, leaving 1, 5,
        // 7 in the array.
        expected.remove(3);
        expected.remove(9);
        SortedArrayMap viaKeys = filled(3);
        assertTrue(viaKeys.keySet().remove(3)); // an array key
        assertTrue(viaKeys.keySet().remove(9)); // an overflow key
        SortedArrayMap viaIterator = filled(3);
        for (Iterator it = viaIterator.entrySet().iterator(); it.hasNext(); ) {
            Object key = ((Map.Entry) it.next()).getKey();
            if (key.equals(3) || key.equals(9)) it.remove();
        }
        TreeMap<Integer, String> tree = new TreeMap<>(Map.of(1, "v1", 5, "v5", 7, "v7"));
        for (SortedArrayMap map : new SortedArrayMap[]{viaKeys, viaIterator}) {
            assertEquals(listKeys(expected), listKeys(map));
            // Removal through keySet or the entry iterator must leave the same split, not only the
            // same mappings.
            assertEquals(new ArrayList<>(expected.overflow.keySet()), new ArrayList<>(map.overflow.keySet()));
            assertEquals(tree, map);
        }
        SortedArrayMap cleared = filled(3);
        // Clearing the entry set empties both parts.
        cleared.entrySet().clear();
        assertTrue(cleared.isEmpty());
        viaKeys.makeImmutable();
        // Once immutable, removal through keySet and the entry iterator is refused and the
        // contents stay.
        assertThrows(UnsupportedOperationException.class, () -> viaKeys.keySet().remove(1));
        Iterator it = viaKeys.entrySet().iterator();
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
        assertEquals(tree, viaKeys);
    }

    @Test
    public void iteratesInKeyOrderAndEqualsTreeMapAndOtherSplits() {
        SortedArrayMap map = filled(3);
        TreeMap<Integer, String> tree = new TreeMap<>();
        for (int key : KEYS) {
            tree.put(key, "v" + key);
        }
        assertEquals("{1=v1, 3=v3, 5=v5, 7=v7, 9=v9}", map.toString());
        assertEquals(tree, map);
        assertEquals(map, tree);
        assertEquals(tree.hashCode(), map.hashCode());
        SortedArrayMap other = filled(1);
        // filled(1) keeps only key 1 in the array and 3, 5, 7, 9 in overflow, yet it equals
        // filled(3) with the same hash, because equality ignores the split.
        assertEquals(map, other);
        assertEquals(other, map);
        assertEquals(map.hashCode(), other.hashCode());
        // A changed value at key 9 breaks equality in both directions.
        other.put(9, "x");
        assertNotEquals(map, other);
        assertNotEquals(filled(3), other);
    }

    @Test
    public void immutableMapRejectsChangesButStillIterates() {
        SortedArrayMap map = filled(3);
        map.makeImmutable();
        assertThrows(UnsupportedOperationException.class, () -> map.put(2, "v2"));
        assertThrows(UnsupportedOperationException.class, () -> map.remove(1));
        // setValue on an entry is refused too, not only put and remove.
        assertThrows(UnsupportedOperationException.class, () -> ((Map.Entry) map.entrySet().iterator().next()).setValue("x"));
        // Reading still works: toString lists the keys in order across both parts.
        assertEquals("{1=v1, 3=v3, 5=v5, 7=v7, 9=v9}", map.toString());
        assertEquals(filled(3), map);
    }
}
