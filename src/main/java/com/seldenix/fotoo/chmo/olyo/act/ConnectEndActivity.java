/*
 * Shows the summary of a finished connection, all read from the stored remote config: time since
 * startTime, upload and download byte counts formatted for display, and the profile name. The
 * stats and the banner lookup are in separate try blocks, so a failure in one does not skip the
 * other.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.os.Bundle;
import android.widget.TextView;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.ad.Banner;

import app.ads.interstitial.RemoteConfig;
import app.callbacks.VpnActivity;
import app.line.net.ConfigStore;
import app.line.net.MiscUtils;

public class ConnectEndActivity extends VpnActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_end);
        try {
            // If anything in this block throws, fields already set keep their new text and the
            // rest keep the layout's defaults.
            RemoteConfig config = ConfigStore.loadConfig();
            // Elapsed milliseconds since the stored startTime.
            long duration = System.currentTimeMillis() - config.startTime;
            ((TextView) findViewById(R.id.leave_time)).setText(MiscUtils.formatDuration(duration));
            TextView uploadInfo = findViewById(R.id.up_data_count);
            TextView downloadInfo = findViewById(R.id.down_data_count);
            // formatBytes turns the raw byte counts into display text.
            uploadInfo.setText(MiscUtils.formatBytes(config.getUploadBytes()));
            downloadInfo.setText(MiscUtils.formatBytes(config.getDownloadBytes()));
            ((TextView) findViewById(R.id.profile)).setText(config.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Loads the config again, independent of the stats block above.
            ConfigStore.loadConfig();
            Banner adBanner = findViewById(R.id.ad_x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
