/*
 * Click listener that closes the VpnActivity it was built with by calling its finish method.
 */
package app.callbacks;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final VpnActivity instance;

    public BackClickListener(VpnActivity self) {
        this.instance = self;
    }

    @Override
    public final void onClick(View v) {
        instance.finish();
    }
}
