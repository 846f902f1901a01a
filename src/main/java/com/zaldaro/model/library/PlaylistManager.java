/*
 * Keeps the app-wide playlist collections, held as static lists in MyApplication, consistent with
 * the database. refreshPlaylists rebuilds every collection. That covers three built-in lists with
 * ids -1 (all songs), -2 (recently added) and -3 (recently played), the user playlists sorted by
 * title, and the album, folder and artist groupings. deleteSong removes the file, the row and
 * every in-memory reference. The rename and create dialogs hand the edit to listener classes,
 * which write through playlistDao.
 */
package com.zaldaro.model.library;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.model.dao.PlaylistDao;
import com.zaldaro.model.dao.SongDao;
import com.zaldaro.util.FileUtils;
import com.dibmehr.musicplayerneon.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 往 Activity 提供数据
 */
public final class PlaylistManager {

    /**
     * Package-private so that CreatePlaylistListener and RenamePlaylistListener can write through
     * the same DAO.
     */
    PlaylistDao playlistDao;

    private MusicScanner scanner;
    private SongDao songDao;

    public PlaylistManager() {
        playlistDao = new PlaylistDao();
        scanner = new MusicScanner();
        songDao = new SongDao(MyApplication.context);
    }

    // 从 lists 中的每个歌单移除该歌曲；
    // onlyOnce 为 true 时，移除后变空的歌单也从 lists 中删除
    private static void removeSongFromLists(Song song, ArrayList<Playlist> lists, boolean onlyOnce) {
        // Iterating over a copy allows removing emptied playlists from lists during the loop.
        for (Playlist playlist : new ArrayList<>(lists)) {
            playlist.removeSong(song);
            if (onlyOnce && playlist.getSongs().isEmpty()) {
                lists.remove(playlist);
            }
        }
    }

    /**
     * Each collection is cleared before it is refilled, so repeated refreshes do not duplicate
     * entries. Negative ids mark the three built-in lists.
     */
    public final void refreshPlaylists() {
        // load systematic lists
        long time = System.currentTimeMillis();
        MyApplication.systemPlaylists.clear();
        /* 所有音乐 */
        Playlist allPlaylist = new Playlist();
        allPlaylist.setId(-1);
        allPlaylist.setSongs(songDao.getAll());
        allPlaylist.setName(MyApplication.context.getString(R.string.name_all_music));
        MyApplication.systemPlaylists.add(allPlaylist);

        /* 最近添加 */
        Playlist currentPlaylist = new Playlist();
        currentPlaylist.setId(-2);
        currentPlaylist.setSongs(scanner.getSavedSongs());
        currentPlaylist.setName(MyApplication.context.getString(R.string.name_recent_add));
        MyApplication.systemPlaylists.add(currentPlaylist);

        // 最近播放
        Playlist recentlyPlayed = new Playlist();
        recentlyPlayed.setId(-3);
        recentlyPlayed.setSongs(songDao.getRecentlyPlayed());
        recentlyPlayed.setName(MyApplication.context.getString(R.string.name_recent_play));
        MyApplication.systemPlaylists.add(recentlyPlayed);

        // load playlists from database
        MyApplication.playlists.clear();
        MyApplication.playlists.addAll(playlistDao.getAll());
        for (Playlist p : MyApplication.playlists) {
            // Only user playlists are sorted in place by title. The built-in and grouping lists
            // keep the order the DAO returned.
            Collections.sort(p.getSongs(), new SongTitleComparator());
        }

        /* 专辑 */
        MyApplication.albumPlaylists.clear();
        MyApplication.albumPlaylists.addAll(songDao.getAlbums());

        /* 文件夹 */
        MyApplication.folderPlaylists.clear();
        MyApplication.folderPlaylists.addAll(songDao.getFolders());

        /* 歌手 */
        MyApplication.artistPlaylists.clear();
        MyApplication.artistPlaylists.addAll(songDao.getArtists());

        // Logs the time the refresh took, in milliseconds.
        Log.i("PlayListBiz", System.currentTimeMillis() - time + "");
    }

    /**
     * 删除歌曲
     */
    public final void deleteSong(Song song) {
        // A null song is ignored. Otherwise the order is file first, then database row, then
        // in-memory lists.
        if (song != null) {
            //删除文件
            FileUtils.deleteFile(song.getPath());
            //从数据库中删除
            songDao.deleteById(song.getId());
            //从所有列表中删除
            removeSongFromLists(song, MyApplication.folderPlaylists, true);
            // Built-in and user playlists pass false, so they stay even when emptied. Folder,
            // artist and album groups pass true and disappear once their last song is gone. For
            // example, deleting the only song of an album drops that album entry.
            removeSongFromLists(song, MyApplication.systemPlaylists, false);
            removeSongFromLists(song, MyApplication.artistPlaylists, true);
            removeSongFromLists(song, MyApplication.playlists, false);
            removeSongFromLists(song, MyApplication.albumPlaylists, true);
        }
    }

    /**
     * 重命名歌单
     */
    public final void showRenameDialog(Context context, Playlist playlist, Runnable callback) {
        EditText editText = new EditText(context);
        editText.setText(playlist.getName());
        // Places the cursor after the current name.
        editText.setSelection(playlist.getName().length());
        // Only the confirm button has a listener, which applies the rename. Cancel just closes the
        // dialog.
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(context.getString(R.string.list_rename)).setView(editText)
                .setPositiveButton(context.getString(R.string.confirm),
                        new RenamePlaylistListener(this, editText, context, playlist, callback))
                .setNegativeButton(context.getString(R.string.cancel), null).create().show();
    }

    /**
     * 添加歌单
     */
    public final void showCreatePlaylistDialog(Context context, Runnable callback) {
        EditText editText = new EditText(context);
        editText.setHint(R.string.create_playlist_hint);
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.create_playlist).setView(editText)
                .setPositiveButton(R.string.ok, new CreatePlaylistListener(this,
                        editText, callback, context)).setCancelable(true)
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 删除歌单
     */
    public final void deletePlaylist(Playlist playlist) {
        // Deletes the database row first, then removes the playlist from the shared in-memory
        // list.
        playlistDao.delete(playlist);
        MyApplication.playlists.remove(playlist);
    }

    /**
     * Updates the in-memory playlist and then the database. No refresh follows.
     */
    public final void removeSongFromPlaylist(Song song, Playlist playlist) {
        playlist.getSongs().remove(song);
        playlistDao.removeSong(song, playlist);
    }
}
