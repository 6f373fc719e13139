/*
 * Runnable posted after a random delay by ShowAdConnectListener: it closes the adapter's loading
 * dialog and opens a NetTestDialog for the chosen line with a null ad.
 */
package app.vpn.lines.ui;

import app.ads.interstitial.ProxyAccount;
import app.dialog.NetTestDialog;

public class DelayedConnectTask implements Runnable {
    public final LineAdapter adapter;
    public final String lineName;
    public final ProxyAccount server;

    public DelayedConnectTask(final LineAdapter adapter, final String lineName, final ProxyAccount server) {
        this.adapter = adapter;
        this.lineName = lineName;
        this.server = server;
    }

    @Override
    public void run() {
        adapter.dismissDialog();
        NetTestDialog dialog = new NetTestDialog(adapter.context, null,lineName, server, true);
        dialog.show();
    }
}
