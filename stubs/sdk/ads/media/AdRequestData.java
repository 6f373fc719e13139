// Stand-in for the ads SDK's ad request data of a session.
package ads.media;

public class AdRequestData {
}
