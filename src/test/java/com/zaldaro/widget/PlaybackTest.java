/*
 * Robolectric tests that start playback through MusicPlayer.play calls, app broadcasts and
 * bottom-bar clicks, then check the static state in MyApplication, the recently played list and
 * the views of three widget providers and MainActivity. Each test starts from the library that
 * setUp loads, and the assertions expect three songs, "Alpha - Ann", "Beta - Ann" and "Gamma -
 * Bob", in that order. Small helpers send an action broadcast, read a view's text and read the
 * resource id its drawable came from.
 */
package com.zaldaro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dibmehr.musicplayerneon.R;
import com.zaldaro.LibraryTestBase;
import com.zaldaro.activity.MainActivity;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.model.dao.SongDao;
import com.zaldaro.model.library.MusicPlayer;
import com.zaldaro.util.Broadcasts;
import com.zaldaro.util.IntentFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

public class PlaybackTest extends LibraryTestBase {

    @Before
    public void setUp() throws Exception {
        loadLibrary();
    }

    /**
     * Builds the intent with IntentFactory and calls idle before returning, so the caller's
     * assertions follow the broadcast.
     */
    private void send(String action) {
        app.sendBroadcast(IntentFactory.createIntent(action));
        idle();
    }

    /**
     * Compares the resource id that Robolectric recorded for the drawable, not the Drawable
     * objects; the view must be an ImageView or the cast throws.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void widgetsFollowTheCurrentSong() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Three providers with different layouts must all start on the first song with the play
        // icon and some album art.
        int[] ids = {widgets.createWidget(Widget2x2Transparent.class, R.layout.widget_2x2),
                widgets.createWidget(Widget4x1Transparent.class, R.layout.widget_four_transparent),
                widgets.createWidget(Widget4x1White.class, R.layout.widget_four_white)};
        for (int id : ids) {
            View view = widgets.getViewFor(id);
            assertEquals("Alpha - Ann", text(view.findViewById(R.id.widget_tv_small_music_title)));
            assertEquals(R.drawable.md_btn_play, image(view.findViewById(R.id.btnPlay)));
            assertNotNull(((ImageView) view.findViewById(R.id.widget_iv_album_pic)).getDrawable());
        }

        MusicPlayer.play(app, 0, 0, 1);
        // The reset must be the last broadcast that play sends, so the last recorded intent is the
        // one forwarded to each provider.
        Intent reset = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Broadcasts.WIDGET_RESET_ACTION, reset.getAction());
        for (int id : ids) {
            // the launcher's host hands the ids in; Robolectric keeps no views updated by component
            widgets.getAppWidgetProviderFor(id).onReceive(app,
                    new Intent(reset).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            // Once its provider has handled the reset, each widget shows the second song and the
            // pause icon, because playback is now running.
            View view = widgets.getViewFor(id);
            assertEquals("Beta - Ann", text(view.findViewById(R.id.widget_tv_small_music_title)));
            assertEquals(R.drawable.md_btn_pause, image(view.findViewById(R.id.btnPlay)));
        }
    }

    @Test
    public void widgetInAFreshProcessShowsTheFirstSong() {
        // Emptying the five category lists and running onCreate again stands for a new process, in
        // which the widget must still find the first song.
        for (int category = 0; category < 5; category++) {
            MyApplication.getLists(category).clear();
        }
        app.onCreate();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(Widget4x1White.class, R.layout.widget_four_white));
        assertEquals("Alpha - Ann", text(view.findViewById(R.id.widget_tv_small_music_title)));
    }

    @Test
    public void recentlyPlayedFollowsPlays() {
        // After two plays, the recent playlist at index 2 holds two entries, and the song played
        // last comes first.
        MusicPlayer.play(app, 1, 0, 0);
        MusicPlayer.play(app, 1, 0, 1);
        Playlist recent = MyApplication.systemPlaylists.get(2);
        assertEquals(2, recent.getSongs().size());
        assertEquals(MyApplication.getCurrentSong().getTitle(), recent.getSongs().get(0).getTitle());
    }

    @Test
    public void playBroadcastStartsThenPauses() {
        // Each PLAY_STATE_CHANGED toggles playState: 2 after starting, 1 after pausing, 2 again;
        // the first start also records Alpha as recently played.
        send(Broadcasts.PLAY_STATE_CHANGED);
        assertEquals(2, MyApplication.playState);
        assertEquals("Alpha", new SongDao(app).getRecentlyPlayed().get(0).getTitle());
        send(Broadcasts.PLAY_STATE_CHANGED);
        assertEquals(1, MyApplication.playState);
        send(Broadcasts.PLAY_STATE_CHANGED);
        assertEquals(2, MyApplication.playState);
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        // Starting at position 2, the last of the three songs, next wraps to 0 and previous wraps
        // back to 2; resetting the playlist sets playState to 0.
        MusicPlayer.play(app, 0, 0, 2);
        send(Broadcasts.NEXT_ACTION);
        assertEquals(0, MyApplication.currentPosition);
        assertEquals(0, MyApplication.playingIndex);
        send(Broadcasts.PREVIOUS_ACTION);
        assertEquals(2, MyApplication.currentPosition);
        assertEquals("Gamma", MyApplication.getCurrentSong().getTitle());
        send(Broadcasts.PLAYLIST_RESET_ACTION);
        assertEquals(0, MyApplication.playState);
    }

    @Test
    public void bottomBarPlaysFromTheCurrentList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Alpha - Ann", text(main.findViewById(R.id.bar_title)));
        main.findViewById(R.id.bar_list).performClick();
        // The first child of the dialog's menu_container is taken to be the ListView of the
        // current list.
        ListView songs = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_container)).getChildAt(0);
        assertEquals(3, songs.getCount());
        // Clicking position 1 plays Beta, so the bar button switches to the pause icon.
        songs.performItemClick(null, 1, 1);
        assertEquals("Beta - Ann", text(main.findViewById(R.id.bar_title)));
        assertEquals(R.drawable.md_btn_pause, image(main.findViewById(R.id.bar_play)));

        // A click on play pauses and restores the play icon; next then moves from Beta to Gamma.
        main.findViewById(R.id.bar_play).performClick();
        assertEquals(R.drawable.md_btn_play, image(main.findViewById(R.id.bar_play)));
        main.findViewById(R.id.bar_next).performClick();
        assertEquals("Gamma - Bob", text(main.findViewById(R.id.bar_title)));
    }
}
