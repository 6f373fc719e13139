/*
 * Counts outstanding operations. Each release decrements the count and, at zero or below, runs
 * onIdle on the releasing thread while the lock is still held.
 */
package app.ads.gma;

public class PendingCounter {

    public int pendingCount;
    public Runnable onIdle;

    public PendingCounter() {
        pendingCount = 0;
    }

    public synchronized void acquire() {
        pendingCount++;
    }

    public synchronized void release() {
        pendingCount--;
        // Uses <= rather than ==, so an extra release that drives the count below zero still
        // triggers onIdle again.
        if (pendingCount <= 0 && onIdle != null) {
            onIdle.run();
        }
    }
}
