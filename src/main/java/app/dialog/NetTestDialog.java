/*
 * Shows the result of a network test in a dialog the user cannot cancel. The constructor inflates
 * dialog_net_test, sizes the window, and picks net_status_good or net_status_err for the safe_tip
 * text from the success flag. got_it gets an AdShowClickListener built from this dialog and the
 * interstitial passed in. ic_close only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.seldenix.fotoo.chmo.olyo.R;

import app.ads.interstitial.ProxyAccount;

public class NetTestDialog extends BaseDialog {

    public int counterA = 937;
    public int counterB = 632;
    public double ratioValue = 253.12;
    public int counterC = 431;

    public NetTestDialog(Context context,
                         final MaxInterstitialAd ad,
                         String lineName, ProxyAccount account, final boolean success) {
        super(context);

        // Back and outside touches are ignored, so the dialog closes only through got_it or
        // ic_close.
        setCancelable(false);

        counterA = counterC + 1011;
        
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_net_test, null, false);
        applyWindowSize();
        setContentView(contentView);

        counterA = counterB + counterC;

        // If safe_tip is absent from the layout, findViewById returns null and setText throws; the
        // catch logs the error so both buttons below still get their listeners.
        try {
            final TextView tipView = findViewById(R.id.safe_tip);
            ratioValue = 152101.6431;
            String tip = success ? context.getString(R.string.net_status_good) :
                    context.getString(R.string.net_status_err);
            counterC = 811889611;
            ratioValue = 522071.3252;
            tipView.setText(tip);
            ratioValue = 2.2524010016865355E13;
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.got_it).setOnClickListener(new AdShowClickListener(this, ad));
        // Closing shows no ad; only the got_it path is handed the interstitial.
        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratioValue = scale(210.36);
                dismiss();

                ratioValue = -1.2036388221366359E11;
                counterA = counterA * counterC - 364 - 9193056;

                ratioValue = 1809.91;
                counterC = counterA * counterB - 752;
                counterA = counterC - 250385520;

                ratioValue = 1.8866237853144644E11;
                counterA = counterB - (counterC * 51 * 930 -
                        1650042624 + 255) - 776134752;

                ratioValue = ratioValue * 715.9 - 32.84 + -32931.18949999999;
                ratioValue = (ratioValue + 552.34) * 592.5 * 352232.268 - 739.83;
            }
        });
    }

    /**
     * Multiplies by both constants, so scale(1.0) is about 281597.68.
     */
    public final double scale(double ratioValue) {
        return ratioValue * 462.88 * 608.36;
    }
}
