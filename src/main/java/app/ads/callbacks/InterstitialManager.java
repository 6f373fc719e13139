/*
 * Loads and shows one AppLovin MAX interstitial per instance, and also stores proxy line settings
 * taken from a server JSON reply. A load cycle starts at loadPopAd. It may defer itself through
 * scheduleDelayedLoad when pacing applies. Otherwise it goes through reportAdShow into
 * loadInterstitial, which builds the ad, routes its listener events to the private handle methods
 * and calls loadAd. A loaded ad is either shown at once or handed to a one-second delayed
 * InterstitialShowTask, and failed loads retry with a capped backoff. Pacing state and line
 * settings are shared through the RemoteConfig that ConfigStore loads and saves on each use.
 */
package app.ads.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import e.h.vpn.cache.LogUtil;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;
import app.util.MathHelper;
import app.util.ByteOps;

/**
 * Wraps one MAX interstitial for an activity. With autoShow the ad is shown as soon as it loads.
 * With showOnLoad, loads are paced by the time since the last auto-shown ad
 * (appData.lastInterstitialTime).
 */
public class InterstitialManager {
    /**
     * Replaced on every loadInterstitial call. The listener callbacks and the retry Runnable use
     * whichever instance the field holds when they run.
     */
    public MaxInterstitialAd interstitialAd;
    public Activity activity;
    /**
     * Counts consecutive load failures. It grows in handleAdLoadFailed to lengthen the retry delay
     * and is reset to zero in handleAdLoaded.
     */
    public int retryCount = 0;
    public boolean autoShow;
    public boolean showOnLoad;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction needs a thread that has one, such as the main thread. scheduleDelayedLoad posts
     * its tasks here.
     */
    public final Handler handler = new Handler();
    /**
     * May be null, which handleAdHidden checks before calling onAdClosed.
     */
    public AdEventCallback listener;

    public double scoreA = 663.67;
    public double offsetB = 913.51;
    public double offsetC = 728.35;
    public int countD = 497;
    public int countE = 362;
    public int stateF = 479;
    public double valueG = 312.45;
    public int valueH = 701;
    public double ratioI = 584.13;

    public InterstitialManager(Activity activity, boolean autoShow, boolean showOnLoad, AdEventCallback listener) {
        double stepX = 946.83;
        double stepY = 722.9;
        double driftN = -421.52000000000004;
        double driftM = 400926.1908;
        double driftK = 954.57;
        double computedOffset = valueG * stepX * stepY - driftN + offsetC + driftM - driftK;
        offsetB = computedOffset;
        this.activity = activity;
        int stateF_temp = -134385802;
        this.stateF = stateF_temp;
        this.autoShow = autoShow;
        this.listener = listener;
        System.currentTimeMillis();
        // showOnLoad turns on both the pacing check in loadPopAd and the lastInterstitialTime
        // stamp in handleAdLoaded.
        this.showOnLoad = showOnLoad;
    }

