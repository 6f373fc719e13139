/*
 * Shows the language picker layout and hands clicks on the language list to a
 * LanguageClickListener built with this activity, then calls scrambleValues.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.os.Bundle;

import com.seldenix.fotoo.chmo.olyo.R;

import app.callbacks.LanguageClickListener;
import app.callbacks.VpnActivity;

public class LanguageActivity extends VpnActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        findViewById(R.id.language_list).setOnClickListener(new LanguageClickListener(this));

        scrambleValues();
    }
}
