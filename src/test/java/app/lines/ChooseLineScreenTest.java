/*
 * Drives ChooseLineActivity under Robolectric against a local BackendServer whose address reaches
 * the app through the app.backend system property. setUp resets the statics the screen reads and
 * registers the VPN service's binder for bindService; start() builds the activity and advances the
 * main looper until five country rows are bound and refreshing has stopped. row() and line() read
 * views from the outer RecyclerView and each country's inner one. The tests cover tab switching,
 * expansion, both refresh paths, picking a line, the reward and tip dialogs, and the line list
 * parser fed by hand.
 */
package app.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import app.ads.interstitial.ProxyAccount;
import app.ads.interstitial.RemoteConfig;
import app.callbacks.LineListUpdater;
import app.dialog.RocDialog;
import app.line.net.ConfigStore;
import app.line.net.LineListListener;
import app.ui.dialog.tips.TipsDialog;
import e.h.vpn.cache.AppGlobals;
import host.backend.BackendServer;

/** The line screen against the backend stand-in (lines US x2, DE, JP, GB, SG). */
@RunWith(RobolectricTestRunner.class)
public class ChooseLineScreenTest {
    /**
     * Created in each setUp and closed in tearDown, so no test sees another's server.
     */
    BackendServer server;
    /**
     * Set by start(); every view helper reads from it, so they work only after start().
     */
    ChooseLineActivity a;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer("127.0.0.1", 1080, "u", "p");
        System.setProperty("app.backend", server.base());
        // Statics outlive a test in the same process, so each one the screen reads is set back
        // before the activity starts; appTag "50" lets the fetch run, while
        // buttonAndSwipeRefreshReloadTheList switches it to "none" to make it throw.
        AllApplication.dbHelper = null;
        AllApplication.appTag = "50";
        ChooseLineActivity.selectedTab = 0;
        ChooseLineActivity.vipTabUnlocked = false;
        AllApplication.adsEnabled = false;
        AppGlobals.linePopAdEnabled = false;
        AppGlobals.lineRewardTipEnabled = false;
        SurfActivity.isAdShowing = false;
        // The system's part of bindService: the app's VPN service and its binder.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), S5VPNService.class);
        // Robolectric returns this binder to any bindService for the component, so the activity
        // binds without a running system.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(S5VPNService.class, bind).create().get().onBind(bind));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls for up to 10 s of wall time; each round sleeps 10 ms for the network threads and
     * advances the main looper clock 20 ms so posted UI work runs. A condition still false after
     * the deadline fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * setup() runs create, start and resume; the wait also needs row 0 laid out, because row() is
     * null until the RecyclerView binds that position.
     */
    void start() throws InterruptedException {
        a = Robolectric.buildActivity(ChooseLineActivity.class).setup().get();
        waitFor(() -> a.adapter.getItemCount() == 5 && !a.swipeRefreshLayout.isRefreshing() && row(0) != null);
    }

