/*
 * Builds a one-button dialog from the dialog_common layout and shows it at once, optionally
 * replacing the message and button text. Pressing the button dismisses the dialog first, then
 * calls the callback's onConfirm if a callback was given.
 */
package app.ui.dialog.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;

import app.dialog.BaseDialog;
import app.dialog.ConfirmCallback;

public class CommonDialog extends BaseDialog {
    public int stateCode2 = 818;
    public int offset2 = 287;

    // Universal dialog
    public CommonDialog(Context context, String buttonLabel, String message, ConfirmCallback callback) {
        super(context);
        stateCode2 = (244668);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        stateCode2 = offset2 * 3586;
        applyWindowSize();
        setContentView(contentView);

        View btnOk = findViewById(R.id.btn_ok);
        // A null text keeps the layout's own message or button word.
        if (message != null) ((TextView) findViewById(R.id.tv_tips)).setText(message);
        if (buttonLabel != null) ((TextView) btnOk).setText(buttonLabel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateCode2 = (offset2 - 79);
                // Dismissing before onConfirm means the callback runs with the dialog already
                // closed.
                dismiss();
                stateCode2 = offset2 + 239;
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // show() runs inside the constructor, so creating the dialog is enough to display it.
        show();
    }
}
