/*
 * Exercises the main screen and the dialogs around a connection against a local backend and a fake
 * tunnel from Screens. setUp grants VPN consent, stores a line, creates the tunnel and opens the
 * screen, and open() waits until the screen has bound its service. The tests then drive state by
 * sending the screen's own broadcast actions, and they read results from ConfigStore, the started
 * activities and services, and dialogs found through dialog(...). The hour tests compare the
 * stored expiry before and after each dialog, one hour being 3600000 ms.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import static app.screens.Screens.await;
import static app.screens.Screens.click;
import static app.screens.Screens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import org.robolectric.RuntimeEnvironment;

import com.applovin.mediation.ads.MaxAdView;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import app.ads.interstitial.RemoteConfig;
import app.dialog.AddHourDialog;
import app.dialog.ConnectSuccessDialog;
import app.dialog.HourTipDialog;
import app.dialog.InfoDialog;
import app.dialog.InterstitialDialog;
import app.dialog.RemindDialog;
import app.dialog.RewardAdDialog;
import app.line.net.ConfigStore;
import app.screens.Screens;
import app.ui.dialog.common.CommonDialog;
import app.ui.dialog.tips.TipsDialog;
import app.util.ByteOps;
import e.h.vpn.cache.AppGlobals;
import ext.util.shared.tools.AppUtils;
import host.backend.BackendServer;

/** The main screen and the dialogs that follow a connection. */
@RunWith(RobolectricTestRunner.class)
public class SurfActivityTest {
    BackendServer backend;
    /**
     * Fake tunnel; vpnStarted marks it up before announcing the connection.
     */
    Screens.Tunnel tunnel;
    SurfActivity activity;
    /**
     * Kept so a test can drive pause, stop and destroy on the same activity.
     */
    ActivityController<SurfActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // With a null prepare result, VpnService.prepare reports that no consent is needed, so
        // connecting goes straight to the service.
        ShadowVpnService.setPrepareResult(null);
        // Stored before open(), so the screen is created with this line already saved.
        Screens.line(1, 1, 1, 2);
        tunnel = Screens.tunnel();
        activity = open();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    SurfActivity open() {
        controller = Robolectric.buildActivity(SurfActivity.class).setup();
        SurfActivity surf = controller.get();
        // Most tests act on the bound service, so the screen is returned only once vpnService is
        // set.
        await(() -> surf.vpnService != null);
        return surf;
    }

    long expiry() {
        // The stored end of the connection in ms; each added hour moves it by 3600000.
        return ConfigStore.loadConfig().expiry;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next service start with this action (bindService records its intent too). */
    void awaitService(String action) {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> {
            // Each call removes one recorded start, so older intents, such as the bind, are
            // skipped until one carries the action.
            Intent next = shadowOf(app).getNextStartedService();
            return next != null && action.equals(next.getAction());
        });
    }

    void vpnStarted() {
        // The tunnel is marked up first, then the state broadcast is sent, and the test waits
        // until the screen reports vpnConnected.
        tunnel.up = true;
        activity.sendBroadcast(new Intent("azxcvhij"));
        await(() -> activity.vpnConnected);
    }

