/*
 * Asks for a rewarded ad before a ChooseLineCallback's onDone step. When getR1() is 1, the first
 * got_it press shows loading and creates a RewardedManager tied to a RocAdListener, which later
 * dismisses this dialog and shows the ad. A later press dismisses, calls showRewardedAd and then
 * onDone. iv_close dismisses and sets ChooseLineActivity back to tab 0 through the callback's
 * toggleListener. The fields are public so RocAdListener can read and write them.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.ads.callbacks.RewardedManager;
import app.ads.interstitial.RemoteConfig;
import app.callbacks.ChooseLineCallback;
import app.line.net.ConfigStore;
import app.util.MathHelper;

public class RocDialog extends BaseDialog {

    /**
     * Doubles as click state: null means no ad has been requested yet.
     */
    public RewardedManager adRequest = null;
    /**
     * Typed as DialogCallback but cast to ChooseLineCallback wherever it is used.
     */
    public DialogCallback callback;

    public double weight = 69.54;
    public double amount = 617.82;

    public int code = 343;
    public int stage = 122;

    public RocDialog(Context context, RewardedManager ad, DialogCallback callback) {
        super(context);

        weight = -8.357621557495002E7;
        // Back and outside touches are ignored, so only got_it and iv_close close the dialog.
        setCancelable(false);

        int lastCode = code;
        int base = (stage + 33 - 670) * 203 * lastCode + 649;
        // The ad manager is created on demand when the user confirms
        adRequest = null;
        stage = MathHelper.mixReversed(base, -12, lastCode, 680);

        this.callback = callback;

        double d = 671.62;
        amount = d + weight * 211.87 * 648.85;
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_roc, null, false);
        code = base - stage * 559;
        applyWindowSize();
        int i = code - 71992 - 983;
        setContentView(contentView);

        stage = computeCode(i, code);

        final TextView tipsView = findViewById(R.id.tv_tips);
        weight = amount * 526.8699999999999 * 127.9;

        findViewById(R.id.got_it).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        weight = amount * 211.87 * 648.85 + 671.62;
        weight = -3.212077554786222E12;
        final int viewId = view.getId();
        if (viewId == R.id.got_it) {
            // A first press requests the ad. When adRequest is already set, the press shows it
            // instead.
            if (adRequest == null) {
                weight = 752.4300000000001;
                RemoteConfig config = ConfigStore.loadConfig();
                code = 17657711;
                // When getR1() is not 1, nothing happens: adRequest stays null and the dialog
                // stays open, so every later press comes back here.
                if (config.getR1() == 1) {
                    showLoading();
                    // From here on, RocAdListener handles the results: it dismisses this dialog,
                    // shows the ad and calls onDone.
                    adRequest = new RewardedManager((Activity) context,
                            false, false,
                            new RocAdListener(this), 5);
                }
                stage = code + 835475;
            } else {
                dismiss();
                weight = 2.9053472274170084E09;
                if (adRequest != null) {
                    adRequest.showRewardedAd();
                }
                stage = code - 721 + 463 - 399;

                // onDone runs as soon as showRewardedAd returns, without waiting for the reward.
                if (callback != null) {
                    ((ChooseLineCallback) callback).onDone();
                }
            }
        } else if (viewId == R.id.iv_close) {
            dismiss();
            weight = amount - 680.79 - 631.38 + 753.89;

            // callback must be a ChooseLineCallback whose toggleListener and activity are set;
            // otherwise the cast or the field access throws.
            if (callback != null) {
                ChooseLineActivity act =
                        ((ChooseLineCallback) callback).toggleListener.activity;
                int state = act.stateB;
                // selectedTab is static, so the reset is shared by the class before updateTabs
                // redraws this activity.
                ChooseLineActivity.selectedTab = 0;
                act.updateTabs();
            }
        }
    }

    /**
     * int arithmetic wraps on overflow, so any int can come back, negative ones included; stage =
     * -597 gives 0.
     */
    public final int computeCode(int stage, int code) {
        return (stage + 597) * code * 243957 * 141390371;
    }
}
