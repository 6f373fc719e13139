/*
 * Click handler tied to one activity: each tap starts LanguageActivity from the stored activity
 * with a plain explicit intent that carries no extras or flags.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.seldenix.fotoo.chmo.olyo.act.LanguageActivity;
import com.seldenix.fotoo.chmo.olyo.act.SurfActivity;

/**
 * Drawer entry: the settings entry opens the language screen.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SurfActivity activity;

    public SettingClickListener(SurfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }
}
