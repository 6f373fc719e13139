package app.callbacks;

import app.ads.interstitial.ProxyAccount;
import app.line.net.MiscUtils;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.util.MathHelper;

public class ChooseLineLoader implements Runnable {
    public final ChooseLineActivity activity;
    public final Object data;

    public ChooseLineLoader(ChooseLineActivity self, Object data) {
        this.activity = self;
        this.data = data;
    }

    @Override
    public void run() {
        ChooseLineActivity self = this.activity;
        boolean flag = ChooseLineActivity.flag;
        self.seedValue = -70008963;

        // data must be a ProxyAccount; this cast sits outside the try, so any other type throws
        // ClassCastException, while null passes.
        ProxyAccount account = (ProxyAccount) this.data;
        self.mixValue = self.scaledSeed - self.offsetValue;
        try {
            // Steps run in order: close the loading dialog, apply the chosen line, then start the
            // VPN.
            self.pollDialog();
            self.productValue = self.factorLeft * self.factorRight;
            MiscUtils.applyLineConfig(account, true, true);
            self.scaledSeed = self.seedValue * 188;
            self.startVpn(true);
            int extra = self.extraValue;
            int seed = self.seedValue;
            int first = MathHelper.mix(seed, 368, seed - 153, extra);
            int second = MathHelper.mix(self.scaledSeed, 514, -287, self.offsetValue);
            self.mixValue = second - (seed - 772) + first;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
