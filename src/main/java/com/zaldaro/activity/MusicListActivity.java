/*
 * Lists the albums, folders, artists or playlists of the category that MainActivity last stored in
 * MyApplication.currentCategory. A row opens MusicActivity for that category and position.
 * onFolderMenuClick plays a list from its start, and the rename and delete methods change a
 * playlist and then redraw the adapter.
 */
package com.zaldaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldaro.adapter.FolderAdapter;
import com.zaldaro.model.library.MusicPlayer;
import com.zaldaro.model.library.PlaylistManager;

/**
 * The lists of MyApplication.currentCategory; a row opens its songs.
 */
public class MusicListActivity extends Activity implements AdapterView.OnItemClickListener {

    private FolderAdapter adapter;
    private PlaylistManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        manager = new PlaylistManager();
        adapter = new FolderAdapter(this);
        // The category is read once here, so this screen keeps it even if currentCategory changes
        // later.
        adapter.setCategory(MyApplication.currentCategory);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity.openList(this, adapter.getCategory(), position);
    }

    /**
     * Plays the list from its first song.
     */
    public void onFolderMenuClick(int position) {
        MusicPlayer.play(this, adapter.getCategory(), position, 0);
        adapter.notifyDataSetChanged();
    }

    public void renamePlaylist(int position) {
        // The adapter is redrawn only when the rename dialog calls back.
        manager.showRenameDialog(this, adapter.getFolderAt(position), adapter::notifyDataSetChanged);
    }

    public void deletePlaylist(int position) {
        manager.deletePlaylist(adapter.getFolderAt(position));
        adapter.notifyDataSetChanged();
    }
}
