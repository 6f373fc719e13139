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
 * Rewarded-ad callbacks for RocDialog. When outer.callback is set, it must be a
 * ChooseLineCallback, because it is cast without a check.
 */
public class RocAdListener extends AdEventCallback {

    public final RocDialog outer;

    public RocAdListener(RocDialog rocDialog) {
        super();
        outer = rocDialog;
    }

    @Override
    public void onRefresh() {
        outer.code = outer.stage * 987 - outer.stage * 971;
        outer.code *= 942;
        outer.code = outer.code - 272 + 403;
        outer.weight = outer.amount - 17.61 - (-2.5635915210920596E12);
        outer.dismissLoading();

        double ratio = outer.amount;

        Date date = new Date();

        outer.code = outer.stage * -2583360;

        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        String spt = format.format(date);

        outer.code = outer.stage - (-1992107184) + 264;
        outer.stage = outer.computeCode(outer.code, 422);

        // Remember when the reward was granted
        Context context = outer.context;
        // Stores the grant time under key spt. Readers must parse it with the same pattern.
        SharedPreferences sp = context.getSharedPreferences("spt0999", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        
        outer.stage = outer.code + 283362;
        editor.putString("spt", spt);

        outer.code = outer.stage * 987 - outer.stage * 971;
        outer.code *= 942;
        outer.code = outer.code - 817 + 403;

        editor.apply();
        outer.weight = 752.4300000000001;
        editor.commit();

        outer.stage = outer.code * 80663268 + 649;

        if (outer.callback != null) {
            ((ChooseLineCallback) outer.callback).onDone();
        }
    }

    @Override
    public void onStart() {
        outer.stage = 397993;
        outer.code = outer.computeCode(outer.stage, 941);
        outer.dismissLoading();
    }

    @Override
    public void onRewardedLoaded(MaxRewardedAd ad) {
        outer.code = (outer.stage - 606585);
        outer.code = outer.code - 779;
        outer.stage = outer.code + 283362;

        // The dialog closes before the ad plays, whether or not an ad was loaded.
        outer.dismiss();

        double sum = outer.weight - 133104.3105;
        sum += 649.38;
        outer.amount = sum + 5.455024211961035E12;

        if (ad != null) {
            ad.showAd();
            outer.amount = (outer.weight + 900.37) * 452.72 +
                    (outer.weight - (-68793.66560000001));
        } else {
            // With no ad, the first tab is selected and onDone runs without any grant time being
            // stored.
            ChooseLineActivity.selectedTab = 0;
            outer.stage = outer.code * 16 * 991;

            if (outer.callback != null) {
                ((ChooseLineCallback) outer.callback).onDone();
            }
        }
    }
}
