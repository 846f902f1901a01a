/*
 * Handles the confirm button of the rename-playlist dialog. It closes the dialog, then trims the
 * typed name. Blank input only shows an error toast. A different name is set on the shared
 * Playlist object, persisted through the manager's playlistDao, and then the optional callback
 * runs.
 */
package com.zaldaro.model.library;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldaro.entity.Playlist;
import com.dibmehr.musicplayerneon.R;

final class RenamePlaylistListener implements DialogInterface.OnClickListener {

    final PlaylistManager manager;
    private final EditText editText;
    private final Context context;
    private final Playlist playlist;
    private final Runnable callback;

    RenamePlaylistListener(PlaylistManager manager, EditText editText, Context context, Playlist playlist,
                           Runnable callback) {
        this.manager = manager;
        this.editText = editText;
        this.context = context;
        this.playlist = playlist;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before validation, so blank input shows the toast after the dialog is
        // gone.
        dialog.dismiss();

        String input = editText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(context, context.getString(R.string.equize_edit_input_error),
                    Toast.LENGTH_SHORT).show();
        } else if (!input.equals(playlist.getName())) {
            // The name is set on the Playlist object itself, so any list holding that object shows
            // the new name even before the update.
            playlist.setName(input);
            manager.playlistDao.update(playlist);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
