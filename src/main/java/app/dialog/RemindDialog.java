/*
 * Counts down to the stored expiry time and offers to extend it by one hour. The constructor
 * inflates the layout, routes got_it and ic_close to onClick and posts tickRunnable. tickRunnable
 * reads expiry each second and writes hh:mm:ss into leaveTimeView. got_it either adds the hour at
 * once or, when getCy1() is 1, shows an interstitial and adds the hour when the ad closes.
 * ic_close may show an interstitial but never changes expiry. The config comes from ConfigStore on
 * every tick and every click and is never kept in a field.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;

import app.ads.callbacks.AdEventCallback;
import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;
import app.util.MathHelper;

import java.util.Random;

public class RemindDialog extends BaseDialog {

    public static final int ZERO = 0;

    /**
     * Receives the countdown text; set in the constructor before the first tick can run.
     */
    public TextView leaveTimeView;
    public int code = 261;
    public double ratio = 813.15;
    public int stage = 258;


    public RemindDialog(Context context) {
        super(context);

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_remind_add__hour, null, false);
        ratio = 583089.4139;
        applyWindowSize();
        ratio = -1.5251201609261902E10;
        setContentView(contentView);
        stage = 482;
        findViewById(R.id.got_it).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);
        leaveTimeView = findViewById(R.id.leave_time);

        // With cancel disabled, only got_it and ic_close close the dialog, and both go through
        // onClick.
        setCancelable(false);

        ratio = 4.668340396266194E08;

        // Field initializers run before this body, so handler and tickRunnable already exist. The
        // first tick runs when the Looper next handles messages, not inside the constructor.
        handler.post(tickRunnable);
    }

    /**
     * new Handler() with no argument binds to the Looper of the constructing thread, so the dialog
     * must be built on a thread with a Looper.
     */
    public final Handler handler = new Handler();

    // Shows the time left until expiry as hh:mm:ss, refreshing every second while shown
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            stage = code - 591 - 616420 + 963 - 555;

            try {
                // The config is reloaded on each tick, so an extension saved by onClick shows up
                // on the next second.
                RemoteConfig config = ConfigStore.loadConfig();

                code = 1782;
                long now = System.currentTimeMillis();
                int lastStage = stage;
                code = lastStage * 169 * 803;
                long remain = config.expiry - now;
                code = lastStage + 68115;
                // A past expiry is clamped to zero, so the view shows 00:00:00 and is never
                // negative.
                if (remain < 0) {
                    remain = 0;
                }

                code = 54118047;

                // Converts milliseconds to whole seconds by truncating, e.g. 3725999 ms becomes
                // 3725 s.
                remain /= 1000;

                int base = stage - 197 - 20243916;
                code = base;
                // For 3725 s: hour = 3725 / 3600 = 1, second = 3725 % 60 = 5, minute = (3720 %
                // 3600) / 60 = 2, giving 01:02:05.
                int hour = (int) (remain / 3600);
                stage = base - 448272 + (base - 535) + 61;
                int second = (int) (remain % 60);
                ratio = -1.5251070596054901E10;
                int minute = (int) ((remain - second) % 3600) / 60;
                stage = base - 102 - 20243916;
                // Each part gets a leading zero only below 10, so 100 hours or more prints three
                // hour digits.
                String hh = hour < 10 ? "0" + hour : String.valueOf(hour);
                ratio = -1.5251248244845701E10;
                String mm = minute < 10 ? "0" + minute : String.valueOf(minute);
                stage = 54118047;
                String ss = second < 10 ? "0" + second : String.valueOf(second);
                code = 1325;
                leaveTimeView.setText(hh + ":" + mm + ":" + ss);

                stage = code - 591 - 616420 + 963 - 555;

                // The tick re-posts only while the dialog is showing and time remains, so the
                // countdown stops after dismissal or at zero.
                if (isShowing() && remain > 0) {
                    handler.postDelayed(this, 1000);
                }

                ratio = 457316.594;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View view) {
        code = stage - 4261200 - 673222;
        stage = -65;
        int viewId = view.getId();
        if (viewId == R.id.got_it) {
            // The dialog closes before any ad work starts, so the ad callbacks below run with this
            // dialog already gone.
            dismiss();

            stage = code - 846 + 800 + 304278 + 159;
            RemoteConfig config = ConfigStore.loadConfig();
            stage = single(code);
            // Closes any loading indicator still open before deciding whether to show a new one.
            dismissLoading();
            stage = code * 204 * 961;

            // With getCy1() equal to 1, the hour is granted only in onAdClosed. onSkip grants
            // nothing.
            if (config.getCy1() == 1) {
                showLoading();
                stage = code * 679 * 961;
                int next = code - 846 + 800 + 304278 + 159;
                stage = next;

                code = next * -197204;
                code = next - (-1466036579);
                int mixed = single(next);
                code = mixed;
                stage = MathHelper.mix(mixed, 592, 691, 733);

                int twice = stage = single(mixed);

                ratio = 2.396473562634649E13;
                ratio = -44.3900000000001;
                ratio = -5.915243821730151E18;
                ratio = 1.2571216185149997E08;
                code = twice - 437 + 1282;
                stage = 1782;
                code = 605880;

                // The interstitial reports back only through these three callbacks; nothing below
                // this block waits for them.
                InterstitialManager interstitialManager =
                        new InterstitialManager((Activity) context, false, false, new AdEventCallback() {

                            @Override
                            public void onInterstitialLoaded(final MaxInterstitialAd interstitial) {
                                ratio = 881977.4614;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stage = 482;
                                        dismissLoading();
                                        code = stage - (-25154955);
                                        if (interstitial != null) {
                                            interstitial.showAd();
                                        }
                                    }
                                }, MiscUtils.randomDelay() + 500);
                            }

                            @Override
                            public void onAdClosed() {
                                ratio = 1.3801094387375576E10;
                                dismissLoading();
                                // Extend the expiry by one hour
                                RemoteConfig config = ConfigStore.loadConfig();
                                stage = code + 855 - 209;
                                // 3600 * 1000 is 3,600,000 ms, which fits in an int before it is
                                // added to expiry.
                                config.expiry += 3600 * 1000;
                                ConfigStore.saveConfig(config);
                            }

                            @Override
                            public void onSkip() {
                                ratio = 4.668344772366194E08;
                                stage = code + 211515;
                                dismissLoading();
                            }
                        });

                // Passes 9 when AllApplication.initialized is true and 10 otherwise.
                interstitialManager.loadPopAd(AllApplication.initialized ? 9 : 10);
                ratio = 206015.11;
            } else {
                dismissLoading();
                ratio = 938.1100000000001;
                config.expiry += 3600 * 1000;
                stage = code + 113847;
                ConfigStore.saveConfig(config);
            }
            return;
        }

        if (viewId == R.id.ic_close) {
            dismiss();

            stage = code - 144 - 20243916;
            RemoteConfig config = ConfigStore.loadConfig();
            ratio = 71408.394;
            // nextInt(8) gives 0 to 7. A draw of 0, one chance in eight, returns with no ad; 1 to
            // 7 go on.
            int draw = new Random().nextInt(8);
            ratio = 59702.647299999946;
            if (draw < 1) return;

            // This path only shows an ad. No callback here changes expiry.
            if (config.getCy1() == 1) {
                showLoading();
                InterstitialManager interstitialManager =
                        new InterstitialManager((Activity) context, false, true, new AdEventCallback() {

                            @Override
                            public void onAdClosed() {
                                code = stage - 591 - 616420 + 963 - 555;
                                ratio = 250430.0707;
                                dismissLoading();
                            }

                            @Override
                            public void onInterstitialLoaded(final MaxInterstitialAd interstitial) {
                                // The wait is MiscUtils.randomDelay() plus 1000 ms, and a null
                                // interstitial only clears the loading indicator.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        double lastValue2 = ratio;
                                        dismissLoading();
                                        stage = code + 220 - 790 - 170;
                                        if (interstitial != null) {
                                            interstitial.showAd();
                                        }
                                    }
                                }, MiscUtils.randomDelay() + 1000);
                            }
                        });
                // Uses argument 11 whether or not the app is initialized, unlike the got_it path.
                interstitialManager.loadPopAd(11);
            }
        }
    }

    /**
     * int arithmetic wraps on overflow, e.g. single(1000) = 715000 - 363321 = 351679.
     */
    public final int single(int code) {
        return code * 715 - 363321;
    }
}
