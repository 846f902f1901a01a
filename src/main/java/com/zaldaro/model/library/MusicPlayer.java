/*
 * Owns the single static MediaPlayer and keeps MyApplication's current list, position and
 * playState in step with it. play sets the shared position, frees the old player and starts the
 * new song. togglePlay, skip and the broadcasts handled in onReceive go through play, through
 * pause and start on the same player, or through stop. play, togglePlay and stop end by
 * broadcasting WIDGET_RESET_ACTION.
 */
package com.zaldaro.model.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.model.dao.SongDao;
import com.zaldaro.util.Broadcasts;
import com.zaldaro.util.IntentFactory;

/**
 * Plays the current song of the current list with one MediaPlayer, and answers the playback
 * broadcasts of the widgets and screens. After each change it sends WIDGET_RESET_ACTION.
 */
public final class MusicPlayer extends BroadcastReceiver {

    private static MediaPlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Broadcasts.PLAY_STATE_CHANGED.equals(action)) {
            togglePlay(context);
        } else if (Broadcasts.NEXT_ACTION.equals(action)) {
            skip(context, 1);
        } else if (Broadcasts.PREVIOUS_ACTION.equals(action)) {
            skip(context, -1);
        } else if (Broadcasts.PLAYLIST_RESET_ACTION.equals(action)) {
            stop(context);
        }
    }

    /**
     * Plays the song at position of the list at listIndex of the category listType.
     */
    public static void play(Context context, int listType, int listIndex, int position) {
        MyApplication.currentListType = listType;
        MyApplication.currentListIndex = listIndex;
        MyApplication.currentPosition = position;
        MyApplication.playingIndex = position;
        // release sets playState to 0, so it stays 0 if there is no song at that position or the
        // song fails to start.
        release();
        Song song = MyApplication.getCurrentSong();
        if (song != null) {
            try {
                player = new MediaPlayer();
                player.setDataSource(song.getPath());
                player.prepare();
                player.start();
                MyApplication.playState = 2;
                SongDao songDao = new SongDao(context);
                songDao.recordPlay(song);
                // Recently played is list 2 of category 0. It is not reloaded while it is the list
                // being played, so its order, which currentPosition indexes, stays as it was.
                if (listType != 0 || listIndex != 2) {
                    MyApplication.systemPlaylists.get(2).setSongs(songDao.getRecentlyPlayed());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the partly built player is freed and playState goes back to 0.
                release();
            }
        }
        context.sendBroadcast(IntentFactory.createIntent(Broadcasts.WIDGET_RESET_ACTION));
    }

    /**
     * Pauses while playing, else goes on with the current song.
     */
    public static void togglePlay(Context context) {
        // With no player, for example after stop or a failed start, the song at the current
        // position is played from its start.
        if (player == null) {
            play(context, MyApplication.currentListType, MyApplication.currentListIndex,
                    MyApplication.currentPosition);
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            MyApplication.playState = 1;
        } else {
            player.start();
            MyApplication.playState = 2;
        }
        context.sendBroadcast(IntentFactory.createIntent(Broadcasts.WIDGET_RESET_ACTION));
    }

    /**
     * Moves by step through the current list, wrapping at its ends.
     */
    public static void skip(Context context, int step) {
        Playlist playlist = MyApplication.getCurrentPlaylist();
        if (playlist != null && !playlist.getSongs().isEmpty()) {
            int size = playlist.getSongs().size();
            play(context, MyApplication.currentListType, MyApplication.currentListIndex,
                    ((MyApplication.currentPosition + step) % size + size) % size);
        }
    }

    public static void stop(Context context) {
        release();
        context.sendBroadcast(IntentFactory.createIntent(Broadcasts.WIDGET_RESET_ACTION));
    }

    private static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        MyApplication.playState = 0;
    }
}
