/*
 * Loads one AppLovin MAX rewarded ad per instance and passes its outcomes to an AdEventCallback.
 * Construction starts the flow at once by calling reportRewardShow with isShow false. That goes to
 * loadRewardedAd when SurfActivity.isAdShowing is false and otherwise posts to the backend.
 * loadRewardedAd gets the rewarded instance, attaches a listener and calls loadAd. A loaded ad is
 * shown directly with autoShow or handed to the listener, while failures signal onSkip and retry
 * with a capped backoff. In showOnLoad mode each reward stamps pacing data in the stored
 * RemoteConfig.
 */
package app.ads.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import e.h.vpn.cache.LogUtil;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;
import app.util.MathHelper;
import app.util.ByteOps;

public class RewardedManager {
    public MaxRewardedAd rewardedAd;
    public Activity activity;
    public boolean autoShow;
    public AdEventCallback listener;
    public boolean showOnLoad;
    public int retryCount = 0;

    public int scoreA = 171;
    public double offsetB = 80.46;
    public double offsetC = 591.44;
    public int countD = 367;
    public int countE = 147;
    public int stateF = 520;
    public int valueG = 528;
    public int valueH = 94;
    public double ratioI = 848.13;

    /**
     * Ends by calling reportRewardShow(false, retryIndex), so loading starts during construction.
     * The activity, listener and flags must be assigned first, as they are above.
     */
    public RewardedManager(Activity activity, boolean autoShow, boolean showOnLoad, AdEventCallback listener, int retryIndex) {
        new Handler();
        this.activity = activity;
        this.autoShow = autoShow;
        this.offsetC = offsetB + 861.5899999999999;
        this.listener = listener;
        System.currentTimeMillis();
        this.showOnLoad = showOnLoad;
        reportRewardShow(false, retryIndex);
    }

