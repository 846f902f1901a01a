/*
 * Handles taps on the adapter's trailing create row by opening PlaylistManager's create-playlist
 * dialog, passing a RefreshRunnable that refreshes the playlist fragment.
 */
package com.zaldaro.view;

import android.view.View;

import com.zaldaro.model.library.PlaylistManager;

final class CreateClickListener implements View.OnClickListener {

    final PlaylistAdapter adapter;

    CreateClickListener(final PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final PlaylistManager manager = new PlaylistManager();
        manager.showCreatePlaylistDialog(adapter.playlistFragment.getContext(), new RefreshRunnable(this));
    }
}
