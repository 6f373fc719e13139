/*
 * Two constants with no fields or methods; their ordinals follow declaration order, 0 then 1.
 */
package app.ads.gma;

/**
 * The categories of GmaError.
 */
public enum GmaErrorCode {
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR
}
