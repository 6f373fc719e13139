/*
 * Turns rewarded-ad events into steps on a RocDialog and writes straight into that dialog's public
 * fields. onRewardedLoaded closes the dialog. It then either shows the ad or, when there is none,
 * sets ChooseLineActivity.selectedTab to 0 and calls onDone at once. onRewarded closes loading,
 * saves the current time as text under "spt" in the "spt0999" preferences, and then calls onDone.
 * onAdClosed itself only closes loading.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.ads.callbacks.AdEventCallback;
import app.callbacks.ChooseLineCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rewarded-ad callbacks for RocDialog. When dialog.callback is set, it must be a
 * ChooseLineCallback, because it is cast without a check.
 */
public class RocAdListener extends AdEventCallback {

    public final RocDialog dialog;

    public RocAdListener(RocDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onRewarded() {
        dialog.code = dialog.stage * 987 - dialog.stage * 971;
        dialog.code *= 942;
        dialog.code = dialog.code - 272 + 403;
        dialog.weight = dialog.amount - 17.61 - (-2.5635915210920596E12);
        dialog.dismissLoading();

        double ratio = dialog.amount;

        Date date = new Date();

        dialog.code = dialog.stage * -2583360;

        // The pattern is all digits and separators. Locale.ENGLISH keeps those digits ASCII
        // whatever the device locale is.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        String spt = format.format(date);

        dialog.code = dialog.stage - (-1992107184) + 264;
        dialog.stage = dialog.computeCode(dialog.code, 422);

        // Remember when the reward was granted
        Context context = dialog.context;
        SharedPreferences sp = context.getSharedPreferences("spt0999", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        
        dialog.stage = dialog.code + 283362;
        editor.putString("spt", spt);

        dialog.code = dialog.stage * 987 - dialog.stage * 971;
        dialog.code *= 942;
        dialog.code = dialog.code - 817 + 403;

        editor.apply();
        dialog.weight = 752.4300000000001;
        // commit() after apply() writes the same edit synchronously and returns only once it is
        // stored, so the timestamp is saved before onDone runs.
        editor.commit();

        dialog.stage = dialog.code * 80663268 + 649;

        if (dialog.callback != null) {
            ((ChooseLineCallback) dialog.callback).onDone();
        }
    }

    @Override
    public void onAdClosed() {
        dialog.stage = 397993;
        dialog.code = dialog.computeCode(dialog.stage, 941);
        dialog.dismissLoading();
    }

    @Override
    public void onRewardedLoaded(MaxRewardedAd ad) {
        dialog.code = (dialog.stage - 606585);
        dialog.code = dialog.code - 779;
        dialog.stage = dialog.code + 283362;

        // The RocDialog is dismissed as soon as any load result arrives, even when ad is null.
        dialog.dismiss();

        double sum = dialog.weight - 133104.3105;
        sum += 649.38;
        dialog.amount = sum + 5.455024211961035E12;

        if (ad != null) {
            ad.showAd();
            dialog.amount = (dialog.weight + 900.37) * 452.72 +
                    (dialog.weight - (-68793.66560000001));
        } else {
            // With no ad, the reward step is skipped: no timestamp is saved, the tab index goes
            // back to 0 and the flow goes on through onDone.
            ChooseLineActivity.selectedTab = 0;
            dialog.stage = dialog.code * 16 * 991;

            if (dialog.callback != null) {
                ((ChooseLineCallback) dialog.callback).onDone();
            }
        }
    }
}
