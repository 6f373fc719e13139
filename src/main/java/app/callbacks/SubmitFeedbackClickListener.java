/*
 * Submit handler for the feedback screen. It reads the text from the content field and, if the
 * text is not empty, shows the loading dialog. It then posts the text as a JSON object to the
 * feedback endpoint through ByteOps.postJson.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.FeedBackActivity;

import app.util.ByteOps;

import org.json.JSONObject;

public final class SubmitFeedbackClickListener implements View.OnClickListener {
    public final FeedBackActivity activity;

    public SubmitFeedbackClickListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = activity.findViewById(R.id.content);
        String text = editText.getText().toString();
        // Empty input does nothing: no dialog opens, no request is sent and no message appears.
        if (!TextUtils.isEmpty(text)) {
            activity.showLoading();
            try {
                JSONObject params = new JSONObject();
                params.put("content", text);
                // The response goes to FeedBackResponseListener; on failure FeedbackErrorListener
                // also closes the screen.
                ByteOps.postJson(activity, "https://app.service.example/api?act=feedback", params,
                        new FeedBackResponseListener(activity), new FeedbackErrorListener(activity));
            } catch (Exception e) {
                // A failure while building or sending the request is only printed, and the loading
                // dialog opened above stays on screen.
                e.printStackTrace();
            }
        }
    }
}
