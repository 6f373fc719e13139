/*
 * Exercises LineManager.connect against a local BackendServer: the stored line's count and name in
 * ConfigStore choose the account to request, and the outcome reaches an ActivityDialogTask's
 * onResult. setUp resets the statics connect reads and changes, and connect() collects results
 * while advancing the main looper. The error test runs four steps in order (no line, the
 * launch-line fallback, an unknown id, an unreachable server), and each step starts from the
 * config and statics the one before left.
 */
package app.lines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.ActivityDialogTask;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.interstitial.ProxyAccount;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.LineManager;
import host.backend.BackendServer;

/** LineManager.connect: act=connect&id= for the stored line, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class LineConnectTest {
    BackendServer server;
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Cleared before each connect, so its size counts how often the callback ran, null results
     * included.
     */
    List<ProxyAccount> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer("127.0.0.1", 1080, "u", "p");
        System.setProperty("app.backend", server.base());
        AllApplication.dbHelper = null;
        // Zero means no launch line, so an empty store yields the no-line error.
        AllApplication.defaultLineId = 0;
        AllApplication.networkReady = false;
        AllApplication.initialized = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The count argument is stored as lineId; connect treats 0 as no stored line and looks at
     * defaultLineId instead.
     */
    void store(String name, int count, int r1) {
        RemoteConfig c = ConfigStore.loadConfig();
        c.name = name;
        c.lineId = count;
        c.r1 = r1;
        ConfigStore.saveConfig(c);
    }

    /** Connects and loops the main looper until a result comes or the time is up. */
    void connect(long millis) throws InterruptedException {
        results.clear();
        // The task gets a null activity; only onResult is overridden to capture the outcome.
        LineManager.connect(ctx, new ActivityDialogTask(null) {
            @Override
            public void onResult(ProxyAccount line) {
                results.add(line);
            }
        });
        // A zero timeout skips the loop, which suits the no-line case where the result arrives
        // synchronously.
        for (long end = System.currentTimeMillis() + millis; results.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void connectFetchesTheStoredLinesAccount() throws Exception {
        store("DE-Line ", 3, 1);
        // Set beforehand so the test can see a successful connect clear it, while initialized is
        // set.
        AllApplication.networkReady = true;
        connect(10000);
        ProxyAccount p = results.get(0);
        assertEquals(3, p.accountId);
        assertEquals("u", p.username);
        assertEquals("p", p.password);
        assertEquals("127.0.0.1", p.proxyAddress);
        assertEquals(1080, p.port);
        assertEquals("DE", p.countryCode);
        assertTrue(AllApplication.initialized);
        assertFalse(AllApplication.networkReady);
    }

    @Test
    public void connectErrorPaths() throws Exception {
        // No stored line and no launch line: null at once, and a toast.
        store("", 0, 0);
        connect(0);
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertEquals("Please Choose Line First", ShadowToast.getTextOfLatestToast());
        // count 0 falls back to the init reply's line id; a short name gives "US".
        AllApplication.defaultLineId = 4;
        connect(10000);
        assertEquals(4, results.get(0).accountId);
        assertEquals("US", results.get(0).countryCode);
        // An unknown id gets status 404 in the reply: the callback is not called.
        store("JP-Line ", 99, 0);
        // Only a bounded wait can show the callback stays silent, so 1.5 s is given instead of 10
        // s.
        connect(1500);
        assertTrue(results.isEmpty());
        // No answer: the error listener reports null.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("app.backend", "http://127.0.0.1:" + s.getLocalPort());
        }
        connect(10000);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
