/*
 * Checks that WeakListener passes the weakly held target, not the event source, to its handler
 * while the target lives, and unregisters itself once the target is gone.
 */
package ads.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WeakListenerTest {
    @Test
    public void handsTargetOnAndUnregistersOnceTargetIsCollected() {
        Object target = new Object();
        WeakReference<Object> reference = new WeakReference<>(target);
        List<Object> received = new ArrayList<>();
        List<Object> unregistered = new ArrayList<>();
        // The unregister callback records the event name and handler it receives, so the test can
        // see the listener remove itself under "ev".
        WeakListener listener = new WeakListener((eventName, handler) -> unregistered.addAll(Arrays.asList(eventName, handler)),
                reference, "ev", (source, map) -> received.add(source));
        listener.handle("source", Collections.emptyMap());
        assertEquals(Arrays.asList(target), received);
        assertEquals(0, unregistered.size());
        // Clearing the reference acts like collection of the target; the next event must skip the
        // handler and unregister exactly once.
        reference.clear();
        listener.handle("source", Collections.emptyMap());
        assertEquals(1, received.size());
        assertEquals(Arrays.asList("ev", listener), unregistered);
    }
}
