/*
 * Keeps the app's song table in step with the device MediaStore. It first deletes saved songs
 * whose files are gone, then queries external audio with a positive duration and inserts only
 * songs whose file exists and whose path is not yet saved. It can also return recently saved songs
 * and make a song the default ringtone. The context comes from MyApplication.context at
 * construction time.
 */
package com.zaldaro.model.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Song;
import com.zaldaro.model.dao.SongDao;
import com.zaldaro.util.FileUtils;
import com.zaldaro.util.IoUtils;

import java.util.ArrayList;

/**
 * 往数据库提供数据
 */
public final class MusicScanner {

    private Context context;
    private SongDao songDao;

    public MusicScanner() {
        context = MyApplication.context;
        songDao = new SongDao(context);
    }

    /**
     * Returns the surviving saved songs plus the newly inserted ones. For example, 10 saved songs
     * with 2 missing files and 3 new files give 8 + 3 = 11. Exceptions are caught and printed, and
     * the cursor is closed in the finally block.
     */
    public final int scanMediaStore() {
        int musicCount = 0;

        ArrayList<Song> songs = null;
        Cursor cursor = null;
        try {
            // check all saved songs whether file exists
            songs = songDao.getAll();
            // Iterating over a copy lets songs.remove run inside the loop without a
            // ConcurrentModificationException.
            for (Song song : new ArrayList<>(songs)) {
                if (!FileUtils.fileExists(song.getPath())) {
                    songDao.deleteById(song.getId());
                    songs.remove(song);
                }
            }
            musicCount += songs.size();
            // Survivors are counted before the list is emptied, so the same list can collect only
            // the new songs for insertAll and the second count.
            songs.clear();

            final String[] columns = new String[]{BaseColumns._ID,
                    MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.SIZE, MediaStore.Audio.AudioColumns.DURATION,
                    MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.Audio.AudioColumns.ARTIST};
            // The selection excludes zero-length entries. No sort order is given, so rows arrive
            // in provider order.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns, MediaStore.Audio.AudioColumns.DURATION + " > 0", null, null);
            if (cursor != null) {
                // An empty result skips insertAll entirely.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        //过滤非本地音频
                        String path = cursor.getString(cursor.getColumnIndex(columns[2]));
                        if (!FileUtils.fileExists(path))
                            continue;

                        //新音频才保存
                        if (songDao.exists(path))
                            continue;

                        Song song = new Song();
                        // The MediaStore _ID becomes the song id. setAsRingtone matches against
                        // the same column.
                        int id = cursor.getInt(cursor.getColumnIndex(columns[0]));
                        song.setId(id);
                        String title = cursor.getString(cursor.getColumnIndex(columns[1]));
                        song.setTitle(title);
                        song.setPath(path);
                        long size = cursor.getLong(cursor.getColumnIndex(columns[3]));
                        song.setSize(size);
                        int duration = cursor.getInt(cursor.getColumnIndex(columns[4]));
                        song.setDuration(duration);

                        //albums
                        String album = cursor.getString(cursor.getColumnIndex(columns[5]));
                        song.setAlbum(album);
                        int album_id = cursor.getInt(cursor.getColumnIndex(columns[6]));
                        song.setAlbumId(album_id);

                        //artists

                        song.setArtist(cursor.getString(cursor.getColumnIndex(columns[7])));

                        songs.add(song);
                    }
                    // All new songs go into the table in one batch once the cursor is exhausted.
                    songDao.insertAll(songs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor, null);
        }

        // Adds the number of songs inserted by this scan to the survivors counted earlier.
        musicCount += songs.size();
        songs.clear();

        Log.e("musicCount", "musicCount: " + musicCount);
        return musicCount;
    }

    /**
     * 获取最近添加的歌曲
     */
    public final ArrayList<Song> getSavedSongs() {
        return songDao.getSaved();
    }

    /**
     * Flags the MediaStore row as a ringtone, then sets the system default ringtone to the content
     * URI plus the id, so id 42 gives EXTERNAL_CONTENT_URI/42. The number of rows updated is not
     * checked. Any exception, such as a refused permission, makes it return false.
     */
    public final boolean setAsRingtone(int id) {
        boolean ret = true;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(id)});

            Uri newUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            RingtoneManager.setActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_RINGTONE, newUri);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
}
