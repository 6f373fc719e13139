/*
 * Shows the rating screen and keeps its RatingBar in a public field. It wires the submit button to
 * a RateSubmitListener that receives this activity, then calls scrambleValues.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.os.Bundle;
import android.widget.RatingBar;

import com.seldenix.fotoo.chmo.olyo.R;

import app.callbacks.RateSubmitListener;
import app.callbacks.VpnActivity;

public class RateActivity extends VpnActivity {

    public double score = 639.34;
    public RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        ratingBar = findViewById(R.id.rate);
        findViewById(R.id.submit).setOnClickListener(new RateSubmitListener(this));

        scrambleValues();
    }
}