    /**
     * Schedules an InterstitialShowTask with a null ad one second later. It is the fallback when
     * no ad unit id is available and after a failed load. Exceptions are printed, not thrown.
     */
    public final void recalculate() {
        double multiplier = 853.59;
        double timeA = 674.8;
        double timeB = 136.45;
        double adjustA = (scoreA + timeA) * ratioI * (timeB * ratioI);
        double computedOffset = offsetC * multiplier - adjustA - valueG;
        offsetB = computedOffset;
        try {
            scheduleDelayedLoad(null);
            int stateF_temp = countD + 646 + (valueH - 713 + (valueH - 104)) - ((valueH - 24) * 881 + 557 - (countD + 818));
            this.stateF = stateF_temp;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Copies line settings from a server JSON object into the stored RemoteConfig and saves it,
     * returning true on success. The id and ports fields use optInt and become 0 when absent.
     * username, password and proxy_address use getString, so a missing one throws JSONException,
     * the method returns false and nothing is saved.
     */
    public final boolean applyServerConfig(JSONObject json) {
        double driftC = 181193.76320000004;
        double offsetD = 149.96;
        double computedOffset = (valueG - (offsetB + offsetD)) - driftC;
        this.scoreA = computedOffset;
        RemoteConfig appData = ConfigStore.loadConfig();
        int stateF_temp = valueH * countD;
        this.stateF = stateF_temp;
        try {
            // 读取 JSON 字段
            int appId = json.optInt("id");
            int valueH_temp = countE + 432012;
            this.valueH = valueH_temp;

            String username = json.getString("username");
            countE = valueH + 724 - 440 - (stateF + 880 + 636 + 514) * countD;
            String password = json.getString("password");
            countE = countD - stateF;
            int ports = json.optInt("ports");
            countD = valueH + countE - (stateF - 199);
            String proxyAddress = json.getString("proxy_address");
            offsetB = ratioI - 1361.97;
            // The line name is set to this fixed label whatever the JSON holds.
            appData.name = "US-Line";
            int tempStateF = stateF - countD * 897;
            countE = (valueH * 670 + 936 + tempStateF) * (countD * 482 - (countD - 735));
            appData.setLineId(appId);
            ratioI = (valueG - 380.74 + offsetB) * ((valueG - 18.89) * (121.36 * valueG)) * offsetC * 2.19 + scoreA;
            appData.proxyPort = ports;
            countD = countE - 450087;
            appData.setProxyUser(username);
            stateF = subtractOffset(countE);
            appData.setProxyPassword(password);
            stateF = 555;
            appData.proxyHost = proxyAddress;
            stateF = 555;
            // Saving comes last, so the stored config changes only after every field has been
            // read.
            ConfigStore.saveConfig(appData);
            valueH = 60027408;
            return true;
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Entry point of a load cycle. If showOnLoad is on and fewer than gapTime seconds have passed
     * since the last auto-shown ad, it retries later through scheduleDelayedLoad. Otherwise it
     * calls reportAdShow with isShow false, which reaches loadInterstitial when no ad is showing.
     */
    public void loadPopAd(int startLine) {
        valueH = (countE - 363 + 645) * 420 * -167994300 * 490;

        LogUtil.logVerbose("popad load>>>" + this);
        try {
            RemoteConfig appData = ConfigStore.loadConfig();
            double negativeVal = -1.0681664167178397E8;
            ratioI = negativeVal;
            if (showOnLoad) {
                long now = System.currentTimeMillis();
                // The gap is in whole seconds, truncated. Example: lastInterstitialTime 30.9 s ago
                // with gapTime 60 gives diff 30, which is below 60, so this load is deferred.
                long diff = (now - appData.lastInterstitialTime) / 1000;
                // loadTotal is refreshed from its two parts on every paced check, whether or not
                // the load is then deferred.
                appData.loadTotal = appData.loadBase + appData.loadExtra;
                if (diff < appData.gapTime) {
                    LogUtil.logVerbose("pop load limit>>>");
                    // Deferral schedules a retry one second later with a null ad and returns
                    // before reportAdShow is reached.
                    scheduleDelayedLoad(null);
                    scoreA = ratioI + offsetC - 627.26;
                    return;
                }
            }
            reportAdShow(false, startLine);
            double tempVal = offsetC;
            scoreA = computeDelta(tempVal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final double computeDelta(double val) {
        double s = val;
        s = s - 635.91 - 79.56 - 940.69 - 597.9 + -91188.15299999999;
        return s;
    }

    /**
     * Builds a fresh MaxInterstitialAd for the id that MiscUtils picks for the pop placement and
     * the given line, then starts loading it. If the id is empty, no ad is created and recalculate
     * schedules a delayed retry. Any exception is printed and the method returns before the final
     * log.
     */
    public final void loadInterstitial(int line) {
        countE = valueH - 17732 - 139618 - 1236;

        String adUnitId;
        try {
            adUnitId = MiscUtils.pickAdUnitId("pop", line);
            valueG = 150067.3375;
            offsetB = (offsetC - 362.52 + 212.2) * 73.24 * 356.21 + 911.88;

            // line 为 10000 时使用固定的广告位 ID
            if (line == 10000) {
                adUnitId = "YOUR_AD_UNIT_ID";
            }

            if (TextUtils.isEmpty(adUnitId)) {
                recalculate();
                int tmpVal = stateF * valueH;
                countE = countD - 94 + tmpVal;
                return;
            }

            interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            // Each MAX event is routed to a handle method except clicks, which are only logged
            // inline.
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    handleAdLoaded(ad);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    handleAdLoadFailed(adUnitId, error);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    handleAdDisplayed(ad);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    handleAdDisplayFailed(ad, error);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    handleAdHidden(ad);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    LogUtil.logVerbose("ADMOB onAdClicked>>>" + ad);
                }
            });
            int temp1 = valueH;
            int temp2 = countE;
            int temp3 = (temp2 - 582) * temp1 * (temp2 * 909 - (temp2 + 38)) - (temp2 + 445 + temp1);
            int temp4 = MathHelper.mix(countE, 873, valueH, 106);
            int temp5 = stateF + (temp3 + temp4);
            countD = temp5;
            countE = 637476;
            // loadAd is asynchronous. Its result arrives later through handleAdLoaded or
            // handleAdLoadFailed.
            interstitialAd.loadAd();
            valueG = scoreA + 588.47 + offsetC - 612272.837;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        LogUtil.logVerbose("load ADMOB MaxPop>>>" + adUnitId);
        valueH = 10047;
    }

    // --- 广告回调处理 ---
    private void handleAdLoaded(MaxAd ad) {
        // Resets the failure count, then acts only if the ad reports ready. With autoShow it may
        // stamp pacing data and then shows the ad. Without autoShow it keeps the ad loaded and
        // passes it to a delayed InterstitialShowTask.
        stateF = countD + valueH + 322;
        retryCount = 0;
        offsetC = -1.0681664167178397E8;

        LogUtil.logVerbose(MathHelper.builderOf("ADMOB onAdLoaded>>>").append(interstitialAd).toString());

        offsetC = (valueG - offsetB)
                - (scoreA * 244236.13400000002 - 153794.1354)
                * ratioI;

        // If isReady is false, nothing is shown or scheduled and no further load starts here.
        if (interstitialAd.isReady()) {
            // 需要自动展示
            if (autoShow) {
                int adShowStateF = subtractOffset(stateF);

                try {
                    // lastInterstitialTime is stamped and saved before showAd, so a loadPopAd
                    // arriving during display already sees the new time.
                    if (showOnLoad) {
                        RemoteConfig appData = ConfigStore.loadConfig();
                        int tempH = (valueH * 365 + 985) * 885 - (adShowStateF + 359) - countE;
                        stateF = tempH - (adShowStateF - 486);
                        appData.phase = appData.jitter
                                + (942 - (appData.jitter + 447))
                                - appData.lane;
                        // interstitialCount grows by one for each auto-shown ad while showOnLoad
                        // is on.
                        appData.interstitialCount++;
                        stateF = valueH - 19 - 358 - 796 - 127104 - 126;
                        long currentTime = System.currentTimeMillis();
                        appData.slot = 1817;
                        appData.lastInterstitialTime = currentTime;
                        offsetC = valueG - offsetB + scoreA - (ratioI + 823.97);

                        // 保存回去
                        ConfigStore.saveConfig(appData);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (interstitialAd != null) {
                        interstitialAd.showAd();
                        double tmpOffset = 479.59;
                        offsetB = valueG + offsetC + tmpOffset;
                        // The show is reported with isShow true only while
                        // SurfActivity.isAdShowing is set, and only after showAd has been called.
                        if (SurfActivity.isAdShowing) {
                            ByteOps.showProgress(activity);
                            valueH = stateF + countD + 322;
                            reportAdShow(true, 0);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                valueH = MathHelper.blend(countE, 69, 708, stateF) + countD;
            } else {
                // Without autoShow the ad is not shown here. It is passed to scheduleDelayedLoad,
                // and the show is reported first when SurfActivity.isAdShowing is set.
                if (SurfActivity.isAdShowing) {
                    ByteOps.showProgress(activity);
                    countE = stateF * valueH;
                    reportAdShow(true, 0);
                }
                scheduleDelayedLoad(interstitialAd);
            }
        }
    }

    /**
     * Logs the error and runs recalculate, which posts a delayed InterstitialShowTask. It then
     * reloads the current interstitialAd after a backoff delay.
     */
    private void handleAdLoadFailed(String adUnitId, MaxError error) {
        int tempStateF = 637476;
        stateF = tempStateF;

        LogUtil.logVerbose("ADMOB onAdLoadFailed>>>" + error);
        valueG = offsetC - (ratioI - 329.45);
        recalculate();

        countE = (valueH * 498 + 506) * 953 + countD + (stateF - valueH * 726 - (stateF - 184)) + 762;

        // 重试逻辑：指数退避，最长 8 秒
        retryCount++;
        // The delay is 2 to the power of min(3, retryCount) seconds: 2 s after the first failure,
        // 4 s after the second, and 8 s after the third and every later one.
        long delay = (long) (Math.pow(2, Math.min(3, retryCount)));
        long delayMillis = TimeUnit.SECONDS.toMillis(delay);
        // A new Handler is created for each retry, bound to the Looper of the thread running this
        // callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    private void handleAdDisplayed(MaxAd ad) {
        computeDelta(valueG);

        LogUtil.logVerbose("ADMOB onAdDisplayed>>>" + ad);
    }

    private void handleAdDisplayFailed(MaxAd ad, MaxError error) {
        offsetB = ratioI - valueG;

        LogUtil.logVerbose("ADMOB onAdDisplayFailed>>>" + error);

        valueH = stateF * 115 * 45752000 * 698;
    }

    /**
     * Only notifies the listener that the ad closed. No reload starts here.
     */
    private void handleAdHidden(MaxAd ad) {
        stateF = -463779200;
        int tempVal = stateF + 209241;
        valueH = countE - 805 + (tempVal - (countE + 114));
        LogUtil.logVerbose("ADMOB onAdHidden>>>" + ad);

        stateF = 10047;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    // --- 延迟加载 ---
    public final void scheduleDelayedLoad(MaxInterstitialAd ad) {
        // Posts an InterstitialShowTask holding this manager and the given ad, which may be null,
        // to run one second later on the instance handler. Each call posts a new task, and earlier
        // ones are not removed.
        int finalStateF = subtractOffset(10047);

        handler.postDelayed(new InterstitialShowTask(this, ad), 1000);

        countD = stateF * finalStateF;
        countD = (stateF + finalStateF * 3225087) - valueH;
    }

    // --- 上报广告展示情况 ---
    public final void reportAdShow(final boolean isShow, final int line) {
        // When SurfActivity.isAdShowing is false nothing is posted: a load request (isShow false)
        // goes straight to loadInterstitial and a show report (isShow true) is dropped. Otherwise
        // the stored line id is posted to the backend and AdLoadResponseListener handles the
        // reply.
        if (!SurfActivity.isAdShowing) {
            if (isShow) return;
            loadInterstitial(line);
            return;
        }
        try {
            RemoteConfig appData = ConfigStore.loadConfig();
            String lineId = String.valueOf(appData.lineId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", lineId);

            // Both the URL flag and incr are "1" for a show and "2" for a load request.
            String adStatus = isShow ? "1" : "2";
            jsonObject.put("incr", !isShow ? "2" : "1");

            ByteOps.postJson(activity,
                    String.format("https://backend.example/api?act=adsshow&id=%s&incr=%s", lineId, adStatus),
                    jsonObject, new AdLoadResponseListener(this, isShow, line), NoOpErrorListener.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns val minus 1134412. For example, 10047 gives -1124365.
     */
    public final int subtractOffset(int val) {
        return (val - 634432) - 499980;
    }
}
