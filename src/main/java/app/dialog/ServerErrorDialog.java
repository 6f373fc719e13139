/*
 * Error dialog on dialog_err_tip that cannot be cancelled. Its OK button, through
 * DismissAndFinishListener, dismisses it and finishes the context as an Activity, so closing it
 * also ends the screen that showed it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.seldenix.fotoo.chmo.olyo.R;

/**
 * custom dialog when error occurs.
 */
public class ServerErrorDialog extends BaseDialog {

    public ServerErrorDialog(Context context) {
        super(context);
        contentView  = LayoutInflater.from(context).inflate(R.layout.dialog_err_tip, null);
        applyWindowSize();
        setContentView(contentView );
        setCancelable(false);
        findViewById(R.id.ok_btn).setOnClickListener(new DismissAndFinishListener(this, context));
    }
}
