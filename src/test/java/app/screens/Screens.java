/*
 * Helpers shared by the screen tests. backend() resets the app's statics and starts a
 * BackendServer whose address goes into the app.backend property; line() saves a chosen line
 * through ConfigStore; tunnel() makes bindService deliver a Tunnel whose running flag the test
 * sets. await() and dialog() advance the main looper until a condition holds, and serve() points
 * app.backend at a server that answers every path the same way.
 */
package app.screens;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import e.h.vpn.cache.AppGlobals;
import host.backend.BackendServer;

/** Shared set-up of the screen tests: backend stand-in, static state, looper waiting. */
public final class Screens {

    /** The bound VPN service of the screen tests; only its running state is faked. */
    public static class Tunnel extends S5VPNService {
        /**
         * Returned by isRunning, so a test shows the tunnel up or down without starting it.
         */
        public boolean up;

        @Override
        public boolean isRunning() {
            return up;
        }
    }

    /** Resets the process statics the app keeps, then starts the backend stand-in. */
    public static BackendServer backend() throws IOException {
        // Robolectric tests share the process and these statics outlive each test, so every one a
        // screen reads is set to a known value first.
        AllApplication.dbHelper = null;
        AllApplication.initialized = false;
        AllApplication.adsEnabled = false;
        AllApplication.networkReady = false;
        AllApplication.defaultLineId = 0;
        AllApplication.clientIp = "127.0.0.1";
        SurfActivity.isAdShowing = false;
        SurfActivity.isFirstLoad = true;
        SurfActivity.isConfigLoaded = false;
        AppGlobals.adFree = false;
        // The login "user"/"pass" is what a line picked against this server carries as its proxy
        // credentials.
        BackendServer server = new BackendServer("127.0.0.1", 1080, "user", "pass");
        System.setProperty("app.backend", server.base());
        return server;
    }

    /** Stores a chosen line (backend id 1) with the given ad statuses and the init's ad pubs. */
    public static RemoteConfig line(int r1, int cy1, int banner1, int flags) {
        RemoteConfig config = ConfigStore.loadConfig();
        config.name = "US-Line ";
        config.setLineId(1);
        config.r1 = r1;
        config.setCy1(cy1);
        config.banner1 = banner1;
        config.adMode = flags;
        config.adMode2 = 1;
        // The pub lists are JSON arrays held as strings, one id each.
        config.bannerPubs = "[\"banner-1\"]";
        config.interstitialPubs = "[\"inter-1\"]";
        config.rewardedPubs = "[\"reward-1\"]";
        // Thirty minutes from now, so the line stays open for the whole test.
        config.expiry = System.currentTimeMillis() + 30 * 60000L;
        ConfigStore.saveConfig(config);
        return config;
    }

    /** Makes SurfActivity's bind deliver this service. */
    public static Tunnel tunnel() {
        Application app = RuntimeEnvironment.getApplication();
        Tunnel tunnel = new Tunnel();
        // Registered under S5VPNService's component, so the activity's bind gets the Tunnel's
        // binder though the service is never started.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, S5VPNService.class), tunnel.onBind(null));
        return tunnel;
    }

    /** Runs the main looper (its clock 100 ms per turn) until the condition holds; Volley is real. */
    public static void await(BooleanSupplier done) {
        // Twenty seconds of wall time, checked before each turn; each turn advances the looper
        // clock 100 ms, so a 2 s timer in the app needs 20 turns. The 5 ms sleep gives network
        // threads time to answer.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError because await declares no checked exception.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest shown dialog is of the given class and returns it. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        // Both class and isShowing are checked, since the latest dialog may be an older one of
        // that class already dismissed.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** A server in place of the backend that answers every request with this HTTP status and body. */
    public static HttpServer serve(int code, String body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the property; the caller
        // owns the server and must stop it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The content length is the UTF-8 byte count, not the string length, so non-ASCII
            // bodies are framed correctly.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("app.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Clicks a view of the dialog. */
    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }
}
