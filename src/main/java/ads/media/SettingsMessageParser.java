/*
 * A stateless MessageParser with no fields and a no-argument constructor that does nothing.
 */
package ads.media;

/**
 * The parser SettingsMessage hands out for operation 7. It is created before the default
 * instance, so it does not read it.
 */
public final class SettingsMessageParser implements MessageParser {
    public SettingsMessageParser() {
    }
}
