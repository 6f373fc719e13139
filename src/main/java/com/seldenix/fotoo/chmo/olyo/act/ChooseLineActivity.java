/*
 * Lists proxy lines grouped by country in an expandable RecyclerView, with a free tab and a VIP
 * tab, and lets the user refresh by swiping or tapping a button. onCreate builds the adapter over
 * the activity's country map and expanded-state map, sets the line-select callback and starts a
 * fetch. The LineListUpdater callback receives the result. The static selectedTab decides which
 * tab updateTabs highlights. Sometimes on creation an interstitial ad or a reward dialog is
 * offered, chosen from the stored remote config and global flags. The service connection is
 * unbound on pause, and connectVpn runs on every resume.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;

import ext.util.shared.tools.AppUtils;
import app.util.MathHelper;
import e.h.vpn.cache.AppGlobals;
import app.vpn.lines.ui.CountryLinesAdapter;
import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.ProxyAccount;
import app.ads.interstitial.RemoteConfig;
import app.callbacks.ChooseLineAdListener;
import app.callbacks.ChooseLineProceedListener;
import app.callbacks.ChooseLineConfirmListener;
import app.callbacks.LineListUpdater;
import app.callbacks.LineSelectCallback;
import app.callbacks.RefreshListener;
import app.callbacks.ReloadClickListener;
import app.callbacks.ChooseLineToggleListener;
import app.callbacks.VpnActivity;
import app.line.net.ConfigStore;
import app.line.net.LineManager;
import app.ui.dialog.tips.TipsDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChooseLineActivity extends VpnActivity {
    /**
     * 0 highlights the free tab and any other value highlights the VIP tab. Being static, it
     * carries over to later instances of this screen.
     */
    public static int selectedTab;
    public static boolean vipTabUnlocked;
    public CountryLinesAdapter adapter;
    public TextView freeTab;
    public TextView vipTab;
    public ImageView refreshBtn;
    /**
     * LinkedHashMap keeps countries in insertion order. The adapter is built over this same map
     * and countryExpandedStates.
     */
    public LinkedHashMap<String, List<ProxyAccount>> linesMap = new LinkedHashMap<>();
    /**
     * Expanded or collapsed flag per country key, given to the adapter with linesMap.
     */
    public Map<String, Boolean> countryExpandedStates = new HashMap<>();
    public SwipeRefreshLayout swipeRefreshLayout;
    public double stateY = 52.89d;
    public int stateZ = 378;
    public int stateA = 122;
    public int stateB = 190;
    public double stateC = 46.76d;
    public double stateD = 37.83d;
    public double stateE = 144.16d;
    public int stateF = 720;
    public int stateG = 757;
    public int seedValue = 311;
    public int scaledSeed = 540;
    public int offsetValue = 86;
    public int extraValue = 927;
    public int mixValue = 403;
    public double productValue = 61.37d;
    public double factorLeft = 218.44d;
    public double factorRight = 9.73d;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int initialG = this.stateG;
        this.stateF = initialG * 401 + (initialG + 498 - this.stateZ);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_line);
        this.stateF = (this.stateB - (this.stateG - 562)) * 950 + this.stateZ;
        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.refreshBtn = findViewById(R.id.refresh_btn);
        this.stateG = 355;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The layout manager is set before the adapter, so the list can lay out once data arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.stateE = 1515.77d;
        recyclerView.setAdapter(this.adapter = new CountryLinesAdapter(this.context, this.linesMap, this.countryExpandedStates));
        this.stateF = this.stateZ - 887;
        scrambleValues();
        // The selection callback is attached after the adapter is built and before any fetch
        // starts.
        this.adapter.host = new LineSelectCallback(this);
        this.refreshBtn.setOnClickListener(new ReloadClickListener(this));
        this.stateD = 2627.73d;
        // Runs after the adapter exists, so results delivered to LineListUpdater have a list to
        // update.
        refreshLines();
        int bumped = bumpValue(this.stateZ);
        this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.stateF = -422;
        int bumpedTwice = bumpValue(bumped);
        double currentC = this.stateC;
        double product = this.stateE * currentC;
        this.stateE = (this.stateD = this.stateY + 62553.6272d + product - 677.69d) * currentC * 592.31d - 683.75d;
        int diff = this.stateZ - bumpedTwice - this.stateG;
        this.stateZ = bumpValue(-422);
        double scaledD = this.stateC = scaleValue(this.stateD);
        int sum = diff + bumped;
        this.stateB = -422;
        this.stateZ = -422;
        this.stateE = scaledD - 973.27d - (this.stateD + 313.73d) + this.stateY - 723.21d;
        this.stateF = 192;
        int combined = combineValues(-422, sum);
        int currentB = this.stateB;
        int scaledSum = (sum + 538) * 320 * currentB;
        double currentE = this.stateE;
        double currentY = this.stateY;
        double newC = 767.62d * currentE - 816.62d * currentE - currentY - this.stateD + -28793.763600000013d;
        this.stateC = newC;
        double newD = this.stateD = (newC * 441.33d + (newC - 955.34d) - currentY * 267.71d) * currentE * 939.24d;
        this.stateG = currentB - 887;
        this.stateE = scaleValue(newD);
        int latestB = this.stateB;
        int mixed = (this.stateF - 721 + latestB) * 129 * (combined * -422);
        this.stateF = MathHelper.mergeValues(this.stateZ, 507674, 408, mixed - 429 - 863);
        this.stateA = 192;
        this.stateC = (this.stateE = this.stateD - this.stateC * 365.87d - this.stateY * 253.2d) + 19484.294d - 110749.30110000001d;
        this.stateD = 1515.77d;
        this.stateE = scaleValue(1515.77d);
        int currentG = this.stateG;
        int merged = this.stateF = MathHelper.mergeValues(currentG, bumpedTwice, combined,
                this.stateB = combined + 355 - (scaledSum - (mixed - 345) * (mixed - 319)) + currentG);
        this.stateB = -355;
        this.stateB = this.stateZ - (merged - 90) * 477;
        this.freeTab = findViewById(R.id.tv_free);
        this.stateF = this.stateA * this.stateB * this.stateZ;
        this.vipTab = findViewById(R.id.tv_vip);
        // The two tab listeners are set before updateTabs, which needs both tab views found.
        this.freeTab.setOnClickListener(new ChooseLineConfirmListener(this));
        this.vipTab.setOnClickListener(new ChooseLineToggleListener(this));
        updateTabs();
        double savedC = this.stateC;
        double recalcD = this.stateD = 73.99d * savedC - 413.77d - 216346.7984d - 874.42d;
        int currentZ = this.stateZ;
        int latestG = this.stateG;
        int finalB = this.stateB;
        this.stateA = (currentZ - 884) * 110 * latestG - (currentZ + 153 + finalB);
        int productA = latestG * 887 * currentZ;
        this.stateA = productA;
        this.stateE = 3.8424936192586E07d;
        int latestF = this.stateF;
        int offset = productA - latestF - 865;
        int mergedA = MathHelper.mergeValues(productA, latestF, -355, offset);
        this.stateY = savedC * 3.8424936192586E07d - recalcD * 975.3d * 993.66d;
        int combinedFinal = combineValues(finalB, mergedA);
        this.stateG = this.stateZ + combinedFinal + offset;
        this.stateD = this.stateE + this.stateY;
        // About 30% of the time, offer a pop-up ad or a reward dialog
        if (new Random().nextInt(20) >= 14) {
            // Reached only for nextInt values 14 through 19, six of the twenty; the remote config
            // is loaded only on this path.
            RemoteConfig adConf = ConfigStore.loadConfig();
            this.stateA = 44625;
            // Both branches require getR1() == 1. Without adsEnabled, a pop ad is shown only to
            // free accounts (canShowAds) with linePopAdEnabled. With it, a reward dialog is shown
            // when lineRewardTipEnabled.
            if (!AllApplication.adsEnabled) {
                // With adsEnabled false, the pop ad needs all three conditions; if any fails,
                // nothing is shown.
                if (AppGlobals.linePopAdEnabled && AppUtils.canShowAds(this.context) && adConf.getR1() == 1) {
                    new InterstitialManager((Activity) this.context, false, true, new ChooseLineAdListener(this)).loadPopAd(13);
                }
            } else if (adConf.getR1() == 1 && AppGlobals.lineRewardTipEnabled) {
                // nextInt(3) gives 0 to 2, so randHours is 1 to 3; a draw of 2 offers 3 hours. The
                // same number goes into the message and into ChooseLineProceedListener, so the
                // reward granted matches the text.
                int randHours = new Random().nextInt(3) + 1;
                new TipsDialog(this, "Got it",
                        MathHelper.concat("Congratulations~\n get more ", randHours, " hours for Lucky\n Watch Ads and get rewards"),
                        new ChooseLineProceedListener(this, randHours)).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unbindService throws, for example IllegalArgumentException, when the connection is not
        // bound; the catch keeps that from crashing the pause.
        try {
            unbindService(this.serviceConnection);
            this.codeI = this.codeC - codeG;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        this.stateA = -1690927800;
        super.onResume();
        this.stateB = (this.stateF - this.stateZ) - 865;
        // Runs on every resume, including the first after onCreate, to match the unbind done in
        // onPause.
        connectVpn();
    }

    /**
     * The selected tab gets black text with the surf_line drawable underneath; the other gets gray
     * text and no drawable.
     */
    public final void updateTabs() {
        int product = this.stateB * this.stateG;
        int currentA = this.stateA;
        this.stateZ = product - (currentA * 231 + (currentA - (this.stateF - 310)));
        Drawable d;
        if (selectedTab == 0) {
            this.freeTab.setTextColor(getResources().getColor(R.color.black));
            this.stateC = this.stateY * (((this.stateE + 409.14d) + this.stateD) - (this.stateD - 770.54d));
            this.stateC -= 390.5d;
            d = getResources().getDrawable(R.drawable.surf_line);
            this.stateB = 31239993;
            // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
            // underline has zero size and is not drawn.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            this.stateZ = -70008963;
            this.freeTab.setCompoundDrawables(null, null, null, d);
            this.stateB = 355;
            this.vipTab.setTextColor(getResources().getColor(R.color.gray));
            this.stateZ = this.stateB - 887;
            this.vipTab.setCompoundDrawables(null, null, null, null);
            this.stateZ = this.stateA - 616;
            // Returning here keeps the VIP-selected styling below from overwriting the free-tab
            // styling.
            return;
        }
        this.vipTab.setTextColor(getResources().getColor(R.color.black));
        this.stateZ = this.stateG - this.stateA - 865;
        d = getResources().getDrawable(R.drawable.surf_line);
        this.stateD = scaleValue(this.stateE);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        this.stateZ = reduceValue(this.stateG);
        this.vipTab.setCompoundDrawables(null, null, null, d);
        this.stateF = this.stateB - (this.stateG + 559);
        this.freeTab.setTextColor(getResources().getColor(R.color.gray));
        this.stateD = this.stateE * 920.28d * this.stateY;
        this.freeTab.setCompoundDrawables(null, null, null, null);
    }

    public final void refreshLines() {
        this.stateC = (this.stateD + (this.stateE * this.stateY)) - 426.35d;
        try {
            // The spinner is switched on here, and only a failed request switches it off in this
            // method, so the user can pull or tap refresh to try again.
            this.swipeRefreshLayout.setRefreshing(true);
            // The fetch result goes to LineListUpdater rather than coming back to this method.
            LineManager.fetchLines(this.context, new LineListUpdater(this));
            this.stateZ = (this.stateF - this.stateB) + (this.stateG - this.stateA);
        } catch (Exception e) {
            // If starting the fetch throws, stopVpn is also called before the spinner is hidden.
            e.printStackTrace();
            this.stateE = 1515.77d;
            stopVpn();
            this.stateF = this.stateZ - this.stateB;
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final double scaleValue(double v) {
        return v * 446.38d * 1507.6100000000001d + 989.45d;
    }

    public final int combineValues(int first, int second) {
        // The sum is multiplied by 453 * 708 = 320724 and wraps silently on int overflow. For
        // example, (0, 0) gives 192 * 320724 - 71 = 61578937.
        return (second + 192 + first) * 453 * 708 - 754 + 683;
    }

    public final int reduceValue(int v) {
        return v - 273125 - 132;
    }

    public final int bumpValue(int v) {
        return v - -668412 + 508 + 1059;
    }
}
