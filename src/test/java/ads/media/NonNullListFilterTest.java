/*
 * Filters a list holding nulls at the front and in the middle through NonNullListFilter.INSTANCE
 * as a Transformer, expecting the non-null items in order and the input list unchanged.
 */
package ads.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NonNullListFilterTest {
    @Test
    public void dropsNullsKeepsOrderAndLeavesInputAlone() {
        Item first = new Item();
        Item second = new Item();
        List<Item> input = Arrays.asList(null, first, null, second);
        Transformer transformer = NonNullListFilter.INSTANCE;
        assertEquals(Arrays.asList(first, second), transformer.transform(input));
        assertEquals(Arrays.asList(null, first, null, second), input);
    }
}
