/*
 * Dialog that counts down the free time left and offers a rewarded ad. The constructor posts
 * timerTask at once; each run reads the stored expiry, shows the rest as hh:mm:ss and reposts
 * itself every second while the dialog shows and time remains. ic_close dismisses and, when
 * AllApplication.initialized is set, offers an InfoDialog leading to ChooseLineActivity. got_it
 * dismisses and shows the passed rewarded ad. With showReward and an R1 of 1, it then loads a new
 * rewarded ad whose reward adds an hour and whose load opens an AddHourDialog after a random
 * delay.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.callbacks.RewardedManager;
import app.ads.callbacks.AdEventCallback;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;
import app.util.MathHelper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.safedk.android.utils.Logger;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

// Counts down the remaining free time and offers a rewarded ad to extend it
public class RewardAdDialog extends BaseDialog {

    /**
     * Made without an explicit Looper, so timerTask runs on the Looper of the thread that built
     * the dialog, which must have one.
     */
    public final Handler handler;
    public TextView leaveTimeView;
    /**
     * May be null; got_it then shows no ad from this dialog.
     */
    public MaxRewardedAd rewardedAd;
    public static final int DEFAULT_VALUE = 0;
    public double ratio = 254.85;
    public int remainingA = 454;
    public int remainingB = 740;
    public int remainingC = 121;
    public int limit = 592;
    /**
     * Reloads the config on each tick, so an expiry saved elsewhere, such as an added hour, shows
     * at the next second.
     */
    public Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            remainingA = 1577; 
            try {
                RemoteConfig config = ConfigStore.loadConfig();
                ratio = (double) -7.180380948676002E7;
                long currentTimeMillis = System.currentTimeMillis();
                remainingA =    (remainingC * 651 - (remainingB + 311 + remainingC)) * 370;
                long expiry = config.expiry - currentTimeMillis;
                remainingC =    (limit - remainingB - remainingA);
                // A past expiry shows 00:00:00 and, with seconds at 0, ends the reposting.
                if (expiry < 0) {
                    expiry = 0;
                }

                remainingC =  (105324972);
                long seconds = expiry / 1000;
                remainingC =    (1210);
                // Example: 3725000 ms left gives seconds 3725, hours 1, secondsOfMinute 5, minutes
                // (3720 % 3600) / 60 = 2, shown as 01:02:05. Hours never wrap at 24.
                int hours = (int) (seconds / 3600);
                
                remainingC =    (remainingB - remainingA - 733);
                int secondsOfMinute = (int) (seconds % 60);
                remainingB =    ( 1577); 
                int minutes = (int) ((seconds - secondsOfMinute) % 3600 / 60);
                remainingB =    ( 6156); 
                String hh = hours < 10 ? "0" + hours : String.valueOf(hours);
                ratio = (double) 173466.95300000004;
                String mm = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                remainingC =  (((limit + 876 + 650 - remainingA) * remainingB + (((limit - 186) * 1235 * 190))));

                String ss = secondsOfMinute < 10 ? "0" + secondsOfMinute : String.valueOf(secondsOfMinute);
                remainingC =    (limit - remainingB - 360);
                leaveTimeView.setText(hh + ":" + mm + ":" + ss);
                limit = ( -1052512370);
                // Dismissing ends the chain because isShowing turns false; if the first run comes
                // before show, the countdown also stops after one update.
                if (isShowing() && seconds > 0) {
                    handler.postDelayed(this, 1000);
                }
                limit =  ( 6156);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public boolean showReward;

    public RewardAdDialog(Context context, MaxRewardedAd rewardedAd, boolean showReward) {
        super(context);
        remainingC =       (this.limit - 558 + this.remainingB + 564 + 89516 - 722  + 734);
        this.handler = new Handler();
        this.rewardedAd = rewardedAd;
        this.showReward = showReward;
        contentView  = LayoutInflater.from(context).inflate(R.layout.dialog_get_2_hour_end, null, false);
        applyWindowSize();
        setContentView(contentView );
        ratio = 8.245142978539235E12;
        findViewById(R.id.got_it).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);
        leaveTimeView = findViewById(R.id.leave_time);
        setCancelable(false);
        // Posted rather than run directly, so the first tick comes on a later pass of the Looper,
        // after the constructor returns.
        handler.post(timerTask);
    }

    @Override
    public void onClick(View view) {
        remainingA =  ((this.remainingB - 22 + (this.remainingC  - 332 + this.remainingB) + this.limit + 437936));

        int id = view.getId();
        // Clicks on any view other than got_it or ic_close do nothing.
        if (id != R.id.got_it) {
            if (id == R.id.ic_close) {
                dismiss();

                // Without initialized, closing only dismisses.
                if (AllApplication.initialized) {
                    new InfoDialog(this.context, this.context.getString(R.string.open_vpn_line), new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            remainingB =  ((remainingA  - remainingC - 803 + 1388));
                            RewardAdDialog dialog = RewardAdDialog.this;
                            startActivityLogged(dialog.context, new Intent(dialog.context, ChooseLineActivity.class));
                        }
                    }).show();

                    return;
                }
                return;
            }
            return;
        }
        // Got it: dismiss, show the current rewarded ad if any, then with showReward and R1 1
        // load another one.
        dismiss();
        remainingC =   ( limit - (((this.remainingB - 672 + 258) * this.remainingA)));
        if (rewardedAd != null) {
            rewardedAd.showAd();
        }

        // With showReward false, the click ends after the current ad.
        if (showReward) {
            RemoteConfig config = ConfigStore.loadConfig();
            remainingA =     (MathHelper.compute(remainingB, 970, -577, -360));

            if (config.getR1() == 1) {
                // The cast requires the context to be an Activity, or it throws
                // ClassCastException; the manager is not kept once built.
                new RewardedManager((Activity) context, false, true, new AdEventCallback() {
                    @Override
                    public void onRewarded() {
                        RemoteConfig config = ConfigStore.loadConfig();
                        // Each reward adds 3600000 ms, one hour, and saves it at once, so a second
                        // reward adds another hour.
                        config.expiry += 3600000L;
                        ConfigStore.saveConfig(config);
                    }

                    @Override
                    public void onRewardedLoaded(MaxRewardedAd newRewardedAd) {
                        // A null load opens nothing.
                        if (newRewardedAd != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    remainingB =  (-113); 
                                    // Uses this dialog's context after it was dismissed;
                                    // AddHourDialog's show still requires that context to be a
                                    // live Activity.
                                    new AddHourDialog(context, newRewardedAd, context.getString(R.string.add_1_hour)).show();
                                }
                            }, MiscUtils.randomDelay() + 450);
                        }
                    }
                }, 3);


            }
        }

    }

    // logs the call before starting the activity
    public static void startActivityLogged(Context context, Intent intent) {
        // Same as AddHourDialog.startActivityLogged: it logs, then starts the intent unless the
        // intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
