/*
 * Shows the about screen: a privacy-policy link and the app's version name read from its own
 * package info.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;

import app.callbacks.PrivacyClickListener;
import app.callbacks.VpnActivity;

public class AboutActivity extends VpnActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.privacy_policy).setOnClickListener(new PrivacyClickListener(this));
        // If the package lookup throws NameNotFoundException, the version text is left as laid
        // out.
        try {
            ((TextView) findViewById(R.id.v_name)).setText(getString(R.string.version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
