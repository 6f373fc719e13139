/*
 * Drives the start screen under Robolectric against the local backend from Screens.backend(),
 * covering one successful start and each way a start can fail. Every test builds a fresh
 * IndexActivity. A good config answer opens SurfActivity and stores the RemoteConfig. A bad body
 * status, an unreadable result, an HTTP error, a refused connection or an app name with a hash
 * each end in a dialog instead. Tests that need a custom reply start their own HttpServer through
 * Screens.serve and keep it in own, which tearDown stops together with the backend so no listener
 * stays bound for the next test.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import static app.screens.Screens.await;
import static app.screens.Screens.click;
import static app.screens.Screens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import app.ads.interstitial.RemoteConfig;
import app.dialog.InfoDialog;
import app.dialog.ServerErrorDialog;
import app.line.net.ConfigStore;
import app.screens.Screens;
import host.backend.BackendServer;

/** The start screen: init config, then the main screen; the dialogs of the failed starts. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    /**
     * Started before every test and closed after it; it answers every start that does not point at
     * own.
     */
    BackendServer backend;
    /**
     * Set only by tests that serve their own reply and null otherwise, hence the null check in
     * tearDown.
     */
    HttpServer own;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void tearDown() {
        backend.close();
        // stop(0) closes the server at once without waiting for open exchanges.
        if (own != null) own.stop(0);
    }

    @Test
    public void splashStoresInitConfigAndOpensMainScreen() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable; polling is needed because the config request finishes
        // asynchronously.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SurfActivity.class.getName(), next[0].getComponent().getClassName());
        // Handing over to SurfActivity also finishes the start screen, so Back cannot return to
        // it.
        assertTrue(activity.isFinishing());
        // Reading back through ConfigStore checks that the backend's default answer was both
        // parsed and saved, field by field.
        RemoteConfig config = ConfigStore.loadConfig();
        assertEquals("default", config.getName());
        assertEquals(1, config.lineId);
        assertEquals(1, config.getR1());
        assertEquals(1, config.getCy1());
        assertEquals(1, config.banner1);
        assertEquals(2, config.adMode);
        assertEquals("[\"inter-1\",\"inter-2\"]", config.interstitialPubs);
        assertEquals("30", AllApplication.appTag);
        assertEquals("127.0.0.1", AllApplication.clientIp);
    }

    @Test
    public void startInterstitialWhenAdsAllowedThenMainScreen() {
        // With this line stored and adsEnabled set, the start goes through an interstitial before
        // moving on.
        Screens.line(1, 1, 1, 2);
        AllApplication.adsEnabled = true;
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        await(() -> shadowOf(activity).getNextStartedActivity() != null);
        // -12632 is stamped by onAdClosed, which only the closed interstitial calls.
        assertEquals(-12632, activity.stateCode);
    }

    /**
     * Clears dialogs left by earlier starts in the same test, so dialog(...) finds only the one
     * this start opens.
     */
    IndexActivity start() {
        ShadowDialog.reset();
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void non200StatusShowsServerErrorWhoseOkFinishes() throws Exception {
        // The HTTP status is 200 but the body's status field is 500, so the error must come from
        // the body field.
        own = Screens.serve(200, "{\"status\":500,\"result\":\"{}\"}");
        IndexActivity activity = start();
        // OK on the server error dialog finishes the screen, and the next assertion shows that the
        // main screen never opens.
        click(dialog(ServerErrorDialog.class), R.id.ok_btn);
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void configThatCannotBeReadShowsServerError() throws Exception {
        // a result that is no object; an ad section with an empty array
        for (String result : new String[]{"not json", "{\"appLovin\":{\"ads\":{\"Banner\":[],\"Interstitial\":[],\"Rewarded\":[]}}}"}) {
            // Stops the previous iteration's server before serving the next reply, so each start
            // sees only its own answer.
            if (own != null) own.stop(0);
            // put stores result as a string value, so "not json" arrives as a JSON string and not
            // as an object.
            own = Screens.serve(200, new JSONObject().put("status", 200).put("result", result).toString());
            IndexActivity activity = start();
            dialog(ServerErrorDialog.class);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void http503ShowsServerError() throws Exception {
        own = Screens.serve(503, "");
        start();
        assertNotNull(dialog(ServerErrorDialog.class));
    }

    @Test
    public void noAnswerShowsInfoDialogWhoseOkOnlyCloses() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a free port that nothing listens
        // on, so the app's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // The app.backend property points the app's requests at that dead port.
        System.setProperty("app.backend", "http://127.0.0.1:" + port);
        IndexActivity activity = start();
        InfoDialog info = dialog(InfoDialog.class);
        assertEquals(activity.getString(R.string.connection_failed), ((TextView) info.findViewById(R.id.connection_tip)).getText().toString());
        click(info, R.id.ok_btn);
        // Unlike the server error dialog, OK here only dismisses the dialog and leaves the screen
        // open.
        assertTrue(!info.isShowing() && !activity.isFinishing());
    }

    @Test
    public void hashInAppNameShowsUpdateDialogWhoseOkFinishes() throws Exception {
        // The app name holds a '#', which must bring up the update dialog instead of a normal
        // start.
        own = Screens.serve(200, "{\"status\":200,\"result\":\"{\\\"app_name\\\":\\\"Surf#2&30\\\"}\"}");
        IndexActivity activity = start();
        InfoDialog info = dialog(InfoDialog.class);
        assertTrue(((TextView) info.findViewById(R.id.connection_tip)).getText().toString().contains("updated"));
        click(info, R.id.ok_btn);
        assertTrue(activity.isFinishing());
        // The name stays empty, so a reply that asks for an update is never stored as the config.
        assertTrue(TextUtils.isEmpty(ConfigStore.loadConfig().getName()));
    }
}
