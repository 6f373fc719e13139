package com.seldenix.fotoo.chmo.olyo.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;

import e.h.vpn.cache.AppGlobals;
import app.ads.callbacks.AdConfigResponseListener;
import app.ads.callbacks.AdEventCallback;
import app.ads.callbacks.BannerAdLoader;
import app.ads.callbacks.InterstitialManager;
import app.ads.callbacks.NoOpErrorListener;
import app.ads.interstitial.ProxyAccount;
import app.ads.interstitial.RemoteConfig;
import app.callbacks.AboutClickListener;
import app.callbacks.ActivityTaskRunnable;
import app.callbacks.AddHourClickListener;
import app.callbacks.ConfigErrorListener;
import app.callbacks.ConfigResponseListener;
import app.callbacks.DialogRunnable;
import app.callbacks.FeedbackClickListener;
import app.callbacks.LineClickListener;
import app.callbacks.OpenDrawerClickListener;
import app.callbacks.PrivacyClickListener;
import app.callbacks.RateClickListener;
import app.callbacks.RemoveAdsClickListener;
import app.callbacks.SettingClickListener;
import app.callbacks.ShareClickListener;
import app.callbacks.SurfAutoRefreshTask;
import app.callbacks.SurfLightPageClickListener;
import app.callbacks.SurfNetPageClickListener;
import app.callbacks.SurfPicPageClickListener;
import app.callbacks.VpnActivity;
import app.callbacks.VpnToggleListener;
import app.dialog.ConfirmCallback;
import app.dialog.ConnectSuccessDialog;
import app.ui.dialog.common.CommonDialog;
import app.ui.dialog.tips.TipsDialog;
import app.line.net.ConfigStore;
import app.line.net.LineManager;
import app.line.net.MiscUtils;
import app.util.ByteOps;

import java.util.Random;

import org.json.JSONObject;

public class SurfActivity extends VpnActivity {
    public static boolean isAdShowing;
    public static boolean isFirstLoad = true;
    public static boolean isConfigLoaded;

    public boolean needsRefresh;
    public boolean serverChecked;
    public FirebaseAnalytics analytics;

    public TextView statusText;
    public DrawerLayout drawerLayout;
    public ImageView startButton;
    public TextView lineText;
    public Button lineButton;
    public Button addOneButton;
    public Button addTwoButton;
    public ImageView animImage;
    public Animation pulseAnimation;
    public ImageView circleImage;
    public boolean vpnConnected;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public Button genderButton,babyButton,palmButton,ballButton,mangaButton,futureButton,skiButton,weightButton;

    public ImageView picImage, lightImage, netImage;
    public RelativeLayout picContainer;
    public ConstraintLayout lightContainer;
    public ConstraintLayout netContainer;

    public RelativeLayout navLayout;

    // Filler values that are only fed through arithmetic in this class.
    public double decoyWeight = 856.7;
    public int decoyCount = 212;
    public double decoyScale = 829.88;
    public int decoyIndex = 148;
    public double decoyOffset = 342.46;
    public double decoyFactor = 370.5;
    public double decoyBias = 892.5;
    public int decoyStep = 330;
    public int decoyTotal = 439;
    public int decoyLimit = 585;
    public int decoySeed = 351;
    public double decoyRate = 861.25;
    public int decoyTick = 794;
    public double decoyLevel = 629.7;
    public int decoyMask = 596;
    public double decoyGain = 920.66;
    public double decoyShift = 591.98;
    public double decoyRange = 875.11;
    public int decoyPhase = 407;
    public double decoyDepth = 744.26;
    public int decoyOrder = 107;
    public double decoySpan = 338.96;
    public double decoyMargin = 861.87;
    public double decoySlope = 707.37;
    public double decoyPeak = 802.37;
    public double decoyBase = 513.92;
    public double decoyRatio = 18.34;
    public int limitI, stateG, stateH, counterT, countA, counterN, counterR, indexJ, countC, counterL, rateR;
    public double rateZ, rateM, rateX, scoreA, rateY, rateP, rateB2, rateD2, rateE2, rateV, rateO, rateS, rateW, rateU, rateK, rateQ, totalF;

