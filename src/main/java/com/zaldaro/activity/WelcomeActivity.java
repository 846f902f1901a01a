/*
 * Starts the app: on API 23 and later, without read access to storage, it first asks for that
 * access, then scans the media store, loads the playlists and opens MainActivity.
 */
package com.zaldaro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zaldaro.model.library.MusicScanner;
import com.zaldaro.model.library.PlaylistManager;

/**
 * Launcher: asks to read audio where needed, scans the library, then opens the main screen.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // start runs whatever the user answered.
        start();
    }

    private void start() {
        new MusicScanner().scanMediaStore();
        new PlaylistManager().refreshPlaylists();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this screen off the back stack, so pressing back on the main screen does
        // not return here.
        finish();
    }
}
