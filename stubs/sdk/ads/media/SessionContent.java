// Stand-in for the ads SDK's content of a session.
package ads.media;

public class SessionContent {
}
