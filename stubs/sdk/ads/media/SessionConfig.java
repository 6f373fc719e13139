// Stand-in for the ads SDK's session configuration.
package ads.media;

public class SessionConfig {
}
