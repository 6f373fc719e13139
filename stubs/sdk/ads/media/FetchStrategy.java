// Stand-in for the ads SDK's fetch strategy held by AdRequestConfig.
package ads.media;

public class FetchStrategy {
}