    /**
     * Null while the position is unbound, which is why callers wrap it in waitFor.
     */
    View row(int pos) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** A line row of a country; the country is expanded first when it is collapsed. */
    View line(int country, int pos) {
        // Clicking line_list toggles expansion, so it is clicked only when countryExpandedStates
        // marks the country collapsed; a repeated call leaves an expanded country open.
        // adapter.items holds country codes in order, so index 1 is "DE".
        if (!a.countryExpandedStates.get(a.adapter.items.get(country))) row(country).findViewById(R.id.line_list).performClick();
        // The inner list may not have bound its rows right after expansion, hence the null return
        // and the waitFor around callers.
        RecyclerView.ViewHolder h = ((RecyclerView) row(country).findViewById(R.id.item_recyclerview)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    int drawable(View v, int id) {
        // Compares resource ids, not drawables: Robolectric's shadow records which resource id the
        // drawable was created from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    boolean tabSelected(int id) {
        // A tab counts as selected when its text color equals R.color.black, so the check relies
        // on the other tab having a different color.
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == a.getResources().getColor(R.color.black);
    }

    @Test
    public void listsLinesGroupedByCountryWithCountsAndFlags() throws Exception {
        start();
        // One entry per country in the server's order; the two US lines share the first row and
        // its count of 2.
        assertEquals(Arrays.asList("US", "DE", "JP", "GB", "SG"), a.adapter.items);
        assertEquals("United States", text(row(0), R.id.item_country));
        assertEquals(a.getString(R.string.lines_count, 2), text(row(0), R.id.item_lines_count));
        assertEquals(R.drawable.us, drawable(row(0), R.id.item_flag));
        assertEquals("Germany", text(row(1), R.id.item_country));
        assertEquals(a.getString(R.string.lines_count, 1), text(row(1), R.id.item_lines_count));
        assertEquals(R.drawable.de, drawable(row(1), R.id.item_flag));
        // line(0, 1) expands US first, then waits until the inner list binds its second line.
        waitFor(() -> line(0, 1) != null);
        assertEquals("US-Line 2", text(line(0, 1), R.id.item_line_name));
    }

    @Test
    public void tabsSwitchAndReloadTheList() throws Exception {
        start();
        assertTrue(tabSelected(R.id.tv_free));
        // With no reward settings saved, the VIP click unlocks without a dialog, sets the static
        // tab index to 1 and reloads, so the first US line becomes the VIP list's.
        a.findViewById(R.id.tv_vip).performClick();
        assertEquals(1, ChooseLineActivity.selectedTab);
        assertTrue(ChooseLineActivity.vipTabUnlocked);
        assertTrue(tabSelected(R.id.tv_vip) && !tabSelected(R.id.tv_free));
        waitFor(() -> line(0, 0) != null && text(line(0, 0), R.id.item_line_name).equals("US-Line Vip1"));
        // Going back to free clears vipTabUnlocked as well as the tab index, and the list reloads
        // to the free lines.
        a.findViewById(R.id.tv_free).performClick();
        assertEquals(0, ChooseLineActivity.selectedTab);
        assertFalse(ChooseLineActivity.vipTabUnlocked);
        assertTrue(tabSelected(R.id.tv_free) && !tabSelected(R.id.tv_vip));
        waitFor(() -> line(0, 0) != null && text(line(0, 0), R.id.item_line_name).equals("US-Line 1"));
    }

    @Test
    public void countryRowExpandsAndCollapses() throws Exception {
        start();
        // Taken before the click so its visibility is checked on the same view object the click
        // changed.
        View list = row(1).findViewById(R.id.item_recyclerview);
        row(1).findViewById(R.id.line_list).performClick();
        assertTrue(a.countryExpandedStates.get("DE"));
        assertEquals(View.VISIBLE, list.getVisibility());
        a.adapter.notifyDataSetChanged(); // a rebind keeps each country's own state
        // notifyDataSetChanged only requests a layout; waiting until none is pending makes sure
        // the rows below have been rebound.
        waitFor(() -> row(1) != null && !a.findViewById(R.id.recycler_view).isLayoutRequested());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.item_recyclerview).getVisibility());
        // US was never expanded, so its list stays GONE after the rebind while DE keeps VISIBLE.
        assertEquals(View.GONE, row(0).findViewById(R.id.item_recyclerview).getVisibility());
        // Read again because the rebind may have bound row 1 to another view.
        list = row(1).findViewById(R.id.item_recyclerview);
        row(1).findViewById(R.id.line_list).performClick();
        assertFalse(a.countryExpandedStates.get("DE"));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void buttonAndSwipeRefreshReloadTheList() throws Exception {
        start();
        // The swipe listener is read from SwipeRefreshLayout's private mListener field, so the
        // swipe path runs without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener swipe = ReflectionHelpers.getField(a.swipeRefreshLayout, "mListener");
        // The same checks run for the button and the swipe: emptying linesMap first proves the
        // five countries come from the new fetch, and refreshing must be on at once and off once
        // it ends.
        for (Runnable refresh : new Runnable[]{() -> a.findViewById(R.id.refresh_btn).performClick(), swipe::onRefresh}) {
            a.linesMap.clear();
            refresh.run();
            assertTrue(a.swipeRefreshLayout.isRefreshing());
            waitFor(() -> a.linesMap.size() == 5 && !a.swipeRefreshLayout.isRefreshing());
        }
        AllApplication.appTag = "none"; // the fetch throws at once, each time
        a.findViewById(R.id.refresh_btn).performClick();
        // With the fetch failing synchronously, the spinner is already off when the click returns.
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void pickingALineStoresItAndStartsTheVpn() throws Exception {
        start();
        waitFor(() -> line(1, 0) != null);
        // Both flags start true so the last assertion can see the pick clear them.
        AllApplication.initialized = true;
        SurfActivity.isFirstLoad = true;
        ShadowVpnService.setPrepareResult(null); // VPN consent already given
        // The first line of the second country, DE; a loading dialog shows while its account is
        // fetched.
        line(1, 0).performClick();
        assertTrue(a.loadingDialog.isShowing());
        // The saved name changes only once the pick is stored, so the wait ends when ConfigStore
        // holds the DE line.
        waitFor(() -> "DE-Line ".equals(ConfigStore.loadConfig().getName()));
        RemoteConfig c = ConfigStore.loadConfig();
        // Id 3 is the DE line's account, and the proxy fields are the values BackendServer was
        // built with in setUp.
        assertEquals(3, c.lineId);
        assertEquals("u", c.proxyUser);
        assertEquals("p", c.proxyPassword);
        assertEquals("127.0.0.1", c.proxyHost);
        assertEquals(1080, c.proxyPort);
        assertFalse(a.loadingDialog.isShowing());
        Intent started;
        // Other services may have been started too, so the queue is drained until one with action
        // "start"; a null at the end makes the next line fail.
        do {
            started = shadowOf(a).getNextStartedService();
        } while (started != null && !"start".equals(started.getAction()));
        assertEquals(S5VPNService.class.getName(), started.getComponent().getClassName());
        assertFalse(AllApplication.initialized || SurfActivity.isFirstLoad);
    }

    @Test
    public void vipTabRewardUnlocksAndReloads() throws Exception {
        // r1 = 1 saved before start() makes the VIP click open a RocDialog instead of unlocking at
        // once.
        RemoteConfig c = ConfigStore.loadConfig();
        c.r1 = 1;
        c.rewardedPubs = "[\"reward-1\"]";
        ConfigStore.saveConfig(c);
        start();
        a.findViewById(R.id.tv_vip).performClick();
        RocDialog roc = (RocDialog) ShadowDialog.getLatestDialog();
        assertFalse(ChooseLineActivity.vipTabUnlocked);
        // The unlock after got_it arrives through the main looper, so it is polled; the "spt" key
        // in the "spt0999" preferences is checked as well.
        roc.findViewById(R.id.got_it).performClick();
        waitFor(() -> ChooseLineActivity.vipTabUnlocked);
        assertFalse(roc.isShowing());
        assertTrue(a.getSharedPreferences("spt0999", 0).contains("spt"));
        waitFor(() -> line(0, 0) != null && text(line(0, 0), R.id.item_line_name).equals("US-Line Vip1"));
    }

    @Test
    public void closingTheRewardDialogReturnsToTheFreeTab() throws Exception {
        // Only r1 = 1 is set here, with no rewarded pubs, and the dialog still opens.
        RemoteConfig c = ConfigStore.loadConfig();
        c.r1 = 1;
        ConfigStore.saveConfig(c);
        start();
        a.findViewById(R.id.tv_vip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // Closing without the reward falls back to the free tab and keeps the VIP lock.
        assertEquals(0, ChooseLineActivity.selectedTab);
        assertFalse(ChooseLineActivity.vipTabUnlocked);
        assertTrue(tabSelected(R.id.tv_free));
    }

    @Test
    public void luckyHoursTipExtendsExpiryAfterTheInterstitial() throws Exception {
        RemoteConfig c = ConfigStore.loadConfig();
        c.interstitialPubs = "[\"inter-1\"]";
        c.r1 = 1;
        // A fixed expiry makes the extension exact: h hours must give 1000000 + h × 3600000, so 3
        // hours gives 11800000.
        c.expiry = 1000000L;
        ConfigStore.saveConfig(c);
        AllApplication.adsEnabled = true;
        AppGlobals.lineRewardTipEnabled = true;
        // Cleared so a dialog from an earlier test cannot end the loop below.
        ShadowDialog.reset();
        // The tip comes on about 30% of the screen's starts.
        for (int i = 0; i < 60 && !(ShadowDialog.getLatestDialog() instanceof TipsDialog); i++) {
            start();
        }
        TipsDialog tip = (TipsDialog) ShadowDialog.getLatestDialog();
        // Cuts out the single digit after "get more "; a message of another shape leaves the whole
        // text and parseLong throws.
        long hours = Long.parseLong(tip.messageText.replaceAll("(?s).*get more (\\d) hours.*", "$1"));
        tip.buttonView.performClick();
        assertTrue(a.loadingDialog.isShowing());
        waitFor(() -> ConfigStore.loadConfig().expiry == 1000000L + hours * 3600000L);
        assertFalse(a.loadingDialog.isShowing());
    }

    /**
     * The result object goes in as a JSON string next to the status, not as a nested object.
     */
    static String reply(int status, JSONObject result) throws Exception {
        return new JSONObject().put("status", status).put("result", result.toString()).toString();
    }

    @Test
    public void lineListParseRules() throws Exception {
        start();
        // A listener fed by hand, without the network, so the parse rules can be checked on
        // crafted replies.
        LineListListener l = new LineListListener(new LineListUpdater(a));
        // org.json accepts the single quotes; this account parses to port 0 despite ports.http =
        // 1, and to an empty username.
        JSONObject acc = new JSONObject("{'id':7,'country_code':'FR','ports':{'http':1}}");
        JSONArray six = new JSONArray();
        for (int i = 0; i < 6; i++) six.put(acc);
        // FR gets six copies of one account, XX an empty array and ZZ one account; XX is left out,
        // and only the first five FR lines stay enabled.
        l.onResponse(reply(200, new JSONObject().put("FR", six).put("XX", new JSONArray()).put("ZZ", new JSONArray().put(acc))));
        assertEquals(Arrays.asList("FR", "ZZ"), a.adapter.items);
        ProxyAccount p = a.linesMap.get("FR").get(5);
        assertTrue(a.linesMap.get("FR").get(4).enabled);
        assertFalse(p.enabled);
        assertEquals(7, p.accountId);
        assertEquals(0, p.port);
        assertEquals("", p.username);
        // ZZ has no country name of its own, so its row at position 1 shows "United States".
        waitFor(() -> row(1) != null && text(row(0), R.id.item_country).equals("France"));
        assertEquals("United States", text(row(1), R.id.item_country));
        // A status 500 reply changes nothing; the two countries stay.
        l.onResponse(reply(500, new JSONObject()));
        assertEquals(2, a.linesMap.size());
        // parse returns null on text that is not JSON instead of throwing.
        assertNull(new ProxyAccount().parse("not json"));
        // A US list holding a non-JSON entry makes the listener start a refresh, which reloads all
        // five countries from the server.
        l.onResponse(reply(200, new JSONObject().put("US", new JSONArray().put("not json"))));
        assertTrue(a.swipeRefreshLayout.isRefreshing());
        waitFor(() -> a.linesMap.size() == 5);
    }
}
