/*
 * Keeps the SurfActivity it was made for in a final field, so a subclass's onResult can act on
 * that activity when the line code calls it.
 */
package com.seldenix.fotoo.chmo.olyo.act;

import app.ads.banner.Callback;
import app.ads.interstitial.ProxyAccount;

/**
 * Connect callback of SurfActivity. The line code casts its Callback to this type and hands over
 * the loaded account, or null when none came.
 */
public abstract class ActivityDialogTask implements Callback {
    public final SurfActivity activity;

    public ActivityDialogTask(SurfActivity activity) {
        this.activity = activity;
    }

    public abstract void onResult(ProxyAccount line);
}
