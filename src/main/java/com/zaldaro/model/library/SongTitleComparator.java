/*
 * Orders songs by title with case-sensitive String.compareTo, so uppercase letters sort before
 * lowercase.
 */
package com.zaldaro.model.library;

import com.zaldaro.entity.Song;

import java.util.Comparator;

final class SongTitleComparator implements Comparator<Song> {

    @Override
    public int compare(Song lh, Song rh) {
        return lh.getTitle().compareTo(rh.getTitle());
    }
}
