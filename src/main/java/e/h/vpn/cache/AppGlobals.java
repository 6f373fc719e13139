/*
 * Process-wide static state: one cached thread pool for background work, a fixed table of names,
 * three ad switches that start off, an ad-free flag and a banner refresh limit of five.
 */
package e.h.vpn.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppGlobals {

    /**
     * A cached pool creates threads on demand and reuses idle ones, so submitted tasks do not wait
     * in a queue.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static final String[] lookupNames = {"cjruud", "mpylz", "qme", "tmkbbcs", "jugssl", "algads", "yztp", "aepvcc", "dilv",
            "lgqasdi", "ggqyn", "ax", "jkhk", "uyqgdi", "ig", "tou", "qb", "fcvmdng", "eri", "ifgvy", "xqnw", "dvoh",
            "vdomv", "ud", "rspzm", "sfks", "id"};

    public static boolean tipInterstitialEnabled = false;

    public static boolean linePopAdEnabled = false;

    public static boolean lineRewardTipEnabled = false;

    public static boolean adFree;

    public static int bannerRefreshLimit = 5;
}
