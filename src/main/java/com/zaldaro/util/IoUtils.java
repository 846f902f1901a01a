package com.zaldaro.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class IoUtils {

    /**
     * Closes whichever of the two is not null.
     */
    public static void closeQuietly(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }
}
