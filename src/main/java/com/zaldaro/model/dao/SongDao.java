/*
 * Maps the songs and play_records tables to Song objects and builds the album, folder and artist
 * lists from them. Every read goes through select, which adds a fixed column list and the alias s,
 * and through query, which turns each row into a Song by column position. insertAll writes songs
 * in batches and stamps each batch with one time, so getSaved can find the latest batch. Play
 * records are added one per play and read back newest first.
 */
package com.zaldaro.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.util.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SongDao {

    /**
     * query reads these columns by index 0 to 7, so their order must match the setters there.
     */
    private static final String COLUMNS = "s.id, s.title, s.path, s.size, s.duration, s.album, s.album_id, s.artist";

    private final DatabaseHelper helper;

    public SongDao(Context context) {
        helper = DatabaseHelper.get(context);
    }

    static ArrayList<Song> query(SQLiteDatabase db, String sql, String... args) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.setId(cursor.getInt(0));
                song.setTitle(cursor.getString(1));
                song.setPath(cursor.getString(2));
                song.setSize(cursor.getLong(3));
                song.setDuration(cursor.getInt(4));
                song.setAlbum(cursor.getString(5));
                song.setAlbumId(cursor.getInt(6));
                song.setArtist(cursor.getString(7));
                songs.add(song);
            }
        } finally {
            IoUtils.closeQuietly(cursor, null);
        }
        return songs;
    }

    static String select(String rest) {
        // rest must use the alias s; callers pass a JOIN, WHERE or ORDER BY clause.
        return "SELECT " + COLUMNS + " FROM songs s " + rest;
    }

    public ArrayList<Song> getAll() {
        return query(helper.getReadableDatabase(), select("ORDER BY s.title"));
    }

    public void deleteById(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] args = {String.valueOf(id)};
        db.delete("songs", "id = ?", args);
        // The song's play records and playlist memberships are removed with it, so none are left
        // pointing at a missing id.
        db.delete("play_records", "song_id = ?", args);
        db.delete("playlist_songs", "song_id = ?", args);
    }

    public boolean exists(String path) {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().rawQuery("SELECT 1 FROM songs WHERE path = ?", new String[]{path});
            // moveToFirst is true exactly when at least one row has that path.
            return cursor.moveToFirst();
        } finally {
            IoUtils.closeQuietly(cursor, null);
        }
    }

    /**
     * Stores the songs of one scan, all with the same added time.
     */
    public void insertAll(ArrayList<Song> songs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long time = System.currentTimeMillis();
        db.beginTransaction();
        try {
            for (Song song : songs) {
                ContentValues values = new ContentValues();
                values.put("id", song.getId());
                values.put("title", song.getTitle());
                values.put("path", song.getPath());
                values.put("size", song.getSize());
                values.put("duration", song.getDuration());
                values.put("album", song.getAlbum());
                values.put("album_id", song.getAlbumId());
                values.put("artist", song.getArtist());
                values.put("added_time", time);
                // REPLACE overwrites a stored song with the same id or unique path, and the new
                // row takes this batch's added_time; if any insert throws, the transaction commits
                // none of the rows.
                db.insertWithOnConflict("songs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The songs that the latest scan added.
     */
    public ArrayList<Song> getSaved() {
        // Every song of the newest insertAll call shares the maximum added_time: scans at t1 with
        // A and B and at t2 with B and C leave B and C at t2, so only those two are returned.
        return query(helper.getReadableDatabase(),
                select("WHERE s.added_time = (SELECT MAX(added_time) FROM songs) ORDER BY s.title"));
    }

    /**
     * Played songs, the latest play first.
     */
    public ArrayList<Song> getRecentlyPlayed() {
        // Each song appears once, ordered by the largest rowid among its play records, descending.
        return query(helper.getReadableDatabase(), select("JOIN (SELECT song_id, MAX(rowid) AS last "
                + "FROM play_records GROUP BY song_id) r ON r.song_id = s.id ORDER BY r.last DESC"));
    }

    public void recordPlay(Song song) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getId());
        values.put("played_time", System.currentTimeMillis());
        helper.getWritableDatabase().insert("play_records", null, values);
    }

    public void clearPlayRecord(Song song) {
        helper.getWritableDatabase().delete("play_records", "song_id = ?", new String[]{String.valueOf(song.getId())});
    }

    public void clearPlayRecords() {
        helper.getWritableDatabase().delete("play_records", null, null);
    }

    public ArrayList<Playlist> getAlbums() {
        return group(0);
    }

    public ArrayList<Playlist> getFolders() {
        return group(1);
    }

    public ArrayList<Playlist> getArtists() {
        return group(2);
    }

    /**
     * One list per album (0), folder (1) or artist (2), in the order of their first song.
     */
    private ArrayList<Playlist> group(int by) {
        LinkedHashMap<String, Playlist> lists = new LinkedHashMap<>();
        for (Song song : getAll()) {
            String folder = new File(song.getPath()).getParent();
            // Songs come from getAll sorted by title, so each list's songs are in title order, and
            // lists appear in the order of their first title.
            String key = by == 0 ? song.getAlbum() : by == 1 ? folder : song.getArtist();
            Playlist list = lists.get(key);
            if (list == null) {
                list = new Playlist();
                // The id is the list's index in insertion order (0, 1, 2 and so on), not a
                // database id.
                list.setId(lists.size());
                // A folder list is named by the last segment of its path and keeps the full parent
                // path: songs in /m/a and /m/b give lists a and b, with paths /m/a and /m/b.
                list.setName(by == 1 ? new File(folder).getName() : key);
                if (by == 1) {
                    list.setPath(folder);
                }
                lists.put(key, list);
            }
            list.getSongs().add(song);
        }
        return new ArrayList<>(lists.values());
    }
}