    @Test
    public void startButtonConnectsStoredLineShowsCountdownAndStopButtonStops() {
        assertEquals("Not Connected", text(R.id.tv_line));
        assertEquals("00:00:00", text(R.id.connect_time_status));
        activity.findViewById(R.id.iv_start).performClick();
        awaitService("start");
        RemoteConfig config = ConfigStore.loadConfig();
        // The clicked start saved the line in the form it connects with: name, id, and proxy host
        // and port.
        assertEquals("US-Line ", config.getName());
        assertEquals(1, config.lineId);
        assertEquals("127.0.0.1", config.proxyHost);
        assertEquals(1080, config.proxyPort);

        vpnStarted();
        // Connecting opens the connect-info screen and shows the line name without its trailing
        // space.
        assertEquals(ConnectInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("US-Line", text(R.id.tv_line));
        activity.sendBroadcast(new Intent("aghjkhij"));
        // Idling the main looper runs the refresh the broadcast posts, so the countdown shows a
        // value from 00:20:00 up to 00:30:00.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(text(R.id.connect_time_status).matches("00:(2\\d:\\d\\d|30:00)"));

        activity.findViewById(R.id.iv_start).performClick();
        awaitService("stop");
        // Once the stop service start is seen, this broadcast ends the connection, which opens the
        // end screen and a CommonDialog.
        activity.sendBroadcast(new Intent("atyuihij"));
        CommonDialog stopped = dialog(CommonDialog.class);
        assertEquals(ConnectEndActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.connection_ended),
                ((TextView) ((ViewGroup) stopped.findViewById(R.id.btn_ok).getParent()).getChildAt(0)).getText().toString());
        click(stopped, R.id.btn_ok);
        // OK on the ended dialog leads on to line choice.
        assertEquals(ChooseLineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartTipConnectsAndIsShownOnce() {
        // The first-start TipsDialog connects from its button and clears showTips, so it is shown
        // only once.
        click(dialog(TipsDialog.class), R.id.tv_btn);
        awaitService("start");
        assertFalse(activity.prefs.getBoolean("showTips", true));
    }

    @Test
    public void connectWithoutAnswerShowsInfoDialog() throws Exception {
        // Binding and closing port 0 leaves a port that refuses connections, and app.backend
        // points the connect request there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("app.backend", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // Clears the first-start tip so dialog(...) finds the InfoDialog raised by the failed
        // connect.
        ShadowDialog.reset();
        activity.findViewById(R.id.iv_start).performClick();
        dialog(InfoDialog.class);
    }

    @Test
    public void lineButtonAndDrawerEntriesOpenTheirScreens() {
        int[] ids = {R.id.btn_line, R.id.main_menus_setting, R.id.main_menus_rate, R.id.main_menus_feedback,
                R.id.main_menus_privacy, R.id.main_menus_about};
        Class<?>[] screens = {ChooseLineActivity.class, LanguageActivity.class, RateActivity.class, FeedBackActivity.class,
                PrivacyPolicyActivity.class, AboutActivity.class};
        // ids and screens are paired by index, and each click must start the screen at the same
        // position.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.main_menus_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        activity.findViewById(R.id.menus).performClick();
        await(() -> {
            // Each poll calls computeScroll to advance the drawer's slide, since nothing else
            // moves it on in the test.
            activity.drawerLayout.computeScroll();
            return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void pagesShowOneContainerEach() {
        // Each page button shows one container; navLayout is visible only on the net page.
        View pic = activity.picContainer, light = activity.lightContainer, net = activity.netContainer;
        activity.lightImage.performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE, View.GONE),
                Arrays.asList(pic.getVisibility(), light.getVisibility(), net.getVisibility(), activity.navLayout.getVisibility()));
        activity.netImage.performClick();
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
                Arrays.asList(pic.getVisibility(), light.getVisibility(), net.getVisibility(), activity.navLayout.getVisibility()));
        activity.picImage.performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE, View.GONE),
                Arrays.asList(pic.getVisibility(), light.getVisibility(), net.getVisibility(), activity.navLayout.getVisibility()));
    }

    @Test
    public void addOneHourThroughInterstitialAndTwoHoursThroughRewarded() {
        // Hours are added to a running connection, so the test connects first.
        vpnStarted();
        long before = expiry();
        activity.addOneButton.performClick();
        // The interstitial path adds one hour as soon as got_it is clicked.
        click(dialog(InterstitialDialog.class), R.id.got_it);
        assertEquals(before + 3600000L, expiry());

        activity.addTwoButton.performClick();
        RewardAdDialog reward = dialog(RewardAdDialog.class);
        // The rewarded dialog adds nothing until got_it; its two hours then arrive asynchronously,
        // giving three hours in all.
        assertEquals(before + 3600000L, expiry());
        click(reward, R.id.got_it);
        await(() -> expiry() == before + 3 * 3600000L);
    }

