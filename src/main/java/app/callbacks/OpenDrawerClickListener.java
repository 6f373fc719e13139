/*
 * Click handler whose only action is opening the activity's drawerLayout.
 */
package app.callbacks;

import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public OpenDrawerClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.drawerLayout.open();
    }
}
