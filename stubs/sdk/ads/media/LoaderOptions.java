// Stand-in for the ads SDK's ad loader options held by AdRequestConfig.
package ads.media;

public class LoaderOptions {
}
