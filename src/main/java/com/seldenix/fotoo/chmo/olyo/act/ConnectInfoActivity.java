/*
 * Shows the connection-info layout; as a plain AppCompatActivity it gets none of VpnActivity's
 * behavior.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seldenix.fotoo.chmo.olyo.R;

public class ConnectInfoActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_info);
    }
}
