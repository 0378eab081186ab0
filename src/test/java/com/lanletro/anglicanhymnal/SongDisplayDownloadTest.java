/*
 * Exercises the song screen's Get songs button end to end against a local SongsServer that serves
 * a JSON file. Each test taps the button and then checks the database, the stored
 * "anglicanversion" value, a toast, or the activity that follows. getSongs first loads the Luganda
 * hymns through serviceTest.load, so English hymn 1 is absent and the button shows. stopServer
 * clears the server and proxy properties after every test so they don't leak into the next one.
 */
package com.lanletro.anglicanhymnal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import songsserver.SongsServer;

/** The Get songs button, against the songs server stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class SongDisplayDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop(0);
        }
    }

    /** Loads the hymns, then taps Get songs on an English song, which isn't stored. */
    private SongDisplay getSongs(Path data, boolean serverRuns) throws Exception {
        server = SongsServer.start(data, 0);
        // The JVM's HTTP proxy properties route the app's request to the local server, whatever
        // host the request names. Port 0 above lets the system pick the port, and the real port is
        // read back here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Stopping at once leaves the proxy pointing at a known but closed port, so the request
        // fails to connect; noServerAsksToCheckTheConnection relies on this.
        if (!serverRuns) {
            server.stop(0);
        }
        serviceTest.load(null);
        SongDisplay activity = SongDisplayTest.open("1", "en");
        View getSongs = activity.findViewById(R.id.getinfo);
        assertEquals(View.VISIBLE, getSongs.getVisibility());

        getSongs.performClick();

        assertEquals(service.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Polls for at most 200 × 50 ms = 10 s and ends as soon as a toast or a started activity
        // appears. Each pass idles the main looper so that results posted back to the main thread
        // can run.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private Path data(String json) throws Exception {
        // Each call writes to a fresh temporary file, which is removed with the folder after the
        // test.
        return Files.write(folder.newFile().toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static List<song> lugandaSongs(Context context) {
        return new Database(context).getAllSongs("lu", "0");
    }

    @Test
    public void rebuildsTheDatabaseFromTheServersSongsAndRestarts() throws Exception {
        SongDisplay activity = getSongs(Paths.get("stubs/server/songs.json"), true);

        Database db = new Database(activity);
        List<language_entry> langs = db.getAllLangs();
        assertEquals(2, langs.size());
        assertEquals("English", langs.get(1).getName());
        List<song> luganda = lugandaSongs(activity);
        assertEquals(1, luganda.size());
        assertEquals("Tukutendereza Yesu,\nYesu Omwana gw'endiga;\n", luganda.get(0).getDescription());
        assertEquals("Amazing Grace", db.getSong("2", "en", "0").get(0).getTitle());
        // The served file's version lands under "anglicanversion". The malformed-song test further
        // down checks that it stays unset when the answer is rejected.
        assertEquals("3", activity.getSharedPreferences(SongDisplay.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString("anglicanversion", null));
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSongsOnTheServerLeavesTheDatabase() throws Exception {
        SongDisplay activity = getSongs(data("{\"version\": 4, \"languages\": [], \"songs\": []}"), true);

        assertEquals("No songs available at the moment", ShadowToast.getTextOfLatestToast());
        // The three hymns loaded from assets are still there, so an empty song list clears
        // nothing.
        assertEquals(3, lugandaSongs(activity).size());
    }

    @Test
    public void noServerAsksToCheckTheConnection() throws Exception {
        getSongs(Paths.get("stubs/server/songs.json"), false);

        assertEquals("Please Check your Internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerWithoutVersionFails() throws Exception {
        SongDisplay activity = getSongs(data("{\"languages\": [], \"songs\": [{\"songnumber\": \"1\"}]}"), true);

        assertEquals("Fetching songs failed, Contact Admin through Be part of the Project", ShadowToast.getTextOfLatestToast());
        assertEquals(3, lugandaSongs(activity).size());
    }

    @Test
    public void songWithoutAFieldLeavesTheDatabaseAndItsVersion() throws Exception {
        String songs = new String(Files.readAllBytes(Paths.get("stubs/server/songs.json")), StandardCharsets.UTF_8);
        // Renaming the first "verse" key leaves one song without that field. The whole answer is
        // then rejected, so neither the songs nor the version change.
        SongDisplay activity = getSongs(data(songs.replaceFirst("\"verse\"", "\"verses\"")), true);

        assertEquals("Fetching songs failed, Contact Admin through Be part of the Project", ShadowToast.getTextOfLatestToast());
        assertEquals(3, lugandaSongs(activity).size());
        assertEquals(null, activity.getSharedPreferences(SongDisplay.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString("anglicanversion", null));
    }
}