    @Test
    public void adsshowLineReplyIsStoredAsTheLineBeforeTheAdLoads() throws Exception {
        String line = new JSONObject().put("line", new JSONObject().put("id", 9).put("username", "u9")
                .put("password", "p9").put("proxy_address", "127.0.0.9").put("ports", 1089)).toString();
        HttpServer own = Screens.serve(200, new JSONObject().put("status", 200).put("result", line).toString());
        try {
            vpnStarted();
            // The static flag is set before the click, and the line reply must be stored by the
            // time the InterstitialDialog appears.
            SurfActivity.isAdShowing = true;
            activity.addOneButton.performClick();
            dialog(InterstitialDialog.class);
            RemoteConfig config = ConfigStore.loadConfig();
            // The name stays the trimmed screen name, while id, port, user, password and host all
            // come from the reply.
            assertEquals("US-Line", config.getName());
            assertEquals(9, config.lineId);
            assertEquals(1089, config.proxyPort);
            assertEquals("u9", config.getProxyUser());
            assertEquals("p9", config.proxyPassword);
            assertEquals("127.0.0.9", config.proxyHost);
        } finally {
            // own is local here and tearDown does not stop it, hence the finally.
            own.stop(0);
        }
    }

    @Test
    public void featureButtonsShowRandomFailureTipWhileConnected() {
        vpnStarted();
        for (Button button : Arrays.asList(activity.genderButton, activity.babyButton, activity.palmButton, activity.ballButton,
                activity.mangaButton, activity.futureButton, activity.skiButton, activity.weightButton)) {
            ShadowDialog.reset();
            button.performClick();
            String tip = ((TextView) dialog(TipsDialog.class).findViewById(R.id.tv_tips)).getText().toString();
            // 18 is the length of ", please try again"; the rest of the tip must be one of
            // errorMessages.
            assertTrue(tip, tip.endsWith(", please try again")
                    && Arrays.asList(activity.errorMessages).contains(tip.substring(0, tip.length() - 18)));
        }
        ShadowDialog.reset();
        activity.genderButton.performClick();
        // The screen is destroyed while the tip's delay is pending; idling 10 s then runs anything
        // still posted, and no new TipsDialog may appear.
        controller.pause().stop().destroy(); // before the delay ends
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipsDialog);
    }

    static int receiverFlags(BroadcastReceiver receiver) {
        // Gives the flags of this receiver's registration, or -1 when it is not registered.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver == receiver).mapToInt(w -> w.flags).findFirst().orElse(-1);
    }

    @Test
    public void stateReceiversAreNotExportedAndADialogHoldsItsOnlyWhileShown() {
        // The flag bit is masked out, since the registration may carry other flags as well.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiverFlags(activity.vpnReceiver) & Context.RECEIVER_NOT_EXPORTED);
        TipsDialog tip = new TipsDialog(activity, "", "", null);
        // A TipsDialog registers its receiver only while shown: -1 before show() and again after
        // dismiss().
        assertEquals(-1, receiverFlags(tip.mReceiver));
        tip.show();
        assertEquals(Context.RECEIVER_NOT_EXPORTED, receiverFlags(tip.mReceiver) & Context.RECEIVER_NOT_EXPORTED);
        tip.dismiss();
        assertEquals(-1, receiverFlags(tip.mReceiver));
        tip.show();
        // The connected broadcast closes a tip dialog that is showing.
        activity.sendBroadcast(new Intent("azxcvhij")); // connected: a shown dialog still closes
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(tip.isShowing());
    }

    @Test
    public void commonDialogShowsTheGivenMessageAndButtonWord() {
        // The button word comes first and the message second.
        CommonDialog dialog = new CommonDialog(activity, "Retry", "The line was lost", null);
        assertEquals("The line was lost", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("Retry", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
    }

    @Test
    public void removeAdsForTodayAfterRewardedAd() {
        View entry = activity.findViewById(R.id.main_re_ads);
        // Forced visible so the click reaches the entry whatever its start state.
        entry.setVisibility(View.VISIBLE);
        entry.performClick();
        click(dialog(TipsDialog.class), R.id.tv_btn);
        // adFree is set asynchronously once the rewarded flow ends.
        await(() -> AppGlobals.adFree);
        assertEquals(View.GONE, entry.getVisibility());
        // Today's day from ByteOps.currentDay() and the rvads flag are saved, so the ad-free state
        // can outlive the screen.
        assertEquals(ByteOps.currentDay(), activity.prefs.getString("rvtime", ""));
        assertTrue(activity.prefs.getBoolean("rvads", false));

        // Clearing the flag and reopening shows that the screen restores adFree from these prefs
        // on the same day.
        AppGlobals.adFree = false;
        activity = open();
        assertTrue(AppGlobals.adFree);
        assertFalse(AppUtils.canShowAds(activity));
        activity.startAdFlow();
        // While ads are off for the day, starting the ad flow shows a tip about being ad-free
        // instead of an ad.
        assertTrue(((TextView) dialog(TipsDialog.class).findViewById(R.id.tv_tips)).getText().toString().contains("ad-free"));
    }

    @Test
    public void afterConnectingServerCheckResultDialogBannerAndHourTip() {
        SurfActivity.isConfigLoaded = true;
        // With isConfigLoaded set, this broadcast makes the screen run the server check and show
        // the result dialog.
        activity.sendBroadcast(new Intent("aqwerhij"));
        ConnectSuccessDialog result = dialog(ConnectSuccessDialog.class);
        assertTrue(AllApplication.adsEnabled);
        ViewGroup banner = activity.findViewById(R.id.bannerContain);
        // The banner arrives asynchronously as a single MaxAdView in bannerContain.
        await(() -> banner.getChildCount() == 1 && banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // got_it is clicked only after the result dialog holds its interstitial; the HourTipDialog
        // follows.
        await(() -> result.interstitialAd != null);
        click(result, R.id.got_it);
        dialog(HourTipDialog.class);
    }

    @Test
    public void withoutAdStatusesResultDialogComesAtOnceWithoutBanner() {
        // With all four line values at zero, the result dialog must come without a loading dialog.
        Screens.line(0, 0, 0, 0);
        SurfActivity.isConfigLoaded = true;
        AllApplication.adsEnabled = true;
        activity.sendBroadcast(new Intent("aqwerhij"));
        ConnectSuccessDialog result = dialog(ConnectSuccessDialog.class);
        assertEquals(activity.getString(R.string.connected_successfully),
                ((TextView) result.findViewById(R.id.safe_tip)).getText().toString());
        assertEquals(null, result.loadingDialog);
        // Even after 5 s of idling no banner is added.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerContain)).getChildCount());
    }

    @Test
    public void hourTipRewardLeadsToRewardAndAddHourDialogs() {
        long before = expiry();
        HourTipDialog tip = new HourTipDialog(activity);
        tip.show();
        // get_1_hour opens the rewarded dialog; the expiry stays the same until got_it, which adds
        // two hours.
        click(tip, R.id.get_1_hour);
        RewardAdDialog reward = dialog(RewardAdDialog.class);
        assertEquals(before, expiry());
        click(reward, R.id.got_it);
        await(() -> expiry() == before + 2 * 3600000L);
        // The AddHourDialog that follows adds a third hour on got_it.
        click(dialog(AddHourDialog.class), R.id.got_it);
        await(() -> expiry() == before + 3 * 3600000L);
    }

    @Test
    public void hourTipLaterLeadsToRemindDialogOrAnotherTipOnceInitialized() {
        long before = expiry();
        HourTipDialog tip = new HourTipDialog(activity);
        tip.show();
        click(tip, R.id.get_later);
        // Without initialized, later leads to a RemindDialog whose got_it adds one hour.
        click(dialog(RemindDialog.class), R.id.got_it);
        await(() -> expiry() == before + 3600000L);

        AllApplication.initialized = true;
        HourTipDialog first = new HourTipDialog(activity);
        first.show();
        click(first, R.id.get_later);
        // Once initialized, later opens a new HourTipDialog; comparing with first rules out the
        // tip that was already shown.
        await(() -> ShadowDialog.getLatestDialog() instanceof HourTipDialog && ShadowDialog.getLatestDialog() != first);
    }
}
