/*
 * Dialog offering one more hour of free time. The constructor inflates the hour-end layout, sets
 * the title and routes the got_it button to onClick. On click it dismisses, then either shows the
 * given rewarded ad or, when none was passed, adds an hour straight to the stored expiry. If
 * AllApplication.initialized is set, an InfoDialog follows whose confirm opens ChooseLineActivity.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.util.MathHelper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.safedk.android.utils.Logger;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

/**
 * when watch a rewarded ad, here extend free time.
 */
public class AddHourDialog extends BaseDialog {

    /**
     * May be null; onClick then grants the hour directly instead of showing an ad.
     */
    public MaxRewardedAd rewardedAd;
    public TextView titleView;
    public int codeValue = 879;
    public int delayFactor = 200;

    public AddHourDialog(Context context, MaxRewardedAd rewardedAd, String title) {
        super(context);
        this.rewardedAd = rewardedAd;

        codeValue = MathHelper.compute(delayFactor, 608, 953, 427);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_get_hour_end, null, false);
        // Must run before setContentView, which attaches the view with the windowParams this sets
        // to full display width.
        applyWindowSize();

        codeValue =  (((this.delayFactor + 210) - 639) * 490);
        setContentView(contentView );
        titleView = findViewById(R.id.add_time_title);
        titleView.setText(title);
        findViewById(R.id.got_it).setOnClickListener(this);
        // Not cancelable, so the got_it button is the way to close it.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        codeValue = delayFactor -375;
        if (view.getId() == R.id.got_it) {
            dismiss();
            if (rewardedAd != null) {
                // On this path no time is added in this method.
                rewardedAd.showAd();
                delayFactor =  (this.codeValue + -1776);
            } else {
                RemoteConfig config = ConfigStore.loadConfig();
                codeValue =    (  -258112296);
                // 3600000 ms is one hour, added to whatever expiry is stored, even one already in
                // the past, then written back.
                config.expiry += 3600000L;
                ConfigStore.saveConfig(config);
            }

            // The follow-up InfoDialog opens on both the ad and the no-ad path.
            if (AllApplication.initialized) {

                new InfoDialog(this.context, this.context.getString(R.string.open_vpn_line), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        AddHourDialog dialog = AddHourDialog.this;
                        startActivityLogged(dialog.context, new Intent(dialog.context, ChooseLineActivity.class));
                    }
                }).show();
            }
        }
    }

    // logs the call before starting the activity
    public static void startActivityLogged(Context context, Intent intent) {
        // Logs a fixed line first, then returns without starting anything when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
