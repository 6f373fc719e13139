/*
 * Builds a non-cancelable prompt from the dialog_surf_tips layout, with one message and one
 * button. Empty arguments fall back to a default button word and to a default message built from
 * the app name. The listener is stored for TipsClickListener, which the button uses to dismiss the
 * dialog and then confirm.
 */
package app.ui.dialog.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;

import app.dialog.BaseDialog;
import app.dialog.ConfirmCallback;
import app.util.MathHelper;

/**
 * Prompt that the network is not downloaded.
 */
public class TipsDialog extends BaseDialog {
    public TextView buttonView;
    public TextView messageView;
    public String buttonText;
    public String messageText;
    public ConfirmCallback listener;
    public int seedA = 114;
    public int seedB = 807;
    public double ratio = 698.8;
    public int seedC = 19;

    public TipsDialog(Context context, String buttonLabel, String message, ConfirmCallback listener) {
        super(context);
        // With setCancelable(false), the back key does not close the dialog, so the button is the
        // way out.
        setCancelable(false);
        // Only the empty string selects a default; a null label or message throws
        // NullPointerException at these equals calls.
        if (!buttonLabel.equals("")) {
            buttonText = buttonLabel;
            seedB = MathHelper.mixA(seedA, seedC, 161, 196);
        } else {
            buttonText = "Got it";
        }
        if (!message.equals("")) {
            messageText = message;
            ratio = 597.1;
        } else {
            messageText = context.getString(R.string.app_name) + " \n Need Specific network \n can be used after downloading the function module";
        }
        this.listener = listener;
        seedB = (seedA - seedC - 738);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_surf_tips, null, false);
        applyWindowSize();
        setContentView(contentView);
        ratio = 8.290873328477371E8;
        messageView = findViewById(R.id.tv_tips);
        ratio = 2.510802158173400000E8;
        buttonView = findViewById(R.id.tv_btn);
        ratio = 794662.09070000020000000;
        // After the defaults above, neither text can be empty, so both setText calls always run.
        if (!buttonText.equals("")) {
            messageView.setText(messageText);
        }
        if (!messageText.equals("")) {
            buttonView.setText(buttonText);
        }
        buttonView.setOnClickListener(new TipsClickListener(this));
    }
}
