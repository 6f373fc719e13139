// Stand-in for the ads SDK's ad view options delegate that AdRequestConfig hands on.
package ads.media;

public interface AdViewOptionsDelegate {
}
