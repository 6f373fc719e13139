// Stand-in for SafeDK's com.safedk.android.utils.Logger, which logs calls the SafeDK plugin
// injected into the app. Logs nothing.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
