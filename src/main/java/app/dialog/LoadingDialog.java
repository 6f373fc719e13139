/*
 * Builds a loading dialog. It inflates dialog_loading, sizes the window with applyWindowSize and
 * then sets the content. When the loading string resource has text, it writes that text into the
 * hint view and makes the view visible.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;

public class LoadingDialog extends BaseDialog {

    public int code = 882;

    public LoadingDialog(Context context) {
        super(context);

        final String msg = context.getString(R.string.loading);

        code = 114576711;
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_loading, null, false);
        code = -1146526144;
        applyWindowSize();
        setContentView(contentView);

        // TextUtils.isEmpty is true for both null and a zero-length string; in either case hint
        // keeps the visibility its layout gives it.
        if (!TextUtils.isEmpty(msg)) {
            final TextView textView = findViewById(R.id.hint);
            textView.setText(msg);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
