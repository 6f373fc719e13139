/*
 * Reads one stored day string and allows ads unless it equals ByteOps.currentDay, so the lift ends
 * by itself once the day changes.
 */
package ext.util.shared.tools;

import android.content.Context;

import app.util.ByteOps;

public final class AppUtils {

    /**
     * False while the day's ad limit is lifted: "rvtime" holds today's day after the remove-ads
     * reward.
     */
    public static boolean canShowAds(Context context) {
        return !context.getSharedPreferences("prfmd", 0).getString("rvtime", "").equals(ByteOps.currentDay());
    }
}
