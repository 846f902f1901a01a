/*
 * Callback handed to the create-playlist dialog; it refreshes the fragment reached through the
 * listener's adapter.
 */
package com.zaldaro.view;

final class RefreshRunnable
        implements Runnable {

    final CreateClickListener listener;

    RefreshRunnable(final CreateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.adapter.playlistFragment.refresh();
    }
}
