/*
 * Transformer that takes a List and returns a new ArrayList holding its non-null elements in their
 * original order.
 */
package ads.media;

import java.util.ArrayList;
import java.util.List;

public final class NonNullListFilter implements Transformer {
    public static final NonNullListFilter INSTANCE = new NonNullListFilter();

    @Override
    public final Object transform(Object input) {
        // Input that is not a List fails this cast; null input throws when the loop starts.
        List<Item> list = (List) input;
        ArrayList result = new ArrayList();
        for (Item item : list) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