    public static double scaleDecoy(SurfActivity activity, double value) {
        return value * 731.8 + -1.5941969102151602E10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        decoyTick = offsetCount(decoyMask);
        super.onCreate(savedInstanceState);
        int base = decoyTotal + decoyPhase + 470;
        setContentView(R.layout.activity_surf);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("openApp", "success");
        analytics.logEvent("Parall", bundle);
        decoyDepth = -468859.05760000006;
        double ratioShift = decoyRatio - -5.0284403273840025E06;

        picImage = findViewById(R.id.iv_pic);
        decoyLimit = spreadCount(decoyMask);
        lightImage = findViewById(R.id.iv_light);
        int index = decoyIndex;
        decoySeed = (decoyCount + 460 + decoyMask) * index * decoyPhase - decoyTotal;
        netImage = findViewById(R.id.iv_net);
        decoyLevel = ratioShift * decoyScale - 243.3;
        decoyShift = 1138.4899999999998;
        int tick = decoyTick;
        decoyTotal = decoyIndex * 17 + tick + decoyOrder;
        decoyTotal = 736264;
        double shift = decoyShift = decoyWeight - 595.0 - decoyGain - 2.674928700782E08;
        int step = decoyStep;
        int phase = decoyPhase;
        int mixed = phase * 640 + step + 541;
        decoyIndex = mixed;
        int total = decoyTotal = phase - mixed;
        decoyStep = decoySeed + mixed - total;
        decoyCount = 1875;
        decoySpan = 1138.4899999999998;
        decoySeed = (mixed * 600 + 361) * 659 - (mixed - 593 - 243) - 2301 - tick;
        decoyPeak = decoyOffset * 634.51 + (shift + 238.99) + 802.24;
        decoySeed = offsetCount(tick);
        decoyLimit = -959844788;
        decoyDepth = decoyBase - decoySpan;

        picContainer = findViewById(R.id.rl_picContain);
        decoyMask = decoyIndex + decoyOrder - decoyTotal;
        lightContainer = findViewById(R.id.cl_lightContain);
        netContainer = findViewById(R.id.netContain);

        picImage.setOnClickListener(new SurfPicPageClickListener(this));
        lightImage.setOnClickListener(new SurfLightPageClickListener(this));

        netImage.setOnClickListener(new SurfNetPageClickListener(this));

        int folded = foldCounts(decoyCount, base);
        prefs = getSharedPreferences("prfmd", MODE_PRIVATE);
        double shiftValue = decoyShift;
        double levelMix = decoyLevel * decoySlope + shiftValue;
        decoyGain = decoyBase * 648.19 + 188.91 + levelMix;
        prefsEditor = prefs.edit();
        int blended = blendCounts(base, decoyTick);
        String savedTime = prefs.getString("rvtime", "");
        int diff = decoyTotal - decoySeed;
        decoyStep = decoyMask * decoyLimit + diff;
        String today = ByteOps.currentDay();
        decoySeed = crossCounts(decoyIndex, base);
        AppGlobals.adFree = savedTime.equals(today);
        int refolded = foldCounts(decoySeed, folded);
        findViewById(R.id.main_re_ads).setVisibility(View.GONE);
        decoyMask = refolded + blended + 273;

        navLayout = findViewById(R.id.rl_nav);
        decoyScale = shiftDecoy(decoyRange);
        startButton = findViewById(R.id.iv_start);
        decoyCount = decoyOrder + base + 273;
        lineText = findViewById(R.id.tv_line);
        int indexValue = decoyIndex;
        int indexSum = indexValue + 134 + (indexValue - 990) + blended;
        decoyTotal = refolded * 507 + decoyPhase + indexSum;
        lineButton = findViewById(R.id.btn_line);
        decoyCount = decoyPhase + 121;

        addOneButton = findViewById(R.id.btn_add_one);
        decoyRange = decoySlope * decoyGain;
        addTwoButton = findViewById(R.id.btn_add_two);
        decoyOffset = -1268.9900000000002;

        genderButton = findViewById(R.id.gendertransition);
        decoyTotal = decoyCount + blended + 470;
        Button agingBtn = findViewById(R.id.aging);
        int crossed = crossCounts(decoyIndex, base);
        babyButton = findViewById(R.id.baby);
        double gain = decoyGain;
        decoyRange = (decoyWeight + 53.45) * 582.25 + gain;
        palmButton = findViewById(R.id.palmscan);
        decoyGain = -1268.9900000000002;
        ballButton = findViewById(R.id.playball);
        int tickSpan = decoyTick - 21 - 338;
        int countValue = decoyCount;
        decoyStep = countValue + 841 + (tickSpan + countValue - crossed) - decoyLimit;
        mangaButton = findViewById(R.id.mangaface);
        weightButton = findViewById(R.id.weight);
        skiButton = findViewById(R.id.winterski);
        futureButton = findViewById(R.id.future);
        decoyMask = decoySeed - 265 + decoyTick - blended;

        circleImage = findViewById(R.id.iv_circle);

        startButton.setOnClickListener(v -> {
            decoyTick = decoyStep * decoyTotal * 420;
            int clickIndex = decoyIndex;
            int clickLimit = decoyLimit;
            int clickTotal = decoyTotal;
            decoyMask = (clickLimit * 946 * (clickLimit - (clickTotal + 689)) + decoyStep)
                    * (clickIndex - (clickLimit - 843)) * decoyCount - (clickLimit - (clickTotal + 538) - 896);
            int clickCrossed = crossCounts(clickTotal, decoyTick);
            int clickStep = decoyStep;
            int clickOrder = decoyOrder;
            decoyTotal = (clickCrossed * 508 + 932 + clickOrder) * clickStep - clickOrder * 497 - decoyCount;
            if (isVpnConnected()) {
                if (AllApplication.initialized) {
                    startAdFlow();
                    decoySeed = (decoyTotal - decoyTick * 477) * decoyOrder + decoyStep;
                    return;
                }
                stopVpn();
                decoyPhase = decoyMask + 121;
            } else {
                connect(true, true);
            }
        });

        double ratio = decoyRatio;
        decoyMargin = (decoyShift + 61735.068300000006 + 55480.273) * ratio * 656.79 * 826.83;
        drawerLayout = findViewById(R.id.drawerLayout);
        int offset = offsetCount(base);
        statusText = findViewById(R.id.connect_time_status);
        decoyBase = 203316.778;

        if (!TextUtils.isEmpty(ConfigStore.loadConfig().getName())) {
            needsRefresh = true;
        }

        findViewById(R.id.menus).setOnClickListener(new OpenDrawerClickListener(this));
        findViewById(R.id.main_re_ads).setOnClickListener(new RemoveAdsClickListener(this));
        findViewById(R.id.main_menus_setting).setOnClickListener(new SettingClickListener(this));
        findViewById(R.id.main_menus_rate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.main_menus_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.main_menus_feedback).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.main_menus_privacy).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.main_menus_about).setOnClickListener(new AboutClickListener(this));

        lineButton.setOnClickListener(new LineClickListener(this));
        addOneButton.setOnClickListener(new AddHourClickListener(this));
        addTwoButton.setOnClickListener(new VpnToggleListener(this));

        try {
            IntentFilter f = new IntentFilter("aghjkhij");
            registerReceiver(statsReceiver, f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        decoyTick = reduceCount(offset);
        bindFeatureButton(futureButton);
        decoyGain = 203316.778;
        bindFeatureButton(mangaButton);
        decoyMargin = (decoyScale + 65.94 + decoyShift) * decoyRange;
        bindFeatureButton(genderButton);
        bindFeatureButton(palmButton);
        bindFeatureButton(babyButton);
        decoyShift = sumDecoys(decoySlope, decoyLevel);
        bindFeatureButton(ballButton);
        double depth = decoyDepth;
        decoyOffset = (depth - 702.0) * (277.93 * depth) - (decoyShift + 352.79) - decoyMargin;
        bindFeatureButton(skiButton);
        decoyTick = decoySeed + decoyIndex + 470;
        bindFeatureButton(weightButton);
        decoyLimit = -298;

        if (prefs.getBoolean("showTips", true)) {
            RemoteConfig config = ConfigStore.loadConfig();
            int tipsSum = decoyMask + decoySeed;
            if (config.getR1() == 0) {
                connect(true, true);
                return;
            }
            new TipsDialog(this, "", "", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    decoyDepth = sumDecoys(decoyRange, decoySpan);
                    prefsEditor.putBoolean("showTips", false);
                    int tickSum = decoyTick + decoyOrder - decoyPhase;
                    int seedScaled = decoySeed * 828;
                    decoyMask = (decoyCount + 357) * seedScaled + tickSum;
                    prefsEditor.apply();
                    decoyBase = -1268.9900000000002;

                    if (AppGlobals.tipInterstitialEnabled) {
                        new InterstitialManager((Activity) SurfActivity.this.context, false, true, new AdEventCallback() {
                            @Override
                            public void onInterstitialLoaded(MaxInterstitialAd interstitialAd) {
                                double weight = decoyWeight;
                                double scale = decoyScale;
                                double mixedValue = (136.64 * scale - (scale - 871.14) + weight) * decoyBase;
                                double bias = decoyBias;
                                double offsetValue = decoyOffset;
                                decoyFactor = (offsetValue + 809.19 + (177.25 + offsetValue) + decoyLevel) * bias + mixedValue;
                                decoyMask = decoyLimit * 769 + 124 + 535 - (decoyStep + 182);
                                if (interstitialAd != null) {
                                    interstitialAd.showAd();
                                }
                            }
                        }).loadPopAd(15);
                    }

                    connect(true, true);
                }
            }).show();
            decoyOrder = blendCounts(decoyLimit, tipsSum);
        } else {
            connect(true, true);
        }
    }

    public final void startAdFlow() {
        RemoteConfig config = ConfigStore.loadConfig();
        double scale = decoyScale;
        decoyBase = (decoySpan + 61735.068300000006 + 55480.273) * scale * 656.79 * 826.83;
        if (AppGlobals.adFree) {
            pollDialog();
            decoyOrder = weighCounts(decoyLimit, decoyStep);
            new TipsDialog(this, "Got it", "Successfully open ad-free \n Start your happy journey", null).show();
            decoyTotal = decoyLimit - decoyPhase * 760 - decoyTick;
            return;
        }

        isConfigLoaded = false;
        decoySlope = decoyBias - 108956.84850000001;
        decoyIndex = decoyCount * 657;

        if (config.getR1() == 1) {
            InterstitialManager adInterstitialManager = new InterstitialManager(this, false, false, new AdEventCallback() {
                @Override
                public void onAdClosed() {
                    double ratio = decoyRatio;
                    double gain = decoyGain;
                }

                @Override
                public void onSkip() {
                    int product = decoyStep * decoyTotal;
                    int limit = decoyLimit;
                    int phase = decoyPhase;
                    decoyMask = product - (decoyOrder - limit * 830) * ((phase - 987) * limit - (phase + 125 - 654));
                    decoyTotal = decoyCount * 442;
                    pollDialog();
                }

                @Override
                public void onInterstitialLoaded(MaxInterstitialAd interstitialAd) {
                    boolean showing = SurfActivity.isAdShowing;
                    decoyOrder = decoyTotal - 775 + 228 + 76;
                    pollDialog();
                    decoyPeak = -1268.9900000000002;
                    if (interstitialAd != null) {
                        interstitialAd.showAd();
                    }
                    new ConnectSuccessDialog(SurfActivity.this, SurfActivity.this.context).show();
                }
            });

            adInterstitialManager.loadPopAd(AllApplication.initialized ? 2 : 3);
            decoyCount = blendCounts(decoySeed, decoyOrder);
        } else {
            pollDialog();
            decoyTick = decoyCount + decoySeed + 592 + -1071645184;
            new ConnectSuccessDialog(SurfActivity.this, context).show();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean showing = SurfActivity.isAdShowing;
                decoySlope = -468859.05760000006;
                int drift = decoyTotal + 960 - 614 + 178 - 183388 - 61150066;
                RemoteConfig config = ConfigStore.loadConfig();
                decoyPhase = (decoyTotal - 741 - (decoySeed * 137 - 768)) * decoyMask * decoyTick - drift;
                config.weightB = config.shift * config.rate + config.scoreA + config.offsetB;

                if (config.banner1 == 1 && isAdShowing) {
                    ViewGroup bannerContainer = findViewById(R.id.bannerContain);
                    decoyTick = decoyMask - 15193438;
                    bannerContainer.setVisibility(View.VISIBLE);
                    decoyPeak = shiftDecoy(decoyRate);
                    bannerContainer.removeAllViews();
                    decoyTick = decoyMask + decoySeed;
                    BannerAdLoader bannerAdLoader = new BannerAdLoader(SurfActivity.this, bannerContainer);
                    if (!isAdShowing) {
                        bannerAdLoader.loadBanner();
                    } else {
                        try {
                            String id = String.valueOf(ConfigStore.loadConfig().lineId);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", id);
                            jsonObject.put("incr", "2");

                            String API_ADS_SHOW = "https://backend.example/api?act=adsshow&id=%s&incr=%s";
                            String url = String.format(API_ADS_SHOW, id, "2");

                            ByteOps.postJson(bannerAdLoader.context, url, jsonObject, new AdConfigResponseListener(bannerAdLoader, false), NoOpErrorListener.INSTANCE);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }, 4000);
        decoyCount = -17414442;
    }

    public final void bindFeatureButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int limit = decoyLimit;
                Log.e("TAG", "onClick: ");
                if (!isVpnConnected()) {
                    connect(true, true);
                    decoySeed = decoyTick - (decoyCount - decoyMask * 688);
                } else {
                    // While connected, show a random failure message after a short delay.
                    showLoading();
                    decoyOrder = 1666;
                    int delay = new Random().nextInt(7) + 3;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen destroyed during the delay gets no dialog.
                            if (destroyed) return;
                            int step = decoyStep;
                            pollDialog();
                            decoyIndex = -1200;
                            int num = new Random().nextInt(7);
                            new TipsDialog(SurfActivity.this, "Try again", errorMessages[num] + ", please try again", new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    decoyMask = reduceCount(decoyTotal);
                                    showLoading();
                                    decoyOrder = decoyCount - decoyStep * 568 + 258055876;
                                    startAdFlow();
                                }
                            }).show();
                        }
                    }, delay * 1000);
                }
            }
        });
    }

    public String[] errorMessages = {
            "The network seems to have deserted",
            "Attempt to download feature module failed",
            "Failed to download function module",
            "There are currently too many downloads and the server is busy",
            "Initialization installation component exception",
            "Too many downloads currently, please try again later",
            "There are currently too many users, please be patient"
    };

    @Override
    public void onDestroy() {
        int product = decoyMask * decoyTotal;
        int order = decoyOrder;
        decoyTick = product - (decoyPhase + 584 + order) - decoyCount;
        super.onDestroy();
        decoyOrder = decoyTotal * 442;
        try {
            unregisterReceiver(statsReceiver);
            decoySpan = shiftDecoy(decoyFactor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            handler.removeCallbacks(pendingTask);
            decoyFactor = sumDecoys(decoyBias, decoyRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        decoyTotal = weighCounts(decoyLimit, decoyCount);
        super.onPause();
        decoyMask = decoyCount - decoyTotal;
        try {
            unbindService(serviceConnection);
            codeI = codeC - codeG;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        decoyPhase = decoyTick + 184992;
        super.onResume();
        connectVpn();
    }

    public BroadcastReceiver statsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            decoyMask = decoyIndex - decoyTick;
            try {
                if (paused) return;
                intent.getLongExtra("abnmphij", 0L);
                double levelSum = decoyLevel + decoyDepth;
                double scaled = decoyScale * 251.26;
                double offset = decoyOffset;
                decoyBias = (decoyRate * 919.44 + offset) * scaled + levelSum;

                intent.getLongExtra("auiophij", 0L);
                double ratio = decoyRatio;
                decoyWeight = decoyRate * decoyOffset + ratio;
                updateCountdown();
                decoyStep = foldCounts(decoyTotal, decoyMask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public final Runnable pendingTask = new SurfAutoRefreshTask(this);

    public final void checkServerAccess() {
        if (AllApplication.adsEnabled) {
            if (!isFirstLoad) {
                refreshStatus();
            }
        } else {
            try {
                JSONObject json = new JSONObject();
                String checkUrl = String.format("https://backend.example/api?act=check&ip=%s", AllApplication.clientIp);
                ByteOps.postJson(this, checkUrl, json, new ConfigResponseListener(this), new ConfigErrorListener(this));
            } catch (Exception e) {
                handleCheckResult(0);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceBound() {
        decoyLimit = decoyTotal + 361 + 33045650;
        decoyTotal = 274945053;
        refreshStatus();
        decoyGain = sumDecoys(decoyRate, decoyBase);
        if (needsRefresh) {
            needsRefresh = false;
            decoySeed = reduceCount(decoyPhase);
            RemoteConfig config = ConfigStore.loadConfig();
            decoyPhase = decoySeed - decoyTotal * decoyCount;
            if (!isVpnConnected() && !TextUtils.isEmpty(config.getName())) {
                long t = System.currentTimeMillis() + 30 * 60 * 1000;
                decoyIndex = reduceCount(decoyCount);
                if (config.expiry < t) {
                    config.expiry = t;
                    decoyOffset = decoyFactor * 889.27 * 157.54 * 521.84 - decoySlope;
                    ConfigStore.saveConfig(config);
                }
            }
        }
    }

    @Override
    public void onServiceUnbound() {
        decoyStep = 1113;
        refreshStatus();
    }

    public final void refreshStatus() {
        int order = decoyOrder;
        int limit = decoyLimit;
        decoyMask = (order - 750 + 285 - (order + 649) * limit) * (limit - 402 + (order * 514 - 489));
        if (AllApplication.initialized) {
            return;
        }

        try {
            boolean connected = isVpnConnected();
            decoyRate = -1268.9900000000002;
            vpnConnected = connected;
            decoyMask = decoySeed * decoyOrder + decoyLimit - (decoyCount - 509);
            updateAnimation(connected);
            int seed = decoySeed;
            int count = decoyCount;
            decoyStep = seed - (count + 787) * (count * 750) - decoyTotal;
            updateConnectionUi();
            int phaseSum = decoyLimit - decoyTick + decoyPhase;
            int step = decoyStep;
            int mask = decoyMask;
            decoyOrder = step - (decoyTotal + 464 + mask) * decoyIndex + phaseSum;
            updateCountdown();
            decoyTick = decoyStep * 442;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateCountdown() {
        if (AllApplication.initialized) {
            return;
        }

        try {
            boolean connected = isVpnConnected();
            decoyRange = decoyRatio - 584.99 + decoyFactor - 6.023933513480988E10;
            RemoteConfig config = ConfigStore.loadConfig();
            decoyShift = decoyRange - 774.63 + 375.24;
            long diff = config.expiry - System.currentTimeMillis();
            decoyTotal = -298;
            statusText.setText(connected ? MiscUtils.formatDuration(diff) : "00:00:00");
            decoySeed = offsetCount(255675642);
            decoyTick = 1113;
            decoyOrder = decoyPhase - decoyIndex * decoyStep;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAnimation(boolean run) {
        decoyIndex = decoyLimit + 617 + 295 - (decoyPhase - 181) - decoyMask;
        if (animImage == null) animImage = findViewById(R.id.iv_anim);
        if (pulseAnimation == null) {
            pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.scal_animation);
        }
        if (run) {
            Glide.with(this).load(R.drawable.surf_point).into(animImage);
            decoyCount = decoyOrder + decoyIndex;
            circleImage.setAnimation(pulseAnimation);
            decoySpan = multiplyDecoys(decoyShift, decoyRatio);
            pulseAnimation.start();
            decoyOffset = decoyMargin - 108956.84850000001;
        } else {
            Glide.with(this).load(R.drawable.surf_red_point).into(animImage);
            double rate = decoyRate;
            double shift = decoyShift;
            decoyScale = decoyBias - 855.84 + shift + decoyMargin + rate;
            circleImage.clearAnimation();
        }
    }

    public final void updateConnectionUi() {
        decoyBias = productDecoy(decoyMargin, decoyRange);
        if (vpnConnected) {
            startButton.setImageResource(R.drawable.surf_stop);
            decoyIndex = decoyTick + 184992;
            lineText.setText("US-Line");
            decoyStep = -298;
            addOneButton.setBackgroundResource(R.drawable.yellow_btn_bg);
            decoyOrder = 1277320009;
            addTwoButton.setBackgroundResource(R.drawable.yellow_btn_bg);
            decoyTick = decoySeed * 1820 * 946 - 55378;
        } else {
            startButton.setImageResource(R.drawable.surf_start);
            decoySpan = -1268.9900000000002;
            lineText.setText("Not Connected");
            decoyRange = decoyShift + decoyOffset + decoyBias + decoyRatio;
            addOneButton.setBackgroundResource(R.drawable.white_btn_bg);
            decoyLimit = spreadCount(decoyMask);
            addTwoButton.setBackgroundResource(R.drawable.white_btn_bg);
        }
    }

    @Override
    public void onRestart() {
        decoyLevel = decoyDepth - 774.63 + 375.24;
        super.onRestart();
        decoyLevel = decoyBias * decoyFactor;
        pollDialog();
        int tickGap = decoyTick - decoyLimit - decoySeed;
        int order = decoyOrder = decoyCount + 421 + 611 + tickGap;
        decoyMask = -168458;
        double base = decoyBase;
        double rate = decoyRate;
        decoyStep = 1113;
        double slope = decoySlope;
        decoyWeight = (decoyGain - 386.9 - 139.47) * base + rate + slope + decoyPeak;
        decoyCount = reduceCount(order);
        decoyMargin = shiftDecoy(decoyDepth);
    }

    @Override
    public void onVpnStarting() {
        decoyRange = multiplyDecoys(decoyOffset, decoyDepth);
        decoyIndex = 1092;
        showLoading();
        decoyShift = multiplyDecoys(decoySlope, decoySpan);
        isAdShowing = true;
        int order = decoyOrder;
        int step = decoyStep;
        decoyTick = order * 769 + 124 + 535 - (step + 182);
        refreshStatus();
        decoyMask = crossCounts(decoyLimit, decoyOrder);

        if (!isConfigLoaded) {
            pollDialog();
            decoySlope = 203316.778;
            return;
        }

        boolean adsEnabled = AllApplication.adsEnabled;
        if (!adsEnabled && !serverChecked) {
            serverChecked = true;
            decoyStep = 274945053;
            checkServerAccess();
            decoyPeak = 203316.778;
            return;
        }

        if (adsEnabled) {
            startAdFlow();
        }
    }

    @Override
    public void onVpnStarted() {
        isAdShowing = false;
        findViewById(R.id.main_re_ads).setVisibility(View.GONE);
        decoyLimit = decoyStep * 442;
        refreshStatus();
        decoyPhase = decoyStep + 140 + decoyMask;
        startActivity(new Intent(SurfActivity.this.context, ConnectInfoActivity.class));

        if (!isFirstLoad) {
            isFirstLoad = true;
            decoyCount = decoyOrder + -775 + 228 + 76;
        }
    }

    @Override
    public void onVpnStopped() {
        int count = decoyCount;
        int limit = decoyLimit;
        int total = decoyTotal = limit * 759 + count - decoyOrder;
        isAdShowing = false;
        decoyRange = -3.6454238359659615E09;
        decoyIndex = 2301;
        int mask = decoyMask;
        decoyPhase = mask - decoyTick;
        decoyOrder = (2036385 + total) * mask + (2301 - (decoyStep = mask - count) * 775 - limit);
        decoyPhase = 1113;
        decoyScale = -2.683663132262042E12;
        startActivity(new Intent(SurfActivity.this.context, ConnectEndActivity.class));

        new CommonDialog(this, null, null, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                int maskValue = decoyMask;
                int phase = decoyPhase;
                int totalValue = decoyTotal;
                int step = decoyStep;
                int limitValue = decoyLimit;
                startActivity(new Intent(SurfActivity.this.context, ChooseLineActivity.class));
            }
        });
        decoyTick = decoyLimit + decoyIndex;
        pollDialog();
        decoySeed = 776;
        stopVpn();
    }

    @Override
    public void onVpnError() {
        decoySlope = decoyBase * 272.55 + decoyScale + decoyBias + decoyRange;
    }

    public final void connect(boolean userInitiated, boolean resetExpiry) {
        if (userInitiated) showLoading();
        try {
            LineManager.connect(context, new ActivityDialogTask(SurfActivity.this) {
                @Override
                public void onResult(ProxyAccount line) {
                    decoyMargin = SurfActivity.scaleDecoy(SurfActivity.this, decoyDepth);
                    if (line == null) {
                        SurfActivity.this.handler.post(new ActivityTaskRunnable(this));
                        decoyGain = decoySlope - -5.0284403273840025E06;
                    } else {
                        MiscUtils.applyLineConfig(line, false, resetExpiry);
                        decoyPeak = SurfActivity.scaleDecoy(SurfActivity.this, decoyRange);
                        isConfigLoaded = true;
                        decoyOrder = 250447715;
                        rateA = -251818.59069999997;
                        startVpn(false);
                    }
                }
            });
            double weight = decoyWeight;
            double range = decoyRange;
            decoySpan = weight + 379.65 + ((decoyLevel - 624.25) * 736.22 + weight + (range + 451.5) * 1.26 * (range - 967.0 + weight));
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new DialogRunnable(this));
        }
    }

    public final void handleCheckResult(int state) {
        if (state < 1) {
            AllApplication.adsEnabled = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    decoyTick = spreadCount(decoyMask);
                    if (!isFirstLoad) {
                        refreshStatus();
                    }
                    startAdFlow();
                }
            });
            decoyRatio = -468859.05760000006;
            return;
        }
        checkServerAccess();
    }

    public final int blendCounts(int first, int second) {
        return first - (second - 226) * 282735;
    }

    public final double shiftDecoy(double value) {
        return value + -1.4561252191525E08 + -211047.80740000002;
    }

    public final int spreadCount(int value) {
        return value * 157 * 667 - 265;
    }

    public final double sumDecoys(double first, double second) {
        return first + second - 1.3832094933E06;
    }

    public final int offsetCount(int value) {
        return value - -297620 + 734 - 601 - 124;
    }

    public final double productDecoy(double first, double second) {
        return (second - 195.15) * first * -428.95000000000005;
    }

    public final double multiplyDecoys(double first, double second) {
        return first * second + -651.32;
    }

    public final int foldCounts(int first, int second) {
        return first - (second + 717 + 488) + 608 - 1618457964;
    }

    public final int reduceCount(int value) {
        return value - 625335 - 148382649;
    }

    public final int crossCounts(int first, int second) {
        return (second + 279) * (first * 407 + 734) - 955350;
    }

    public final int weighCounts(int first, int second) {
        return first * 419 + (first + 357) - second * 746;
    }
}
