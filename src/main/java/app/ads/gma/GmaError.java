/*
 * Ad error in the "GMA" domain, keyed by a GmaErrorCode. The factories put the placement id into a
 * message and pass the placement id, request id and that same message as arguments, in that order,
 * so handlers can read them by position.
 */
package app.ads.gma;

import app.ads.gma.ad.AdRequest;

public class GmaError extends BaseAdError {

    public GmaError(GmaErrorCode errorCode, Object... arguments) {
        // The description is left null, so getDescription returns null for errors built this way.
        super(errorCode, null, arguments);
    }

    public GmaError(GmaErrorCode errorCode, String errorMessage, Object... arguments) {
        super(errorCode, errorMessage, arguments);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    public static GmaError notLoadedError(AdRequest request) {
        // For example, a request with placementId "video" gives "Cannot show ad that is not loaded
        // for placement video".
        String message = String.format("Cannot show ad that is not loaded for placement %s",request.placementId);
        return new GmaError(GmaErrorCode.AD_NOT_LOADED_ERROR, message,
                request.placementId, request.requestId, message);
    }

    public static GmaError missingQueryInfoError(AdRequest request) {
        String message = String.format("Missing queryInfoMetadata for ad %s", request.placementId);
        return new GmaError(GmaErrorCode.QUERY_NOT_FOUND_ERROR, message,
                request.placementId, request.requestId, message);
    }
}
