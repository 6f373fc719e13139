/*
 * Abstract base for the ad loaders, holding their shared state: the error handler, a concurrent
 * placement-to-ad map, the ad that ShowAdRunnable shows, and a signal loader.
 */
package app.ads.gma;

import app.ads.gma.ad.AdWrapper;
import app.ads.gma.signals.SignalLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdManager implements ScarAdLoader  {


    public ErrorHandler errorHandler;

    public Map<String, AdWrapper> adsByPlacement = new ConcurrentHashMap<>();

    public AdWrapper currentAd;
    public SignalLoader signalLoader;

    public BaseAdManager(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }



}
