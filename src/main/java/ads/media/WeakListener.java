/*
 * MessageHandler that holds its target only through a WeakReference and forwards each event to the
 * wrapped listener. It needs the registry and eventName so it can remove itself from the same
 * registration it was added under.
 */
package ads.media;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakListener implements MessageHandler {
    public final HandlerRegistry listenerRegistry;
    public final WeakReference listenerRef;
    public final String eventName;
    public final MessageHandler listener;

    public WeakListener(HandlerRegistry listenerRegistry, WeakReference listenerRef, String eventName, MessageHandler listener) {
        this.listenerRegistry = listenerRegistry;
        this.listenerRef = listenerRef;
        this.eventName = eventName;
        this.listener = listener;
    }

    // Unregisters itself once the referenced target has been collected.
    @Override
    public final void handle(Object source, Map map) {
        Object target = this.listenerRef.get();
        if (target == null) {
            this.listenerRegistry.unregister(this.eventName, this);
        } else {
            // The incoming source argument is ignored, and the referenced target is passed as the
            // source instead.
            this.listener.handle(target, map);
        }
    }
}
