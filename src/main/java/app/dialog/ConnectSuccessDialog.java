/*
 * Dialog shown after a connection succeeds. The constructor picks the message by
 * AllApplication.initialized, then, when the remote config's R1 is nonzero, shows the spinner and
 * starts an interstitial load. Its ConnectSuccessAdCallback stores the ad here and hides the
 * spinner. On got_it the dialog closes; only while SurfActivity.isAdShowing is set does it go on
 * to show the stored ad, if loaded, and post an HourTipDialog after a random delay.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.callbacks.InterstitialManager;
import app.ads.interstitial.RemoteConfig;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * display a dialog when connected successfully to a line
 */
public class ConnectSuccessDialog extends BaseDialog {

    public TextView messageView;
    /**
     * Null until ConnectSuccessAdCallback receives a loaded ad; got_it skips showing it while
     * null.
     */
    public MaxInterstitialAd interstitialAd;
    public double rate = 106.72;
    public double ratio = 755.8;
    /**
     * Handed to InterstitialManager, while the separate context builds the dialog and the later
     * HourTipDialog.
     */
    public Activity activity;
    public int counter = 729;
    public double scale = 617.62;

    public ConnectSuccessDialog(Activity activity, Context context) {
        super(context);
        counter =  (-1437162509 ); 
        this.activity = activity;
        contentView  = LayoutInflater.from(context).inflate(R.layout.dialog_connect_successfully, null, false);
        applyWindowSize();
        setContentView(contentView );
        setCancelable(false);
        counter =    -738; 
        findViewById(R.id.got_it).setOnClickListener(this);
        counter =    (900 + (this.counter + 145 + 754) * 396 + 174 + 178385148);
        messageView = findViewById(R.id.safe_tip);
        // Initialized selects the init_success text, otherwise connected_successfully.
        if (AllApplication.initialized) {
            messageView.setText(context.getString(R.string.init_success));
            ratio = (double) ((rate - scale * -620.08 - 413.51) + -5.096432259996E7);
        } else {
            messageView.setText(context.getString(R.string.connected_successfully));
        }
        counter =  (686424);

        RemoteConfig config = ConfigStore.loadConfig();
        ratio = computeOffset(scale, rate);
        // An R1 of zero skips both the spinner and the ad load; otherwise the spinner stays until
        // the ad callback hides it.
        if (config.getR1() != 0) {
            showLoading();
            // The manager is not kept; the callback's reference to this dialog is what delivers
            // the loaded ad.
            new InterstitialManager(this.activity, false, false, new ConnectSuccessAdCallback(this)).loadPopAd(6);
        }
    }

    @Override
    public void onClick(View view) {
        ratio = (rate + scale * 289.34 - 247.82);
        if (view.getId() == R.id.got_it) {
            dismiss();
            // With the flag off, the click only dismisses: no ad and no hour tip.
            if (!SurfActivity.isAdShowing) {
                return;
            }
            if (interstitialAd != null) {
                interstitialAd.showAd();
            }
            // hour tip dialog
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Built with context, not activity, so BaseDialog.show opens it only if that
                    // context is a live Activity.
                    new HourTipDialog(context).show();
                }
            }, MiscUtils.randomDelay());
        }
    }

    public final double computeOffset(double factor, double rate) {
        return (double) ((((factor  - 46.41) - (factor * 832.41)) - rate - 254.16));
    }
}
