/*
 * Runs the app's startup as a Robolectric test against local servers. reachesMainScreen starts the
 * SOCKS5 proxy and a backend handed its credentials, points app.backend at the backend, and
 * registers the VPN service's binder, all before the launch activity opens. open builds each
 * started activity and prints its visible texts through the recursive print, and the loop turns
 * the main looper until a SurfActivity is reached. Last, the init config fetched from the backend
 * must match the ad modes ConfigStore.loadConfig returns; both servers close when the try block
 * ends, pass or fail.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;
import host.backend.BackendServer;

/**
 * The start: serves the backend stand-in and the line proxy, points the app at them, opens the
 * app's launcher activity and follows the screens it starts until the main one, printing what each
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // Only runs started through main get this property; under a build tool's test runner it
        // keeps its default.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        JUnitCore.main(Launcher.class.getName());
    }

    @Test
    public void reachesMainScreen() throws Exception {
        try (LineProxy proxy = LineProxy.start();
             BackendServer backend = new BackendServer(proxy.host, proxy.port, proxy.user, proxy.pass)) {
            System.setProperty("app.backend", backend.base());
            Application app = RuntimeEnvironment.getApplication();
            // The system's part of bindService: it creates the app's VPN service and hands over
            // its binder.
            Intent bind = new Intent(app, S5VPNService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                    Robolectric.buildService(S5VPNService.class, bind).create().get().onBind(bind));
            // Opened after the binding so that any bindService made during the activity's setup
            // resolves.
            Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Volley answers on its own threads and posts to the paused main looper: idle it and
            // let its clock run until the main screen is started (200 turns at most).
            for (int i = 0; i < 200 && !(screen instanceof SurfActivity); i++) {
                // Each turn adds 100 ms of looper time and 50 ms of real time, so 200 turns give
                // at most 20 s of looper clock and about 10 s of sleep.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                // Takes one started intent per turn; once a new screen opens, further intents from
                // the old one are not read.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = open(next);
                }
            }
            assertTrue("main screen not reached, still on " + screen, screen instanceof SurfActivity);
            try (InputStream in = new URL(backend.base() + "/api?act=init").openStream()) {
                // The config arrives as JSON text inside the result string, hence the second
                // parse.
                JSONObject served = new JSONObject(new JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("result"));
                System.out.println("init config served: " + served);
                RemoteConfig stored = ConfigStore.loadConfig();
                System.out.println("stored: ad_mode " + stored.adMode + ", ad_mode2 " + stored.adMode2 + ", interstitial pubs " + stored.interstitialPubs);
                assertEquals(served.getInt("ad_mode"), stored.adMode);
                assertEquals(served.getInt("ad_mode2"), stored.adMode2);
            }
        }
    }

    /** Builds the activity the intent names, as the system would start it, and prints its texts. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so texts set up to onResume
        // appear in the print.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Depth-first, each parent before its children in index order; isShown also drops views under
     * a hidden parent.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
