// Stand-in for the ads SDK's GMA ad request: its placement and request ids.
package app.ads.gma.ad;

public class AdRequest {
    public String placementId;
    public String requestId;

    public AdRequest(String placementId, String requestId) {
        this.placementId = placementId;
        this.requestId = requestId;
    }
}
