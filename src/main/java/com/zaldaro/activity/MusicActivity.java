/*
 * Shows one list's songs in an expandable list, chosen by the category and position extras that
 * MainActivity.openList puts in the intent. Tapping a song row plays that row's index in the
 * chosen list and redraws the adapter. The public methods carry out the song actions: adding to a
 * user playlist, removing from a list, clearing recently played, showing details and deleting the
 * file. Each one updates the database or the in-memory lists through SongDao, PlaylistDao or
 * PlaylistManager, then updates the adapter.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.dibmehr.musicplayerneon.R;
import com.zaldaro.adapter.ExpandableSongAdapter;
import com.zaldaro.adapter.SpinnerItemAdapter;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.entity.SpinnerItem;
import com.zaldaro.model.dao.PlaylistDao;
import com.zaldaro.model.dao.SongDao;
import com.zaldaro.model.library.MusicPlayer;
import com.zaldaro.model.library.PlaylistManager;
import com.zaldaro.view.MenuDialog;

import java.util.ArrayList;

/**
 * The songs of one list; a row plays its song and its menu button opens the song's actions.
 */
public class MusicActivity extends Activity implements ExpandableListView.OnGroupClickListener {

    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_POSITION = "position";

    private ExpandableSongAdapter adapter;
    private View emptyTip;
    private PlaylistManager manager;
    private SongDao songDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        emptyTip = findViewById(R.id.music_empty);
        manager = new PlaylistManager();
        songDao = new SongDao(this);
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.music_list);
        listView.setGroupIndicator(null);
        adapter = new ExpandableSongAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        // Missing extras fall back to category 0 and position 0.
        adapter.selectFolder(getIntent().getIntExtra(EXTRA_CATEGORY, 0), getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        MusicPlayer.play(this, adapter.getCategory(), adapter.getPosition(), groupPosition);
        adapter.notifyDataSetChanged();
        // Returning true marks the click as handled, so a plain tap does not expand the group.
        return true;
    }

    public void addToPlaylist(final Song song) {
        ArrayList<SpinnerItem> items = new ArrayList<>();
        for (Playlist playlist : MyApplication.playlists) {
            // Rows are built in the order of MyApplication.playlists, so a row's position is also
            // that playlist's index there.
            items.add(new SpinnerItem(playlist.getName()));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new SpinnerItemAdapter(this, items));
        final MenuDialog dialog = new MenuDialog(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Playlist playlist = MyApplication.playlists.get(position);
            // The database ignores a duplicate pair, and the contains check, which matches by song
            // id, keeps the in-memory list free of a duplicate too.
            new PlaylistDao().addSong(song, playlist);
            if (!playlist.getSongs().contains(song)) {
                playlist.getSongs().add(song);
            }
            dialog.dismiss();
        });
        dialog.setTitle(getString(R.string.add_to_playlist));
        dialog.showView(listView, false);
    }

    /**
     * Only the user's playlists and "recently played" offer removal.
     */
    public void removeFromPlaylist(Playlist playlist, Song song) {
        // Category 3 is the user's playlists; any other category clears the song's play records,
        // which takes it out of recently played.
        if (adapter.getCategory() == 3) {
            manager.removeSongFromPlaylist(song, playlist);
        } else {
            songDao.clearPlayRecord(song);
        }
        adapter.removeSong(song);
    }

    /**
     * Clears "recently played".
     */
    public void removeAllSongs() {
        songDao.clearPlayRecords();
        // The shown list's songs are cleared in place, so the adapter sees the change without a
        // reload.
        adapter.getFolder().getSongs().clear();
        adapter.notifyDataSetChanged();
    }

    public void showSongDetail(Song song) {
        // Duration is in milliseconds: 185000 gives 185 seconds, which is shown as 3:05.
        int seconds = song.getDuration() / 1000;
        new AlertDialog.Builder(this).setTitle(song.getTitle())
                .setMessage(getString(R.string.song_detail, song.getTitle(), song.getArtist(), song.getAlbum(),
                        String.format("%d:%02d", seconds / 60, seconds % 60),
                        Formatter.formatFileSize(this, song.getSize()), song.getPath()))
                .setPositiveButton(R.string.ok, null).show();
    }

    public void deleteSongFile(final Song song) {
        new AlertDialog.Builder(this).setMessage(getString(R.string.delete_song_confirm, song.getTitle()))
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    manager.deleteSong(song);
                    // The adapter is redrawn only after the user confirms.
                    adapter.notifyDataSetChanged();
                }).setNegativeButton(R.string.cancel, null).show();
    }

    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showEmptyTip(boolean empty) {
        emptyTip.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
