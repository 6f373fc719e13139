/*
 * SQLite helper for a cache database at schema version 1. onCreate builds its single two-column
 * text table the first time the database is opened.
 */
package e.h.vpn.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public final class CacheDbHelper extends SQLiteOpenHelper {
    public int magic = 351;

    public CacheDbHelper(@Nullable Context context) {
        // A null factory means the default cursor factory is used.
        super(context, "ezopn", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The if not exists clause keeps this from failing when the table is already there.
            // Other errors are only printed.
            db.execSQL("create table if not exists xrzad (picyonm text,rhtbczd text)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one schema version exists, nothing to migrate.
    }
}
