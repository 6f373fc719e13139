/*
 * Callback that receives an ad error of the handler's declared type.
 */
package app.ads.gma;

public interface ErrorHandler<T extends AdErrorInfo> {

    void handleError(T error);
}
