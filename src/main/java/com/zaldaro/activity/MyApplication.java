/*
 * Holds, in static fields, the state that the screens and the player share: the lists of the five
 * categories, the category being browsed, and the list, position and state of playback. onCreate
 * stores the application context before it loads the playlists, because PlaylistDao reads
 * MyApplication.context when it is created.
 */
package com.zaldaro.activity;

import android.app.Application;
import android.content.Context;

import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.imageloader.AlbumArtLoader;
import com.zaldaro.model.library.PlaylistManager;

import java.util.ArrayList;

public class MyApplication extends Application {

    public static Context context;

    /**
     * The lists of the five categories: 0 all music, recently added and recently played, 1 albums,
     * 2 folders, 3 the user's playlists, 4 artists.
     */
    public static final ArrayList<Playlist> systemPlaylists = new ArrayList<>();
    public static final ArrayList<Playlist> albumPlaylists = new ArrayList<>();
    public static final ArrayList<Playlist> folderPlaylists = new ArrayList<>();
    public static final ArrayList<Playlist> playlists = new ArrayList<>();
    public static final ArrayList<Playlist> artistPlaylists = new ArrayList<>();

    /** The category shown by MusicListActivity. */
    public static int currentCategory;
    /** The category, list and song that play. */
    public static int currentListType;
    public static int currentListIndex;
    public static int currentPosition;
    /**
     * MusicPlayer.play sets this to the same value as currentPosition.
     */
    public static int playingIndex;
    /** 2 while playing, 1 paused, 0 stopped. */
    public static int playState;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AlbumArtLoader.init(this);
        new PlaylistManager().refreshPlaylists();
    }

    public static ArrayList<Playlist> getLists(int category) {
        // Category 0 and any number outside 1 to 4 map to systemPlaylists.
        switch (category) {
            case 1:
                return albumPlaylists;
            case 2:
                return folderPlaylists;
            case 3:
                return playlists;
            case 4:
                return artistPlaylists;
            default:
                return systemPlaylists;
        }
    }

    public static Playlist getCurrentPlaylist() {
        ArrayList<Playlist> lists = getLists(currentListType);
        // Returns null, not an exception, when the stored index is past the end, for example after
        // the list it named was removed.
        return currentListIndex < lists.size() ? lists.get(currentListIndex) : null;
    }

    public static Song getCurrentSong() {
        Playlist playlist = getCurrentPlaylist();
        // Returns null when there is no current list or the position is past its last song, so an
        // empty list gives null for position 0.
        return playlist == null || currentPosition >= playlist.getSongs().size() ? null
                : playlist.getSongs().get(currentPosition);
    }
}
