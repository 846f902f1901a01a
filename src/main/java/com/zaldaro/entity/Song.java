/*
 * Holds the fields of one library song as read from the songs table; duration is in milliseconds
 * and size in bytes, as MusicActivity formats them.
 */
package com.zaldaro.entity;

/**
 * One audio file of the library. Two songs are equal when their ids are equal.
 */
public final class Song {

    private int id;
    private String title;
    private String path;
    private long size;
    private int duration;
    private String album;
    private int albumId;
    private String artist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Only the id is compared, so objects read by separate queries count as the same song; list
     * lookups such as contains and remove rely on this.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashing by the id alone keeps hashCode consistent with equals.
        return id;
    }
}