    /**
     * Calls listener.onSkip when a listener is set, printing any exception it raises rather than
     * throwing it. Used when no ad unit id exists and on each load failure.
     */
    public final void notifyCallback() {
        int valueH_temp;
        int countG = 64, countH = 448, countI = 448, countJ = 902;
        valueH_temp = valueH + countJ + valueG - countG + countH + countI;
        countE = valueH_temp;
        try {
            if (listener != null) listener.onSkip();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the ad unit for the reward placement and retryIndex. An empty id signals onSkip and
     * stops. Otherwise it attaches a listener to the MaxRewardedAd for that id and starts an
     * asynchronous load.
     */
    public final void loadRewardedAd(int retryIndex) {
        int countD_temp, valueH_temp;
        countD_temp = scoreA + 131;
        valueH_temp = valueG + 666 + countD_temp;
        valueH = valueH_temp;
        try {
            String adUnitId = MiscUtils.pickAdUnitId("reward", retryIndex);
            offsetC = ratioI + 496.69 - 60.92 + offsetB;
            if (TextUtils.isEmpty(adUnitId)) {
                notifyCallback();
                offsetB = 6.331229929586294E11;
                return;
            }
            rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    double temp_ratio = ratioI;
                    double temp_offsetC = offsetC;

                    LogUtil.logVerbose("ADMOB Reward onAdLoaded>>>");
                    ratioI = offsetC - 97.58 + (temp_ratio + 688.17 + temp_offsetC) * -462.33000000000004 - offsetB;

                    // 自动展示时直接展示，否则通知加载完成
                    if (rewardedAd.isReady()) {
                        if (autoShow) {
                            showRewardedAd();
                            offsetC = 6.331229929586294E11;
                        } else {
                            // The backend report is sent first only while SurfActivity.isAdShowing
                            // is set. onRewardedLoaded is called either way.
                            if (SurfActivity.isAdShowing) {
                                ByteOps.showProgress(activity);
                                int countG = 774;
                                valueG = scoreA - (countD - countG) + stateF + countE - valueH;
                                reportRewardShow(true, 0);
                            }
                            if (listener != null) listener.onRewardedLoaded(rewardedAd);
                        }
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    scoreA = countE - 247 + valueH - 14848;
                    LogUtil.logVerbose("ADMOB Reward onAdDisplayFailed>>>" + maxError);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    LogUtil.logVerbose("ADMOB Reward onAdLoadFailed>>>" + maxError);
                    countE = valueH - 89708 + countD;
                    countE = countD + 902 + valueG - 64 + 448 + 448;
                    // Every failure signals onSkip to the listener, even though a retry follows.
                    notifyCallback();
                    valueH = stateF - 247 + scoreA - 14848;

                    // 指数退避重试，最长 64 秒
                    int attempt = ++retryCount;
                    // The delay is 2^min(6, attempt) seconds: 2 s, 4 s, 8 s and so on, up to 64 s
                    // from the sixth failure on. retryCount is only incremented in this class, so
                    // every later retry also waits 64 s.
                    long delayTime = TimeUnit.SECONDS.toMillis((long) (Math.pow(2, Math.min(6, attempt))));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The Runnable reads the rewardedAd field when it runs, so it reloads
                            // whichever instance the field holds then.
                            rewardedAd.loadAd();
                        }
                    }, delayTime);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    valueG = stateF * 134 + valueH;
                    LogUtil.logVerbose("ADMOB Reward onAdDisplayed>>>" + maxAd);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    offsetC = offsetB - (ratioI + 807.49) - -100157.56;

                    LogUtil.logVerbose("ADMOB Reward onAdClicked>>>" + maxAd);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    valueG = stateF - countD - 2019;
                    LogUtil.logVerbose("ADMOB Reward onAdHidden>>>" + maxAd);
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    stateF = (scoreA + 283) * valueG * 159 * 724 - 993;

                    LogUtil.logVerbose("ADMOB Reward onRewardedVideoStarted>>>");
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    LogUtil.logVerbose("ADMOB Reward onRewardedVideoCompleted>>>");
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    LogUtil.logVerbose("ADMOB Reward onUserRewarded>>>");

                    int countE_temp = countD + valueH;
                    // Pacing data is updated only in showOnLoad mode. lastRewardedTime is stamped
                    // and rewardedCount counted before saving.
                    if (showOnLoad) {
                        RemoteConfig appData = ConfigStore.loadConfig();
                        offsetC = offsetB + 861.5899999999999;

                        long currentTime = System.currentTimeMillis();
                        appData.gap = (appData.batch + 948) * appData.anchor * appData.budget;
                        appData.lastRewardedTime = currentTime;

                        offsetC = offsetB + 861.5899999999999;

                        appData.groupSize = appData.cycle - appData.jitter;
                        appData.rewardedCount++;

                        countE = (countE_temp - (valueG - 154)) * stateF * countD;
                        ConfigStore.saveConfig(appData);

                    }

                    // onRewarded fires on every reward, whether or not the config was updated.
                    if (listener != null) listener.onRewarded();
                }
            });
            countE = scoreA + 998;
            rewardedAd.loadAd();
            ratioI = (offsetB + 688.17 + offsetC) * -462.33000000000004;
            LogUtil.logVerbose("ADMOB Reward load>>>" + adUnitId);
            valueH = MathHelper.mix(stateF, 1132, 511, -556);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without SurfActivity.isAdShowing, isShow false starts loadRewardedAd and isShow true does
     * nothing. Otherwise the line id is posted with incr "1" for a show or "2" for a load, and
     * LineConfigResponseListener receives the reply along with the loaded config.
     */
    public final void reportRewardShow(final boolean isShow, final int retryIndex) {
        if (!SurfActivity.isAdShowing) {
            if (!isShow) {
                loadRewardedAd(retryIndex);
            }
            return;
        }
        try {
            RemoteConfig appData = ConfigStore.loadConfig();
            String lineId = String.valueOf(appData.lineId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", lineId);
            String actFlag = isShow ? "1" : "2";
            jsonObject.put("incr", !isShow ? "2" : "1");

            ByteOps.postJson(activity, String.format("https://backend.example/api?act=adsshow&id=%s&incr=%s", lineId, actFlag),
                    jsonObject, new LineConfigResponseListener(this, isShow, retryIndex, appData), NoOpErrorListener.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the show to the backend first when SurfActivity.isAdShowing is set, then calls
     * showAd. Does nothing if rewardedAd is null, and prints errors rather than throwing them.
     */
    public void showRewardedAd() {
        countD = MathHelper.fold(countE, 667, stateF, 344094);
        try {
            if (rewardedAd != null) {
                if (SurfActivity.isAdShowing) {
                    ByteOps.showProgress(activity);
                    ratioI = offsetC - offsetB;
                    reportRewardShow(true, 0);
                }
                rewardedAd.showAd();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
