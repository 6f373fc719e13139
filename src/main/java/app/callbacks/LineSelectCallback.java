/*
 * Holder callback for the server adapters that holds a reference to ChooseLineActivity and
 * declares no methods of its own.
 */
package app.callbacks;

import app.vpn.lines.ui.BaseServerAdapter;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

public final class LineSelectCallback implements BaseServerAdapter.HolderCallback {
    public final ChooseLineActivity activity;

    public LineSelectCallback(ChooseLineActivity activity) {
        this.activity = activity;
    }
}
