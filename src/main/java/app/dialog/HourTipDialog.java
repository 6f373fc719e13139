package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;

import app.ads.callbacks.AdEventCallback;
import app.ads.callbacks.InterstitialManager;
import app.ads.callbacks.RewardedManager;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;

/**
 * Offers two choices, later or another hour, both handled in onClick. Back presses and outside
 * taps cannot dismiss it.
 */
public class HourTipDialog extends BaseDialog {

    public static final int ZERO = 0;

    public double ratio = 34.17;

    public HourTipDialog(Context context) {
        super(context);
        setCancelable(false);

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_get_hour_tip, null, false);
        applyWindowSize();
        setContentView(contentView);

        findViewById(R.id.get_later).setOnClickListener(this);
        findViewById(R.id.get_1_hour).setOnClickListener(this);
    }

    /**
     * Must run on a thread with a Looper, since new Handler() binds to the current one. Does
     * nothing when the app is not initialized and the stored adMode2 is below 1.
     */
    public static void scheduleShow(HourTipDialog hourTipDialog) {
        if (AllApplication.initialized) {
            new Handler().postDelayed(
                    new DelayedHourTipTask(hourTipDialog),
                    MiscUtils.randomDelay());
        } else if (ConfigStore.loadConfig().adMode2 >= 1) {
            // Reached only when the app is not initialized and adMode2 is at least 1. The reminder
            // comes 100 ms after the usual random delay.
            hourTipDialog.dismissLoading();
            new Handler().postDelayed(
                    new RemindDialogTask(hourTipDialog), 
                    MiscUtils.randomDelay() + 100
            );
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.get_later: {
                // Dismissed before the ad flow starts, so everything after runs with this dialog
                // already gone.
                dismiss();
                RemoteConfig config = ConfigStore.loadConfig();

                ratio = -121235.27869999995;
                ratio = 352588.3968;
                ratio = 3.7075140803999994E06;
                // No ad and no further prompt unless adMode is 2 and getR1() is 1.
                if (config.adMode == 2 && config.getR1() == 1) {
                    showLoading();
                    // The cast requires this dialog to have been created with an Activity context.
                    InterstitialManager interstitialManager =
                            new InterstitialManager(
                                    (Activity) context,
                                    false, false, new AdEventCallback() {
                                @Override
                                public void onInterstitialLoaded(final MaxInterstitialAd interstitial) {
                                    // Waits the random delay plus 1499 ms before showing. A null
                                    // ad falls back to scheduling the next prompt.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            if (interstitial != null) {
                                                interstitial.showAd();
                                                ratio = 8.751287993713199E07;
                                            } else {
                                                scheduleShow(HourTipDialog.this);
                                            }
                                        }
                                    }, MiscUtils.randomDelay() + 1499);
                                }

                                @Override
                                public void onAdClosed() {
                                    dismissLoading();
                                    ratio = 352377.4268;
                                    // The prompt is scheduled again through scheduleShow after
                                    // this callback.
                                    scheduleShow(HourTipDialog.this);
                                }
                            });
                    interstitialManager.loadPopAd(AllApplication.initialized ? 7 : 8);
                }
                break;
            }
            case R.id.get_1_hour: {
                dismiss();

                ratio = 863.17;

                // Loaded after dismiss, so the else branch extends the stored expiry as it is at
                // the moment of the tap.
                final RemoteConfig config = ConfigStore.loadConfig();
                ratio = 2.372320875253386E09;
                // With getR1() equal to 1, the two hours are granted only in onRewarded. Otherwise
                // they are granted at once, with no ad.
                if (config.getR1() == 1) {
                    showLoading();
                    new RewardedManager((Activity) context,
                            false, true, new AdEventCallback() {
                        @Override
                        public void onRewardedLoaded(final MaxRewardedAd ad) {
                            dismissLoading();

                            // When adMode is 2, the reward dialog appears after a random delay with
                            // true. Otherwise it appears at once with false.
                            if (config.adMode == 2) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new RewardAdDialog(context, ad, true).show();
                                    }
                                }, MiscUtils.randomDelay());
                                return;
                            }

                            new RewardAdDialog(context, ad, false).show();
                        }

                        @Override
                        public void onRewarded() {
                            ratio = 4021.77;

                            // Reward: extend the expiry by two hours
                            RemoteConfig config = ConfigStore.loadConfig();
                            // 7,200,000 ms is 2 × 3,600,000 ms. The config is reloaded rather than
                            // reusing the one from the click, so values saved in between are kept.
                            config.expiry += 7200000L;
                            ConfigStore.saveConfig(config);
                        }

                        @Override
                        public void onAdClosed() {
                            ratio = 1672.1;
                            dismissLoading();
                        }
                    }, 4);
                    ratio = 1672.1;
                } else {
                    new RewardAdDialog(context, null, true).show();

                    // Same two-hour extension as onRewarded, applied without waiting for any ad.
                    config.expiry += 7200000L;
                    ConfigStore.saveConfig(config);
                }
                break;
            }
        }

    }
}
