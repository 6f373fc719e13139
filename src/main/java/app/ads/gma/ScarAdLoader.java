/*
 * Contract for loading interstitial and rewarded ads. Each method takes an Android context, the
 * request that names the placement, and a handler of the matching ad type that the implementation
 * reports results to.
 */
package app.ads.gma;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.ads.gma.ad.AdRequest;

public interface ScarAdLoader {

    /**
     * 加载插页广告。
     *
     * @param context   放置广告的上下文
     * @param adRequest 要加载的广告
     * @param handler   插页广告的处理程序
     */
    void loadInterstitialAd(Context context,
                            AdRequest adRequest,
                            ScarInterstitialAdHandler handler);

    /**
     * 加载激励广告。
     *
     * @param context    放置广告的上下文
     * @param rewardedAd 要加载的广告
     * @param handler    激励广告的处理程序
     */
    void loadRewardedAd(Context context,
                        AdRequest rewardedAd,
                        ScarRewardedAdHandler handler);
}
