/*
 * Checks that PendingCounter runs onIdle only when releases bring the acquire count back to zero:
 * two acquires need two releases before the callback fires once.
 */
package app.ads.gma;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PendingCounterTest {
    @Test
    public void idleCallbackRunsWhenTheLastPendingWorkIsReleased() {
        PendingCounter counter = new PendingCounter();
        int[] idle = {0};
        counter.onIdle = () -> idle[0]++;
        counter.acquire();
        counter.acquire();
        counter.release();
        assertEquals(0, idle[0]);
        counter.release();
        assertEquals(1, idle[0]);
    }
}
