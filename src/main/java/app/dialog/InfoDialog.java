/*
 * Tip dialog on the dialog_err layout with one OK button. The one-argument constructor keeps the
 * layout's own text, and its button just dismisses. The other constructor sets connection_tip to
 * the given message and, after dismissing, runs the callback if it is not null. Neither
 * constructor makes the dialog non-cancelable.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;

/**
 * custom dialog for tips
 */
public class InfoDialog extends BaseDialog {

    public int stateCount = 869;
    public double weight = 577.22;

    public InfoDialog(Context context) {
        super(context);
        stateCount = 427;
        // Inflated without a parent, so its layout params come from the windowParams that
        // setContentView passes.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_err, null);
        int base = stateCount;
        applyWindowSize();
        int value = stateCount * ((base * 531 + 750 - 316) - (((base * 870 + 453) * 403) + (76 - (base + -742))) * (((base * 320) + 137) * (base + 395 + 76))) + 136;
        setContentView(contentView );
        stateCount =  ((value + 190) + 148630);
        findViewById(R.id.ok_btn).setOnClickListener(new DismissClickListener(this));
    }

    public InfoDialog(Context context, String message, ConfirmCallback callback) {
        super(context);
        stateCount =  -78521228;
        contentView  = LayoutInflater.from(context).inflate(R.layout.dialog_err, null);
        applyWindowSize();
        setContentView(contentView );
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateCount =  -5624; 
                dismiss();
                weight = 1892.29;
                // A null callback makes OK a plain dismiss.
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        ((TextView) contentView .findViewById(R.id.connection_tip)).setText(message);
    }

}
