package com.zaldaro.entity;

import java.util.ArrayList;

/**
 * A named list of songs; folder lists also carry their folder path, the others an empty one.
 */
public final class Playlist {

    private int id;
    private String name;
    private String path = "";
    private ArrayList<Song> songs = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public void removeSong(Song song) {
        songs.remove(song);
    }
}
