/*
 * Shows the category list, the user's playlists in a PlaylistFragment, and a bottom bar for the
 * song that MyApplication holds as current. Tapping a category stores its index in
 * MyApplication.currentCategory before MusicListActivity starts, because that activity reads the
 * static field rather than an intent extra. The bar's play, next and list buttons call the static
 * MusicPlayer methods and then redraw the bar from MyApplication's shared state. onResume redraws
 * the bar too, so playback changed on other screens shows on return.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dibmehr.musicplayerneon.R;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.model.library.MusicPlayer;
import com.zaldaro.model.library.PlaylistManager;
import com.zaldaro.view.MenuDialog;
import com.zaldaro.view.PlaylistFragment;
import com.zaldaro.view.PlaylistPopup;

/**
 * The five categories, the user's playlists and the bottom bar of the playing song.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private PlaylistFragment playlistFragment;
    private TextView barTitle;
    private ImageButton barPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView categories = (ListView) findViewById(R.id.main_categories);
        categories.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_categories)));
        categories.setOnItemClickListener(this);
        playlistFragment = new PlaylistFragment();
        // The fragment goes into the main_fragment container, and its reference is kept so that
        // the rename and delete methods can refresh it.
        getFragmentManager().beginTransaction().add(R.id.main_fragment, playlistFragment).commit();
        barTitle = (TextView) findViewById(R.id.bar_title);
        barPlay = (ImageButton) findViewById(R.id.bar_play);
        barPlay.setOnClickListener(this);
        findViewById(R.id.bar_next).setOnClickListener(this);
        findViewById(R.id.bar_list).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBar();
    }

    /**
     * A category row opens its lists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyApplication.currentCategory = position;
        startActivity(new Intent(this, MusicListActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only bar_play and bar_next are checked by id, so any other clicked view, which here is
        // bar_list, opens the playlist popup.
        if (id == R.id.bar_play) {
            MusicPlayer.togglePlay(this);
        } else if (id == R.id.bar_next) {
            MusicPlayer.skip(this, 1);
        } else {
            showPlaylist();
        }
        // MusicPlayer sets playState and the current song before its methods return, so the bar
        // can be redrawn right after the call.
        updateBar();
    }

    /**
     * The songs of the playing list; a tap plays one.
     */
    private void showPlaylist() {
        Playlist playlist = MyApplication.getCurrentPlaylist();
        // Nothing is shown when the current list index is past the end of its category, for
        // example after that list was deleted.
        if (playlist == null) {
            return;
        }
        final PlaylistPopup popup = new PlaylistPopup(this, playlist.getSongs());
        popup.getListView().setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row is a position in the song list the popup shows, so it is played as
            // that position within the current list, and the popup then refreshes.
            MusicPlayer.play(this, MyApplication.currentListType, MyApplication.currentListIndex, position);
            popup.refresh();
            updateBar();
        });
        MenuDialog dialog = new MenuDialog(this);
        dialog.setTitle(playlist.getName());
        dialog.showView(popup.getListView(), true);
    }

    private void updateBar() {
        Song song = MyApplication.getCurrentSong();
        barTitle.setText(song == null ? "" : song.getTitle() + " - " + song.getArtist());
        // playState 2 means playing, so the button offers pause; both paused (1) and stopped (0)
        // show play.
        barPlay.setImageResource(MyApplication.playState == 2 ? R.drawable.md_btn_pause : R.drawable.md_btn_play);
    }

    public void renamePlaylist(Playlist playlist) {
        new PlaylistManager().showRenameDialog(this, playlist, playlistFragment::refresh);
    }

    public void deletePlaylist(Playlist playlist) {
        new PlaylistManager().deletePlaylist(playlist);
        playlistFragment.refresh();
    }

    /**
     * Opens the songs of the list at position of the category.
     */
    public static void openList(Context context, int category, int position) {
        context.startActivity(new Intent(context, MusicActivity.class)
                .putExtra(MusicActivity.EXTRA_CATEGORY, category).putExtra(MusicActivity.EXTRA_POSITION, position));
    }
}
