/*
 * Stores a single RemoteConfig as Base64 text in the first row of the "xrzad" table. loadConfig
 * reads that row and saveConfig overwrites it. Both methods are synchronized on the class and also
 * on the shared lock, so code that takes lock elsewhere waits for them. When the table has no row,
 * loadConfig inserts one with a random label, so that saveConfig's unfiltered update then has a
 * row to change.
 */
package app.line.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.seldenix.fotoo.chmo.olyo.AllApplication;

import java.util.UUID;

import app.ads.interstitial.RemoteConfig;
import app.util.ByteOps;

public final class ConfigStore {
    /**
     * Public so other code can hold the same monitor while it reads, changes and writes back the
     * stored config.
     */
    public static final Object lock = new Object();

    /**
     * Edits to the returned object reach the database only through saveConfig.
     */
    public static synchronized RemoteConfig loadConfig() {
        RemoteConfig config = null;
        synchronized (lock) {
            try {
                SQLiteDatabase database = AllApplication.getDatabase();
                Cursor cursor = database.query("xrzad", null, null, null, null, null, null);
                // Only the first row is read, and any further rows are ignored.
                if (cursor.moveToNext()) {
                    String data = cursor.getString(cursor.getColumnIndex("rhtbczd"));
                    config = new RemoteConfig();
                    byte[] source = data.getBytes();
                    try {
                        // If decoding fails, the raw column bytes are parsed as they are.
                        source = Base64.decode(source, Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    config = config.parse(new String(source));
                }
                cursor.close();
                // Reached when the table is empty or parse gave null; the new row holds the
                // default config encoded by ByteOps and a random id in "picyonm".
                if (config == null) {
                    config = new RemoteConfig();
                    config.setLabel(UUID.randomUUID().toString());
                    ContentValues values = new ContentValues();
                    values.put("picyonm", UUID.randomUUID().toString());
                    values.put("rhtbczd", ByteOps.encodeString(config.toString()));
                    database.insert("xrzad", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any database error, a config with a fresh random label is returned but
                // nothing is written, so each failing call gives a different label.
                config = new RemoteConfig();
                config.setLabel(UUID.randomUUID().toString());
            }
            return config;
        }
    }

    public static synchronized void saveConfig(RemoteConfig config) {
        synchronized (lock) {
            try {
                SQLiteDatabase database = AllApplication.getDatabase();
                ContentValues values = new ContentValues();
                values.put("rhtbczd", ByteOps.encodeString(config.toString()));
                // A null where clause updates every row in the table.
                database.update("xrzad", values, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
