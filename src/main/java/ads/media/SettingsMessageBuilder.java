/*
 * An empty type: no fields, no methods, and a constructor that ignores its argument.
 */
package ads.media;

/**
 * The builder SettingsMessage.newBuilder() hands out. The constructor's argument is an access
 * marker and is always null.
 */
public final class SettingsMessageBuilder {
    public SettingsMessageBuilder(Object accessMarker) {
    }
}
