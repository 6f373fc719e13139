// Stand-in for the ads SDK's GMA signals loader (type only).
package app.ads.gma.signals;

public interface SignalLoader {
}
