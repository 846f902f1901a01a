package com.zaldaro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The MediaStore audio table for tests: each row is _id, title, _data, _size, duration, album,
 * album_id, artist.
 */
public final class MediaStoreFixture extends ContentProvider {

    static final List<Object[]> ROWS = new ArrayList<>();
    /** False makes writes fail as they do without the permission to write. */
    public static boolean writable = true;
    static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : ROWS) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row[List.of(COLUMNS).indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Counts the rows whose _id is the one asked for, as the media provider does. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (!writable) {
            throw new SecurityException("no write access to " + uri);
        }
        return (int) ROWS.stream().filter(r -> String.valueOf(r[0]).equals(args[0])).count();
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
