/*
 * Hour-end dialog like AddHourDialog, but for an interstitial ad. The got_it click shows the ad
 * when there is one, always adds one hour to the stored expiry, then dismisses. The hour does not
 * depend on the ad being shown, and no follow-up dialog opens.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.R;

/**
 * when watch a interstitial ad, here extend free time.
 */
public class InterstitialDialog extends BaseDialog {

    public MaxInterstitialAd interstitialAd;
    public TextView titleView;
    public int stateA = 443;
    public int code = 208;
    public double weight = 669.17;

    public InterstitialDialog(Context context, MaxInterstitialAd interstitialAd, String title) {
        super(context);

        int product =  208 * 374 * 43 * 602;
        this.interstitialAd = interstitialAd;

        code = product - 277005 - 175 - 668;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_get_hour_end, null, false);
        stateA =  ( (product * this.code)  + 30690);

        applyWindowSize();
        setContentView(contentView );
        titleView = findViewById(R.id.add_time_title);
        titleView.setText(title);
        findViewById(R.id.got_it).setOnClickListener(this);
        code =  903;
        // Only got_it closes it.
        setCancelable(false);
    }

    @Override 
    public void onClick(View view) {
        stateA = code - 79 +  ( (code  - 171721 + 110));
        if (view.getId() == R.id.got_it) {
            if (interstitialAd != null) {
                interstitialAd.showAd();
            }
            RemoteConfig config = ConfigStore.loadConfig();
            // 3600000 ms is one hour, added even to an expiry in the past: one that ran out 10
            // minutes ago ends up 50 minutes ahead.
            config.expiry += 3600000L;
            code =  ( stateA + -642901918); 
            ConfigStore.saveConfig(config);
            stateA =  -349585; 
            dismiss();

        }
    }
}
