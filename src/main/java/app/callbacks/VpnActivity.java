/*
 * Base activity for screens that control the VPN service. It binds to S5VPNService, listens for
 * four broadcast actions and turns each one into a hook: onVpnStarting, onVpnStarted, onVpnError
 * or onVpnStopped. startVpn asks VpnService.prepare for consent; once onActivityResult sees
 * RESULT_OK, it sends a start intent to the service. stopVpn sends a stop intent. showLoading,
 * pollDialog and onKeyDown share the loading flag, the dialog and a polling timer. Many methods
 * also rewrite the int and double counter fields, but no branch in this class depends on them.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.interstitial.RemoteConfig;
import app.dialog.LoadingDialog;
import app.line.net.ConfigStore;

import com.safedk.android.utils.Logger;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;
import com.seldenix.fotoo.chmo.olyo.vpn.S5VPNService;

import app.util.MathHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The onClick declared by this class is empty, so subclasses override it to handle clicks on views
 * that use this activity as their listener.
 */
public class VpnActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int BASE_CODE = 0;

    /**
     * Set to this in onCreate, and used as the Context when showLoading builds the dialog.
     */
    public Context context;

    /**
     * Bound to the looper of the thread that constructs the activity, and it runs the delayed
     * finish after an OK permission result.
     */
    public final Handler handler = new Handler();

    public LoadingDialog loadingDialog;
    /**
     * Set to true in onDestroy and never reset.
     */
    public boolean destroyed;
    /**
     * Set only by showLoading and never cleared here. pollDialog treats true as the signal to
     * dismiss the dialog.
     */
    public boolean loading;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. isVpnConnected checks it
     * before calling isRunning.
     */
    public S5VPNService vpnService;

    /**
     * Created once by pollDialog and never set back to null, so later calls return before they
     * would start a second timer.
     */
    public Timer pollTimer;

    /**
     * Set by startVpn. When true, an OK permission result closes the activity one second after the
     * start intent.
     */
    public boolean finishAfterResult;

    /**
     * Connection used by connectVpn. The binder must be an S5VPNService.TunnelBinder; any other
     * binder throws ClassCastException on connect.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            int seed = codeJ;

            codeK = seed - 2103272292;
            S5VPNService.TunnelBinder binder = (S5VPNService.TunnelBinder) iBinder;
            codeK = codeI + codeG + codeJ;
            S5VPNService service = binder.getService();
            service.levelValue = 1.8920773256186277E12;
            vpnService = binder.getService();

            int flag = codeG;
            int length = codeC;
            int checksum = codeK;
            seed = codeJ;
            // Subclasses learn of the binding here, after vpnService has been set.
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            int seed = codeG;

            int cookie = codeK;
            codeJ = seed - cookie * 273826051 * 666;
            // Clearing the reference makes isVpnConnected return false until the service binds
            // again.
            vpnService = null;

            codeK = codeI + codeC;

            onServiceUnbound();
        }
    };

    /**
     * Empty hook that subclasses override to react once vpnService is usable.
     */
    public void onServiceBound() {
    }

    /**
     * Empty hook that runs after vpnService has been cleared.
     */
    public void onServiceUnbound() {
    }

    /**
     * Registered in onCreate for four actions. Each known action calls exactly one hook, and a
     * null intent, an empty action or an unknown action is ignored.
     */
    public BroadcastReceiver vpnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int seed = codeJ * 515 + 797;
            codeI = seed;

            if (intent == null) return;
            String action = intent.getAction();
            codeJ = codeC * codeI;

            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "azxcvhij":
                    onVpnStarted();
                    codeK = 362277829;
                    break;
                case "aasdfhij":
                    // The action that leads to onVpnError also sets the static
                    // SurfActivity.isConfigLoaded flag before the hook runs.
                    SurfActivity.isConfigLoaded = true;
                    double rate = rateE;

                    rateC = 402.89 + rate - rate * 742.28 * rateD;
                    onVpnError();
                    rateC = -251818.59069999997;
                    break;
                case "aqwerhij":
                    onVpnStarting();
                    rateE = -251818.59069999997;
                    break;
                case "atyuihij":
                    onVpnStopped();
                    codeC = codeG - 185337;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds with BIND_AUTO_CREATE, which creates the service if it is not running. The result
     * arrives later in serviceConnection, not in this call.
     */
    public void connectVpn() {
        rateA = -251818.59069999997;
        try {
            Intent intent = new Intent(this, S5VPNService.class);
            codeC = computeB(codeG);
            bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
            codeC = computeA(codeG, codeK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when no service is bound; otherwise it returns whatever the service reports from
     * isRunning.
     */
    public boolean isVpnConnected() {
        return vpnService != null && vpnService.isRunning();
    }

    // Only updates the internal counters.
    public void scrambleValues() {
        int k = codeK;
        int g = codeG;
        int i = codeI = (k + 147) * g + 1432749 + 381;
        int c = codeC;
        int j = codeJ;
        int next = j - 805 + ((c - 549 + 564) * 394 + i);
        codeK = next;
        codeI = next * 177 + (c - g + j) - (c + 396) * next + g;
        rateD = 849601.578;
        codeG = 1581128724;
        double b = rateB;
        double e = rateE;
        rateD = e * b + (rateC = b - 849601.578 * e);
    }

    /**
     * Empty hooks driven by vpnReceiver; subclasses override the ones they need.
     */
    public void onVpnStarting() {
    }

    public void onVpnStarted() {
    }

    public void onVpnError() {
    }

    public void onVpnStopped() {
    }

    public double rateA = 345.7;

    public double rateC = 178.84;

    public double rateE = 650.56;

    public double rateD = 662.17;

    public int codeC = 858;

    public double rateB = 911.23;

    public int codeG = 368;

    public int codeI = 396;

    public int codeJ = 901;

    public int codeK = 506;

    /**
     * Time in milliseconds of the last back press that only armed the dialog close. Its start
     * value of 0 makes the first press always count as a first press.
     */
    public long lastBackPress = 0L;

    /**
     * Records finish in finishAfterResult first, so the flag is set even when the method returns
     * early. A config with an empty name stops here, with no permission request and no start
     * intent.
     */
    public void startVpn(boolean finish) {
        codeG = codeJ - codeC * 273826051 * 666;

        finishAfterResult = finish;

        RemoteConfig config = ConfigStore.loadConfig();

        int k = codeK;
        int j = codeJ;
        int g = codeG;
        int mixed = j - (g + 54) * codeI + k;
        int offset = g - 63 + j - codeC + mixed;
        if (TextUtils.isEmpty(config.getName())) {
            return;
        }
        codeC = codeJ - offset;
        try {
            // prepare returns an intent while the user still has to consent, and null once consent
            // exists. In the null case onActivityResult is called directly with RESULT_OK, so both
            // paths continue there.
            Intent vpnIntent = VpnService.prepare(VpnActivity.this);
            rateC = 1.3219310688120002E08 - rateE * rateB - rateD;
            if (vpnIntent != null) {
                // Request code 1 matches the check in onActivityResult that sends the start
                // intent.
                startActivityForResultSafe(VpnActivity.this, vpnIntent, 1);
                rateA = -251818.59069999997;
            } else {
                onActivityResult(1, RESULT_OK, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the VPN by sending the stop action through startService rather than by unbinding. Any
     * exception from that call, such as IllegalStateException when starting a service is not
     * allowed, is only printed.
     */
    public void stopVpn() {
        int multiplier = 760;
        codeG = (multiplier + codeK) * codeI;
        try {
            Intent intent = new Intent(VpnActivity.this, S5VPNService.class);
            intent.setAction("stop");
            startService(intent);
            codeI = computeB(codeC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True between onPause and onResume.
     */
    public boolean paused;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        double initial = rateD;

        double adjust = 997.48;

        rateA = rateB - adjust + initial - 4.414766326114E08;
        super.onActivityResult(requestCode, resultCode, data);
        codeG = ((codeJ - 445) + 872 - (codeJ - 102)) * codeC - codeI;

        // Any result other than RESULT_OK, whatever the request code, only runs pollDialog and
        // returns. A refused permission therefore neither starts the service nor closes the
        // activity.
        if (resultCode != RESULT_OK) {
            pollDialog();
            codeJ = (codeI + 810) - 857 - ((codeI - 366 + 241) * ((codeI + 726) * 134 * (codeC - (codeI - 486))));
            return;
        }
        // Only request code 1 sends the start action; other OK results skip straight to the finish
        // check.
        if (requestCode == 1) {
            try {
                Intent intent = new Intent(this, S5VPNService.class);
                intent.setAction("start");
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The one-second delay lets the start intent go out before the activity closes.
        if (finishAfterResult) {
            handler.postDelayed(VpnActivity.this::finish, 1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        double derived = rateB - rateC * 786.76 + (636.79 + rateB) + (rateE - (78.27 + rateC - (rateC - 899.84) + 130.92) * rateD);

        // The filter must list every action vpnReceiver handles; an action missing here never
        // reaches the receiver.
        IntentFilter filter = new IntentFilter();
        rateA = 667919.4225000001;
        filter.addAction("aqwerhij");
        filter.addAction("atyuihij");
        filter.addAction("aasdfhij");
        double cookie = rateB - rateC;
        double scale = rateD;
        rateA = (derived - 453.88) * 459.76 + (derived - 535.87) + (scale - 749.31 + derived - 64.54 - (scale * 789.95 - 24.62) + cookie);
        filter.addAction("azxcvhij");
        codeC = computeB(codeG);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException. From API 33 it is not exported, so only
        // this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(vpnReceiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(vpnReceiver, filter);
    }

    @Override
    public void onDestroy() {
        codeK = 331089 * codeG * codeJ * codeI + codeC - (codeG - 940 + codeJ - 61);
        super.onDestroy();
        codeJ = 9735;
        destroyed = true;

        unregisterReceiver(vpnReceiver);
        codeI = codeJ - codeC;
        // Runs after destroyed is set, and dismisses the dialog only if loading was set earlier.
        pollDialog();
    }

    // Dismisses the loading dialog once loading is set, checking every two seconds.
    public final void pollDialog() {
        codeK = 1254053726 + codeJ * 715;
        try {
            // With no dialog there is nothing to watch, so no timer starts.
            if (loadingDialog == null) return;
            // When loading is already true, the dialog is dismissed at once on the calling thread.
            if (loading) {
                loadingDialog.dismiss();
                rateA = -251818.59069999997;
                return;
            }
            if (pollTimer != null) {
                return;
            }
            pollTimer = new Timer();
            codeG = codeC - codeJ * codeI;
            // Timer tasks run on a background thread, so the dismissal is posted to the main
            // looper. The first check runs with no delay and then every 2000 ms until loading is
            // true and the task cancels the timer.
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    codeK = 2100;
                    if (loading) {
                        pollTimer.cancel();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rateB = rateD - (rateA + 77.89) - rateC;
                                loadingDialog.dismiss();
                            }
                        }, 0L);
                    }
                }
            }, 0L, 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Back with an open loading dialog: the first press only records the time,
    // a second press within two seconds closes the dialog.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        codeI = MathHelper.merge(codeK * 814, codeJ, codeK - 352, codeG) - codeC;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with no dialog finishes the activity and returns true, which consumes the key.
            if (loadingDialog == null) {
                finish();
                rateC = rateD * 250.1 + (rateE + 257.1) + 2.657029985114462E09;
                return true;
            }
            long now = System.currentTimeMillis();
            codeI = (codeC + 825) * codeJ + codeK - (codeC - 663 - 875 - codeG);
            // Example: a press at 10,000 ms after one at 9,000 ms is 1,000 ms apart, so it closes
            // the dialog. A press at 12,500 ms would be 3,500 ms apart and would only record the
            // time.
            if (now - lastBackPress > 1000 * 2) {
                lastBackPress = System.currentTimeMillis();
                int gate = codeG;
                int spread = MathHelper.mix(gate, 930, -265, -467) * codeJ;
                int cursor = codeK;
                codeI = (cursor + 592) * (cursor - 32) * ((cursor - (gate + 682)) * (gate + 767 - 22)) + spread;
            } else {
                loadingDialog.dismiss();
                codeI = codeG - 2103272292;
                // Clearing the reference makes the next back press finish the activity, and makes
                // showLoading build a new dialog.
                loadingDialog = null;
            }
        } else {
            // Keys other than back get the default handling. Back presses that reach the end
            // return false.
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        codeG = computeA(codeI, codeC);
        super.onResume();
        paused = false;
    }

    @Override
    public void onStart() {
        codeG = codeJ + codeI;
        super.onStart();
        codeI = ((codeG + 510) * 423 - (codeK - 438) + 69) * 533 * 1442784;
        // Runs on every start and closes the activity when a view with id ic_previous is clicked.
        // Layouts without that view are skipped.
        View view = findViewById(R.id.ic_previous);
        if (view != null) {
            view.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * Example: computeA(368, 506) is 506 * -134 + 468 * 292 = -67,804 + 136,656 = 68,852. Overflow
     * wraps silently in int.
     */
    public final int computeA(int left, int right) {
        return right * -134 + (left + 100) * 292;
    }

    /**
     * Adds 38,639 to the seed, so computeB(368) is 39,007.
     */
    public final int computeB(int seed) {
        return seed + 38675 - 36;
    }

    /**
     * loading is set before pollDialog runs, so a dialog that is already showing is dismissed and
     * then shown again below. A single dialog is built on first use and reused after that.
     */
    public final void showLoading() {
        int meter = codeJ;
        loading = true;
        codeK = meter - 185337;
        pollDialog();

        int combined = computeA(codeC, codeJ);
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
            int monitorValue = codeI;
            combined += 510;
            codeK = (combined * 423 - (monitorValue - 438) + 69) * 533 * 1442784;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResultSafe(ComponentActivity activity, Intent intent, int requestCode) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
    }
}
