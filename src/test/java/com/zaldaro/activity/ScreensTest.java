/*
 * Drives the app's screens under Robolectric on the library from loadLibrary. Each test checks
 * what a screen lists and what taps on rows, song menus and dialogs change in the static
 * MyApplication state and in the databases. Helpers build the welcome, list and song screens,
 * reach their ListView or ExpandableListView, open a song row's action menu and answer the latest
 * dialog. setUp reloads the library before every test because that state is static.
 */
package com.zaldaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dibmehr.musicplayerneon.R;
import com.zaldaro.LibraryTestBase;
import com.zaldaro.MediaStoreFixture;
import com.zaldaro.entity.Song;
import com.zaldaro.model.dao.PlaylistDao;
import com.zaldaro.model.dao.SongDao;
import com.zaldaro.model.library.MusicPlayer;
import com.zaldaro.model.library.PlaylistManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class ScreensTest extends LibraryTestBase {

    @Before
    public void setUp() throws Exception {
        // Restores the four-row store, the scanned songs and the playback indexes that an earlier
        // test may have changed.
        loadLibrary();
    }

    private MainActivity main() {
        // Granting the permission first lets WelcomeActivity go straight on to MainActivity, which
        // next then checks and builds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
    }

    private MusicActivity songs(int category, int position) {
        // The extras select the list to show: in these tests category 0 with position 2 is
        // Recently played, and category 3 with position 1 is My favourites.
        return Robolectric.buildActivity(MusicActivity.class, new Intent(app, MusicActivity.class)
                .putExtra(MusicActivity.EXTRA_CATEGORY, category).putExtra(MusicActivity.EXTRA_POSITION, position))
                .setup().get();
    }

    private static ListView content(MusicListActivity activity) {
        // The list is reached as the first child of the content frame rather than by id.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ExpandableListView list(MusicActivity activity) {
        return (ExpandableListView) activity.findViewById(R.id.music_list);
    }

    /** Opens the menu of a song row and taps one of its actions. */
    private static void menu(MusicActivity activity, int group, int action) {
        ExpandableListView list = list(activity);
        // A song's actions are child 0 of its group; the view is built through the adapter instead
        // of expanding the group.
        ViewGroup menu = (ViewGroup) list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        menu.findViewById(action).performClick();
        idle();
    }

    private static int count(MusicActivity activity) {
        return list(activity).getExpandableListAdapter().getGroupCount();
    }

    private static void answer(String text) {
        // With null text the dialog is only confirmed, as the delete confirmation is; otherwise
        // its custom view is taken to be an EditText.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (text != null) {
            ((EditText) ((ShadowAlertDialog) Shadow.extract(dialog)).getView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void welcomeOpensTheMainScreenWithTheScannedSongs() {
        MainActivity main = main();
        // The main screen offers five category rows.
        assertEquals(5, ((ListView) main.findViewById(R.id.main_categories)).getCount());
        // The fragment's ListView is the only child placed in main_fragment.
        ListView playlists = (ListView) ((ViewGroup) main.findViewById(R.id.main_fragment)).getChildAt(0);
        // the first playlist is hidden, the last row creates one
        assertEquals(2, playlists.getCount());
        // All music holds three songs because Gone, which has no file, was dropped.
        assertEquals(3, MyApplication.systemPlaylists.get(0).getSongs().size());
    }

    @Test
    public void welcomeAsksToReadAudioFirst() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request appears as a started activity with ACTION_REQUEST_PERMISSIONS;
        // since that call consumes it, the null peek shows that MainActivity has not started yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(welcome).getNextStartedActivity().getAction());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        // Calling the result callback, even with empty arrays, is enough to move on to
        // MainActivity.
        welcome.onRequestPermissionsResult(1, new String[0], new int[0]);
        next(welcome, MainActivity.class);
    }

    @Test
    public void categoryRowOpensItsListsAndAListRowItsSongs() {
        MainActivity main = main();
        ListView categories = (ListView) main.findViewById(R.id.main_categories);
        // Row 1 selects category 1, the albums, whose list screen then shows X and Y.
        categories.performItemClick(null, 1, 1);
        assertEquals(1, MyApplication.currentCategory);
        MusicListActivity lists = next(main, MusicListActivity.class);
        ListView listView = content(lists);
        assertEquals(2, listView.getCount());
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("Y", ((TextView) row.findViewById(R.id.itemName)).getText().toString());

        // Opening album Y lists only Gamma, the one song of Y whose file exists.
        listView.performItemClick(row, 1, 1);
        MusicActivity songs = next(lists, MusicActivity.class);
        assertEquals(1, count(songs));
        assertEquals("Gamma", ((Song) list(songs).getExpandableListAdapter().getGroup(0)).getTitle());
    }

    @Test
    public void playlistRowOnTheMainScreenOpensItsSongs() {
        // Puts the first song of All music into My favourites directly in the database, before the
        // main screen reads the playlists.
        new PlaylistDao().addSong(MyApplication.systemPlaylists.get(0).getSongs().get(0), MyApplication.playlists.get(1));
        MainActivity main = main();
        ListView playlists = (ListView) ((ViewGroup) main.findViewById(R.id.main_fragment)).getChildAt(0);
        // Row 0 is My favourites, because the first playlist is not shown; the click reaches
        // PlaylistFragment.onClick through the row's tag.
        playlists.getAdapter().getView(0, null, playlists).performClick();
        MusicActivity songs = next(main, MusicActivity.class);
        assertEquals(1, count(songs));
    }

    @Test
    public void songRowPlaysThatSong() {
        MusicActivity songs = songs(1, 0);
        // Album X lists Alpha then Beta, so position 1 plays Beta; the test expects playState 2
        // and the list type to follow the category.
        list(songs).performItemClick(null, 1, 1);
        assertEquals(2, MyApplication.playState);
        assertEquals(1, MyApplication.currentListType);
        assertEquals("Beta", MyApplication.getCurrentSong().getTitle());
    }

    @Test
    public void addToPlaylistAndRemoveFromIt() {
        MusicActivity all = songs(0, 0);
        // Group 0 of All music is Alpha, so Alpha is the song offered for adding.
        menu(all, 0, R.id.menu_add);
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_container)).getChildAt(0);
        // The chooser offers both stored playlists, Default list and My favourites, and position 1
        // picks My favourites.
        assertEquals(2, choices.getCount());
        choices.performItemClick(null, 1, 1);
        assertEquals("Alpha", new PlaylistDao().getAll().get(1).getSongs().get(0).getTitle());

        MusicActivity favourites = songs(3, 1);
        assertEquals(1, count(favourites));
        menu(favourites, 0, R.id.menu_remove);
        assertEquals(0, count(favourites));
        assertTrue(new PlaylistDao().getAll().get(1).getSongs().isEmpty());
        // When the last song is removed, the screen shows its empty view.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.music_empty).getVisibility());
    }

    @Test
    public void recentlyPlayedRemovesOneOrAll() {
        // Plays positions 0 and 1 of All music, Alpha and then Beta, so Recently played receives
        // two entries.
        MusicPlayer.play(app, 0, 0, 0);
        MusicPlayer.play(app, 0, 0, 1);
        // The refresh is needed so the Recently played list holds the two plays before its screen
        // is built.
        new PlaylistManager().refreshPlaylists();
        MusicActivity recent = songs(0, 2);
        assertEquals(2, count(recent));
        // Removing group 0 leaves Alpha, so the later play, Beta, was listed first.
        menu(recent, 0, R.id.menu_remove);
        assertEquals(1, count(recent));
        assertEquals("[Alpha]", titles(new SongDao(app).getRecentlyPlayed()));
        menu(recent, 0, R.id.menu_remove_all);
        assertEquals(0, count(recent));
        assertTrue(new SongDao(app).getRecentlyPlayed().isEmpty());
    }

    /**
     * Formats titles the same way ArrayList.toString does, for example "[Beta, Gamma]", so
     * expected strings match both helpers.
     */
    private static String titles(List<Song> songs) {
        StringBuilder titles = new StringBuilder();
        for (Song song : songs) {
            titles.append(titles.length() == 0 ? "" : ", ").append(song.getTitle());
        }
        return "[" + titles + "]";
    }

    @Test
    public void songDetailRingtoneAndDeleteFile() {
        MusicActivity all = songs(0, 0);
        Song alpha = (Song) list(all).getExpandableListAdapter().getGroup(0);
        menu(all, 0, R.id.menu_song_detail);
        String detail = ((ShadowAlertDialog) Shadow.extract(ShadowAlertDialog.getLatestAlertDialog())).getMessage().toString();
        // The fixture's 1000 ms duration shows as 0:01; passing detail as the message prints the
        // whole text if the check fails.
        assertTrue(detail, detail.contains("Artist: Ann") && detail.contains("Duration: 0:01") && detail.contains(alpha.getPath()));

        menu(all, 0, R.id.menu_ringtone);
        // Success here depends on the fixture's update finding a row whose _id matches Alpha's.
        assertEquals(app.getString(R.string.dlg_ringtone_success), ShadowToast.getTextOfLatestToast());

        menu(all, 0, R.id.menu_delete_file);
        // The delete confirmation has no input field, so it is only confirmed.
        answer(null);
        assertFalse(new File(alpha.getPath()).exists());
        assertEquals(2, count(all));
        assertEquals("[Beta, Gamma]", titles(new SongDao(app).getAll()));
    }

    @Test
    public void ringtoneFailsWhenTheMediaStoreRefuses() {
        // Makes the fixture's update throw SecurityException; loadLibrary sets the flag back to
        // true for the next test.
        MediaStoreFixture.writable = false;
        MusicActivity all = songs(0, 0);
        menu(all, 0, R.id.menu_ringtone);
        assertEquals(app.getString(R.string.dlg_ringtone_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameAndDeleteFromTheMainScreen() {
        // Road is written both to the database and to the in-memory list, so the main screen shows
        // three rows: My favourites, Road and the create row.
        MyApplication.playlists.add(new PlaylistDao().create("Road"));
        MainActivity main = main();
        ListView playlists = (ListView) ((ViewGroup) main.findViewById(R.id.main_fragment)).getChildAt(0);
        assertEquals(3, playlists.getCount());

        // Row 1 is Road; a long press opens the menu dialog with rename and delete.
        playlists.getAdapter().getView(1, null, playlists).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.spinner_rename).performClick();
        answer("Trip");
        assertEquals("Trip", new PlaylistDao().getAll().get(2).getName());
        // The row is rebuilt from the adapter, so the new name must already be in the in-memory
        // playlist.
        assertEquals("Trip", ((TextView) playlists.getAdapter().getView(1, null, playlists).findViewById(R.id.main_title)).getText().toString());

        // deleting the playing list stops playback
        MusicPlayer.play(app, 3, 2, 0);
        // The playback started above uses category 3 and list 2, which is Trip, so the list about
        // to be deleted is the one marked as playing.
        playlists.getAdapter().getView(1, null, playlists).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.spinner_delete).performClick();
        idle();
        assertEquals(2, new PlaylistDao().getAll().size());
        assertEquals(2, playlists.getCount());
        // After the delete, the test expects playState and currentListType both to be back at 0.
        assertEquals(0, MyApplication.playState);
        assertEquals(0, MyApplication.currentListType);
    }

    @Test
    public void renameAndDeleteFromTheListScreen() {
        MyApplication.playlists.add(new PlaylistDao().create("Road"));
        // The list screen is started without extras, so the static category decides what it shows;
        // 3 means playlists.
        MyApplication.currentCategory = 3;
        MusicListActivity lists = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        ListView listView = content(lists);
        // Unlike the main screen, this list includes Default list at row 0, so Road is row 2;
        // frm_menu opens a popup window rather than a dialog.
        listView.getAdapter().getView(2, null, listView).findViewById(R.id.frm_menu).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.spinner_rename).performClick();
        answer("Trip");
        assertEquals("Trip", new PlaylistDao().getAll().get(2).getName());

        listView.getAdapter().getView(2, null, listView).findViewById(R.id.frm_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.spinner_delete).performClick();
        // Only the two stored playlists remain as rows; this screen has no create row.
        assertEquals(2, listView.getCount());
        assertEquals(2, new PlaylistDao().getAll().size());
    }

    @Test
    public void listMenuButtonPlaysTheListFromItsStart() {
        MyApplication.currentCategory = 2;
        MusicListActivity lists = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        ListView listView = content(lists);
        // In category 2, row 1 holds only Gamma, so tapping its menu button plays Gamma from the
        // start.
        listView.getAdapter().getView(1, null, listView).findViewById(R.id.frm_menu).performClick();
        assertEquals(2, MyApplication.playState);
        assertEquals("Gamma", MyApplication.getCurrentSong().getTitle());
    }
}
