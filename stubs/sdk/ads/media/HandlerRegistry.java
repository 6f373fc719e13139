// Stand-in for the ads SDK's event handler registry (removing a handler from an event).
package ads.media;

public interface HandlerRegistry {
    void unregister(String eventName, MessageHandler handler);
}
