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
        assertEquals(Arrays.asList(1, 3, 5), listKeys(map));
        assertEquals(Arrays.asList(7, 9), new ArrayList<>(map.overflow.keySet()));
        assertEquals("v3", map.get(3));
        assertEquals("v9", map.get(9));
        assertTrue(map.containsKey(7));
        assertFalse(map.containsKey(4));
        assertEquals("v5", map.put(5, "w"));
        assertEquals("w", map.get(5));
        assertEquals(5, map.size());
    }

    @Test
    public void removeRefillsListFromOverflow() {
        SortedArrayMap map = filled(3);
        assertEquals("v1", map.remove(1));
        assertEquals(Arrays.asList(3, 5, 7), listKeys(map));
        assertEquals(Arrays.asList(9), new ArrayList<>(map.overflow.keySet()));
        assertEquals("v9", map.remove(9));
        assertNull(map.remove(4));
        assertEquals(3, map.size());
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
        assertEquals(map, other);
        assertEquals(other, map);
        assertEquals(map.hashCode(), other.hashCode());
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
        assertThrows(UnsupportedOperationException.class, () -> ((Map.Entry) map.entrySet().iterator().next()).setValue("x"));
        assertEquals("{1=v1, 3=v3, 5=v5, 7=v7, 9=v9}", map.toString());
        assertEquals(filled(3), map);
    }
}
