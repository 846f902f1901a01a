package com.zaldaro.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dibmehr.musicplayerneon.R;

/**
 * Songs (with the time each was added), play records, playlists and the songs of each playlist.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private final Context context;

    /**
     * The one helper of the application, so that every dao shares its connection.
     */
    static synchronized DatabaseHelper get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, "music.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE songs (id INTEGER PRIMARY KEY, title TEXT, path TEXT UNIQUE, size INTEGER, "
                + "duration INTEGER, album TEXT, album_id INTEGER, artist TEXT, added_time INTEGER)");
        db.execSQL("CREATE TABLE play_records (song_id INTEGER, played_time INTEGER)");
        db.execSQL("CREATE TABLE playlists (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE playlist_songs (playlist_id INTEGER, song_id INTEGER, "
                + "PRIMARY KEY (playlist_id, song_id))");
        // The first list is hidden on the main screen; the second is the undeletable favourites.
        for (int name : new int[]{R.string.name_default_list, R.string.name_favorites}) {
            ContentValues values = new ContentValues();
            values.put("name", context.getString(name));
            db.insert("playlists", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
