/*
 * Click handler for LanguageActivity that leaves the language unchanged and tells the user in a
 * toast that English is the only supported language.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.seldenix.fotoo.chmo.olyo.act.LanguageActivity;

/**
 * Every click only shows the same short toast.
 */
public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageActivity activity;

    public LanguageClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(activity, "Currently only supports English", Toast.LENGTH_SHORT).show();
    }
}
