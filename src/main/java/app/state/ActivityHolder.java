/*
 * Holds one static, mutable Activity reference that stays null until assigned, plus a shared
 * INSTANCE with no state of its own.
 */
package app.state;

import android.app.Activity;

public class ActivityHolder {
    public static final ActivityHolder INSTANCE = new ActivityHolder();
    public static Activity activity;
}
