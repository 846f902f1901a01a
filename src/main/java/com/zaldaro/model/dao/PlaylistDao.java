/*
 * Reads and writes the playlists and playlist_songs tables through the shared DatabaseHelper.
 * getAll rebuilds every playlist with its songs by running one SongDao query per playlist on the
 * same database. The other methods each change one playlist row or its membership rows, keyed by
 * the playlist's id.
 */
package com.zaldaro.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.util.IoUtils;

import java.util.ArrayList;

public final class PlaylistDao {

    /**
     * MyApplication.context must already be set, so a dao can be created only after
     * MyApplication.onCreate has run.
     */
    private final DatabaseHelper helper = DatabaseHelper.get(MyApplication.context);

    public Playlist create(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        Playlist playlist = new Playlist();
        // SQLite's insert returns the new row id, or -1 if the insert failed, and that value
        // becomes the playlist id.
        playlist.setId((int) helper.getWritableDatabase().insert("playlists", null, values));
        playlist.setName(name);
        return playlist;
    }

    /**
     * Every playlist in the order it was made, each with its songs.
     */
    public ArrayList<Playlist> getAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList<Playlist> playlists = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordering by id puts first the two lists that DatabaseHelper inserts when it creates
            // the tables.
            cursor = db.rawQuery("SELECT id, name FROM playlists ORDER BY id", null);
            while (cursor.moveToNext()) {
                Playlist playlist = new Playlist();
                playlist.setId(cursor.getInt(0));
                playlist.setName(cursor.getString(1));
                // The songs query has no ORDER BY, so SQLite decides the order of songs within a
                // playlist.
                playlist.setSongs(SongDao.query(db, SongDao.select(
                        "JOIN playlist_songs p ON p.song_id = s.id WHERE p.playlist_id = ?"),
                        String.valueOf(playlist.getId())));
                playlists.add(playlist);
            }
        } finally {
            IoUtils.closeQuietly(cursor, null);
        }
        return playlists;
    }

    public void update(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put("name", playlist.getName());
        helper.getWritableDatabase().update("playlists", values, "id = ?", args(playlist));
    }

    public void delete(Playlist playlist) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("playlists", "id = ?", args(playlist));
        // The membership rows are removed as well, so none remain for the deleted id.
        db.delete("playlist_songs", "playlist_id = ?", args(playlist));
    }

    public void removeSong(Song song, Playlist playlist) {
        helper.getWritableDatabase().delete("playlist_songs", "playlist_id = ? AND song_id = ?",
                new String[]{String.valueOf(playlist.getId()), String.valueOf(song.getId())});
    }

    public void addSong(Song song, Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put("playlist_id", playlist.getId());
        values.put("song_id", song.getId());
        // The pair (playlist_id, song_id) is the table's primary key, so adding a song that is
        // already in the list is ignored.
        helper.getWritableDatabase().insertWithOnConflict("playlist_songs", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static String[] args(Playlist playlist) {
        return new String[]{String.valueOf(playlist.getId())};
    }
}
