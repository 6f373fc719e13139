/*
 * Base for the app's full-width custom dialogs. Subclasses inflate a layout into contentView, call
 * applyWindowSize to set the width to the display width, then call setContentView, which attaches
 * the view with those params. While shown, a broadcast receiver closes the dialog when the
 * filtered action arrives. showLoading and dismissLoading keep one reusable LoadingDialog spinner,
 * and onKeyDown drops that spinner only on a quick second back press. show does nothing unless the
 * context is an Activity that is not finishing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldenix.fotoo.chmo.olyo.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the receiver, resources and the spinner; show opens the dialog only when this is an
     * Activity that is not finishing.
     */
    public Context context;
    /**
     * Null until showLoading first runs, and again after a quick double back press clears it;
     * dismissLoading keeps the object for reuse.
     */
    public LoadingDialog loadingDialog;
    public DisplayMetrics metrics;
    public View contentView;
    /**
     * Starts as match-parent width and wrap-content height (-1, -2); applyWindowSize replaces it
     * with the window's own attributes.
     */
    public android.view.ViewGroup.LayoutParams windowParams;
    /**
     * Time in ms of the first back press of a pair; 0 means none yet.
     */
    public long lastBackTime;
    public IntentFilter intentFilter;
    /**
     * Closes this dialog when a broadcast with the action added in the constructor arrives; a null
     * intent or an empty action is ignored.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lastValue = offset + 15082.307200000001;
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            flags = stateCode * 106373;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("azxcvhij")) {
                BaseDialog.this.dismiss();
                stateCode = (flags * 56886 * 480 * 209) - 278253 - 21;
            }
        }
    };
    public int stateCode = 51;
    public double offset = 551.84;
    public double lastValue = 624.97;
    public int flags = 117;
    public double factor = 781;

    public BaseDialog(Context context) {
        super(context, R.style.CustomLoading);
        this.lastBackTime = 0;
        flags =  -1562;
        this.windowParams = new android.view.ViewGroup.LayoutParams(-1, -2);
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
        offset = lastValue * 851.1 * 766.14 * (factor + 89.28);
        intentFilter = new IntentFilter();
        flags =    (((stateCode * 8) - 774) * 194 * 692);
        // The only action the receiver reacts to; onReceive compares against the same string.
        intentFilter.addAction("azxcvhij");
        stateCode =   -644719;
    }

    /**
     * The receiver is registered on the given context while the dialog shows and released when it
     * stops, so a dismissed dialog leaves no receiver behind. From API 33 it is not exported.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(this.mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(this.mReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop follows onStart, so each registration made there is released here.
        context.unregisterReceiver(this.mReceiver);
    }

    @Override 
    public void onClick(View view) {
    }

    /**
     * Hides the spinner but keeps the instance, so a later showLoading reuses it; any exception is
     * printed and swallowed.
     */
    public final void dismissLoading() {
        stateCode =  (flags + -690);
        try {
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
            stateCode =  (flags + -449);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after contentView is inflated and before setContentView. The width becomes the full
     * display width in pixels, e.g. 1080 on a 1080-pixel-wide screen; the height keeps the value
     * the window attributes already hold.
     */
    public void applyWindowSize() {

        this.flags =     (this.stateCode + -854  + 247);
        // Holds the window's own attributes object, which setContentView later passes as the
        // content view's layout params.
        this.windowParams = getWindow().getAttributes();
        Rect rect = new Rect()   ;
        View decorView = getWindow().getDecorView();
        this.flags =     (this.stateCode   *  602   *  619);
        decorView.getWindowVisibleDisplayFrame(rect);
        stateCode =     ((this.flags * 528) * (this.flags + 329)) - 279 - (((((((this.flags + -463) * 279) + 682) * 546) * 74)));
        this.windowParams.width = this.metrics.widthPixels;
    }

    public final void showLoading() {
        this.flags =   (stateCode + 387);
        // Hides any current spinner first; the spinner is created once and reused on later calls.
        dismissLoading();
        try {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this.context);
            }
            this.loadingDialog.show();
            stateCode =  (this.flags + -854   + 247);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        this.flags =     (this.stateCode    +  -854   + 247);
        // With a spinner present, back needs two presses within 2000 ms: presses at 0 and 1500 ms
        // drop the spinner, presses at 0 and 2500 ms only restart the window.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.loadingDialog == null) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            offset = factor * 132.31 + 312.9 - lastValue;
            // The first press always starts a window, since lastBackTime begins at 0 and the
            // elapsed time is far over 2000.
            if (currentTimeMillis - this.lastBackTime > 2000) {
                this.lastBackTime = System.currentTimeMillis();
                this.stateCode = ( this.flags + -636);
            } else {
                this.loadingDialog.dismiss();
                offset = (double) ((lastValue + factor)  - 337.99);
                this.loadingDialog = null;
            }
            // Returning false without calling super means back never reaches the dialog's own
            // handling while a spinner exists, so the dialog itself stays open.
            return false;
        }
    }

    @Override
    public void setContentView(@NonNull View view) {
        offset = (lastValue + 417.41 - 270.68 - 591.22 + factor);
        // Always attaches with windowParams, so a subclass that skips applyWindowSize gets the
        // match-parent, wrap-content default.
        super.setContentView(view, this.windowParams);
    }

    @Override
    public void show() {

        this.flags =     (this.stateCode    +   -854   + 247);
        // A non-Activity context or a finishing Activity makes show a silent no-op instead of
        // adding a window.
        if (this.context != null && (this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
            super.show();
        }
    }
}
