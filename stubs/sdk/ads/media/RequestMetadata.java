// Stand-in for the ads SDK's request metadata; AdRequestConfig takes its own copy of the builder's (null allowed).
package ads.media;

public final class RequestMetadata {
    public RequestMetadata(RequestMetadata source) {
    }
}
