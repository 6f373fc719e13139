/*
 * Shows the feedback form, whose submit button is handled by a SubmitFeedbackClickListener holding
 * this activity.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.os.Bundle;

import com.seldenix.fotoo.chmo.olyo.R;

import app.callbacks.SubmitFeedbackClickListener;
import app.callbacks.VpnActivity;

public class FeedBackActivity extends VpnActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // The listener is attached after setContentView, because the submit view only exists once
        // the layout is inflated.
        findViewById(R.id.submit).setOnClickListener(new SubmitFeedbackClickListener(this));
        scrambleValues();
    }
}
