/*
 * Tests the library layer beneath the screens on the loadLibrary fixture. It covers how the
 * scanner stores and prunes songs, how the playlist refresh fills the static MyApplication lists,
 * and PlaylistManager's create, rename, delete and song-removal paths. Each change is checked in
 * memory and again through a fresh PlaylistDao or SongDao read. Dialogs are answered through the
 * latest AlertDialog's text field and positive button.
 */
package com.zaldaro.model.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dibmehr.musicplayerneon.R;
import com.zaldaro.LibraryTestBase;
import com.zaldaro.activity.MyApplication;
import com.zaldaro.entity.Playlist;
import com.zaldaro.entity.Song;
import com.zaldaro.model.dao.PlaylistDao;
import com.zaldaro.model.dao.SongDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

public class DataLayerTest extends LibraryTestBase {

    /**
     * JUnit creates a new test instance for every test, so each test gets its own manager.
     */
    private final PlaylistManager manager = new PlaylistManager();

    @Before
    public void setUp() throws Exception {
        loadLibrary();
    }

    /**
     * Songs are named by their title and every other item is cast to Playlist and named by its
     * name; the result's toString gives strings like "[X, Y]".
     */
    private static ArrayList<String> names(ArrayList<?> items) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof Song ? ((Song) item).getTitle() : ((Playlist) item).getName());
        }
        return names;
    }

    @Test
    public void scanStoresExistingSongsOnceAndDropsVanishedOnes() throws Exception {
        SongDao dao = new SongDao(app);
        // Gone is absent because its file is missing, and Alpha comes before Beta even though Beta
        // was inserted first.
        assertEquals("[Alpha, Beta, Gamma]", names(dao.getAll()).toString());
        // A second scan still reports three songs and adds no duplicates to the table.
        assertEquals(3, new MusicScanner().scanMediaStore());
        assertEquals(3, dao.getAll().size());

        // Deletes Alpha's file, since Alpha is first in getAll.
        new File(dao.getAll().get(0).getPath()).delete();
        // The scan now counts two songs and removes Alpha from the table.
        assertEquals(2, new MusicScanner().scanMediaStore());
        assertEquals("[Beta, Gamma]", names(dao.getAll()).toString());
    }

    @Test
    public void refreshFillsTheFiveCategories() {
        assertEquals("[All music, Recently added, Recently played]", names(MyApplication.systemPlaylists).toString());
        assertEquals(3, MyApplication.systemPlaylists.get(0).getSongs().size());
        assertEquals(3, MyApplication.systemPlaylists.get(1).getSongs().size());
        // Recently played starts empty because loadLibrary stops the player without playing
        // anything.
        assertTrue(MyApplication.systemPlaylists.get(2).getSongs().isEmpty());
        assertEquals("[Default list, My favourites]", names(MyApplication.playlists).toString());
        assertEquals("[X, Y]", names(MyApplication.albumPlaylists).toString());
        assertEquals("[Alpha, Beta]", names(MyApplication.albumPlaylists.get(0).getSongs()).toString());
        assertEquals("[rock, jazz]", names(MyApplication.folderPlaylists).toString());
        // A folder playlist's path is the directory that song() created, here filesDir/rock.
        assertEquals(new File(app.getFilesDir(), "rock").getPath(), MyApplication.folderPlaylists.get(0).getPath());
        assertEquals("[Ann, Bob]", names(MyApplication.artistPlaylists).toString());

        // Scanning and refreshing again leaves three system lists and two albums, so the lists are
        // rebuilt rather than appended to.
        new MusicScanner().scanMediaStore();
        manager.refreshPlaylists();
        assertEquals(3, MyApplication.systemPlaylists.size());
        assertEquals(2, MyApplication.albumPlaylists.size());
    }

    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void createRefusesAnEmptyNameAndStoresAGivenOne() {
        // An array is used so the lambda can increment the counter.
        int[] refreshed = {0};
        manager.showCreatePlaylistDialog(app, () -> refreshed[0]++);
        // A name made only of spaces is refused with a toast and no playlist is added.
        answer("   ");
        assertEquals(app.getString(R.string.equize_edit_input_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, MyApplication.playlists.size());

        manager.showCreatePlaylistDialog(app, () -> refreshed[0]++);
        // The surrounding spaces are trimmed, so the name is stored as "Road".
        answer(" Road ");
        // One call in total: the callback ran for the accepted name and not for the refused one.
        assertEquals(1, refreshed[0]);
        assertEquals("[Default list, My favourites, Road]", names(MyApplication.playlists).toString());
        assertEquals("[Default list, My favourites, Road]", names(new PlaylistDao().getAll()).toString());
    }

    @Test
    public void renameAndDeleteReachTheDatabase() {
        // The playlist is created in the database and also added to the in-memory list, so both
        // places hold it.
        Playlist road = new PlaylistDao().create("Road");
        MyApplication.playlists.add(road);
        // A null callback is accepted.
        manager.showRenameDialog(app, road, null);
        // An empty name leaves Road unchanged and shows the same error toast as create.
        answer("");
        assertEquals("Road", road.getName());
        assertEquals(app.getString(R.string.equize_edit_input_error), ShadowToast.getTextOfLatestToast());

        manager.showRenameDialog(app, road, null);
        answer("Trip");
        assertEquals("[Default list, My favourites, Trip]", names(new PlaylistDao().getAll()).toString());

        manager.deletePlaylist(road);
        assertEquals("[Default list, My favourites]", names(MyApplication.playlists).toString());
        assertEquals("[Default list, My favourites]", names(new PlaylistDao().getAll()).toString());
    }

    @Test
    public void removeSongFromPlaylistUpdatesListAndDatabase() {
        Playlist favourites = MyApplication.playlists.get(1);
        Song alpha = MyApplication.systemPlaylists.get(0).getSongs().get(0);
        Song beta = MyApplication.systemPlaylists.get(0).getSongs().get(1);
        // Beta is added before Alpha, yet after the refresh the list reads Alpha, Beta.
        new PlaylistDao().addSong(beta, favourites);
        new PlaylistDao().addSong(alpha, favourites);
        manager.refreshPlaylists();
        // Taken again after refreshPlaylists, so the test works on the list that the refresh put
        // in place.
        favourites = MyApplication.playlists.get(1);
        assertEquals("[Alpha, Beta]", names(favourites.getSongs()).toString());

        manager.removeSongFromPlaylist(alpha, favourites);
        assertEquals("[Beta]", names(favourites.getSongs()).toString());
        // The removal also reaches the database, as a fresh read shows.
        assertEquals("[Beta]", names(new PlaylistDao().getAll().get(1).getSongs()).toString());
    }

    @Test
    public void deleteSongRemovesTheFileAndEveryEntry() {
        Song gamma = MyApplication.systemPlaylists.get(0).getSongs().get(2);
        // Gamma is put into My favourites so the delete has to clear a user playlist entry as
        // well.
        new PlaylistDao().addSong(gamma, MyApplication.playlists.get(1));
        manager.refreshPlaylists();

        manager.deleteSong(gamma);
        assertFalse(new File(gamma.getPath()).exists());
        assertEquals("[Alpha, Beta]", names(new SongDao(app).getAll()).toString());
        assertEquals("[Alpha, Beta]", names(MyApplication.systemPlaylists.get(0).getSongs()).toString());
        // the emptied user list stays, the emptied album, folder and artist go
        assertTrue(MyApplication.playlists.get(1).getSongs().isEmpty());
        // Album Y, folder jazz and artist Bob each held only Gamma, so all three go.
        assertEquals("[X]", names(MyApplication.albumPlaylists).toString());
        assertEquals("[rock]", names(MyApplication.folderPlaylists).toString());
        assertEquals("[Ann]", names(MyApplication.artistPlaylists).toString());
        // The database entry in My favourites is gone too, not only the in-memory one.
        assertTrue(new PlaylistDao().getAll().get(1).getSongs().isEmpty());
    }
}
