/*
 * Handles the confirm button of the create-playlist dialog. It trims the typed name, creates a
 * playlist row through the manager's playlistDao, appends the result to the shared
 * MyApplication.playlists list and then runs the callback. Blank input only shows an error toast.
 */
package com.zaldaro.model.library;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldaro.activity.MyApplication;
import com.dibmehr.musicplayerneon.R;

final class CreatePlaylistListener implements DialogInterface.OnClickListener {

    final PlaylistManager manager;
    private final EditText editText;
    private final Runnable callback;
    private final Context context;

    CreatePlaylistListener(PlaylistManager manager, EditText editText, Runnable callback, Context context) {
        this.manager = manager;
        this.editText = editText;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String input = editText.getText().toString().trim();
        // Input made only of spaces is empty after trim and is rejected. Duplicate names are not
        // checked here.
        if (!TextUtils.isEmpty(input)) {
            MyApplication.playlists.add(manager.playlistDao.create(input));
            // The callback is run without a null check, so the creator of this listener has to
            // supply one.
            callback.run();
        } else {
            Toast.makeText(context, context.getString(R.string.equize_edit_input_error),
                    Toast.LENGTH_SHORT).show();
        }
    }


}
