/*
 * Base for Robolectric tests that need a music library. It fills MediaStoreFixture's rows, creates
 * matching empty files under the app's files directory, registers the fixture as the "media"
 * provider, and then runs the scanner and playlist refresh to fill the static MyApplication lists.
 * The static playback indexes are reset and the player is stopped, because that state would
 * otherwise carry over between tests. Helpers drain the main looper and follow one activity to the
 * activity it started.
 */
package com.zaldaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.model.library.MusicPlayer;
import com.zaldaro.model.library.MusicScanner;
import com.zaldaro.model.library.PlaylistManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releaseImageLoader() {
        // Destroying the ImageLoader singleton after each test means the next test does not
        // inherit its configuration.
        ImageLoader.getInstance().destroy();
    }

    /**
     * A MediaStore of Alpha and Beta (Ann, album X, folder rock), Gamma (Bob, album Y, folder jazz)
     * and Gone, whose file is missing; scanned and loaded as the launcher does.
     */
    protected void loadLibrary() throws IOException {
        // ROWS and writable are static, so both are reset here; otherwise rows or a read-only flag
        // from an earlier test would remain.
        MediaStoreFixture.ROWS.clear();
        MediaStoreFixture.writable = true;
        // Beta is inserted before Alpha, so a test that expects Alpha first is checking an order
        // that insertion alone does not give.
        song(1, "Beta", "Ann", "X", 10, "rock", true);
        song(2, "Alpha", "Ann", "X", 10, "rock", true);
        song(3, "Gamma", "Bob", "Y", 11, "jazz", true);
        // Gone gets a store row but no file on disk, which is the case the scanner is expected to
        // drop.
        song(4, "Gone", "Bob", "Y", 11, "jazz", false);
        Robolectric.setupContentProvider(MediaStoreFixture.class, "media");
        // Every source reports a 1000 ms duration with no preparation delay, so MediaPlayer can
        // prepare the empty files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        new MusicScanner().scanMediaStore();
        new PlaylistManager().refreshPlaylists();
        MyApplication.currentCategory = MyApplication.currentListType = MyApplication.currentListIndex = 0;
        MyApplication.currentPosition = MyApplication.playingIndex = 0;
        MusicPlayer.stop(app);
        // Runs any main-looper work posted by the scan, refresh or stop before the test body
        // starts.
        idle();
    }

    protected File song(int id, String title, String artist, String album, int albumId, String folder,
                        boolean exists) throws IOException {
        // The path is filesDir/folder/title.mp3, so the folder argument becomes the song's parent
        // directory, for example filesDir/rock/Alpha.mp3.
        File file = new File(new File(app.getFilesDir(), folder), title + ".mp3");
        if (exists) {
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        // The values follow the order of MediaStoreFixture.COLUMNS; size 1024 and duration 1000
        // are the same for every song.
        MediaStoreFixture.ROWS.add(new Object[]{id, title, file.getPath(), 1024L, 1000, album, albumId, artist});
        return file;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call checks the next launch in
        // order; if nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume, so its views are ready
        // when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
