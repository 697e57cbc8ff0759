/*
 * Tests the two halves of VideoCacheManager: MediaPlayers prepared and cached per URL, and video
 * files downloaded through FileDownloader into the cache path. ShadowMediaPlayer supplies fake
 * media for the players. The download test runs a local HTTP server and starts the FileDownloader
 * service by hand, since Robolectric only records started services. tearDown unbinds the
 * downloader, destroys those services and stops the server.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video cache, its players and its downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Services the test built by hand, destroyed in tearDown.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        // Unbinds the downloader before the service it bound to is destroyed.
        FileDownloader.getImpl().unBindService();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void preparedPlayerIsCachedThenDroppedAndReleasedAfterFiveMinutes() {
        VideoCacheManager cache = VideoCacheManager.getInstance(app);
        String url = "http://127.0.0.1/clip.mp4";
        // Registers a 1000 ms clip with no preparation delay for this URL, so the shadow player
        // prepares it without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects players in creation order: index 0 comes from the first prepare, 1 and 2 from
        // the later two.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        cache.preparePlayer(app, url);
        assertTrue(cache.hasCachedPlayer(url));
        // Four minutes on the looper keep the player. The fifth minute reaches the five-minute
        // expiry, which drops the player and releases it to END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(cache.hasCachedPlayer(url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(cache.hasCachedPlayer(url));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // Preparing the same URL again releases the player it replaces.
        cache.preparePlayer(app, url);
        // A second prepare of the same URL releases player 1 and caches player 2.
        cache.preparePlayer(app, url);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        // take hands back the cached player and removes it, so a second take gives null.
        assertSame(players.get(2), cache.takeCachedPlayer(url));
        assertFalse(cache.hasCachedPlayer(url));
        assertNull(cache.takeCachedPlayer(url));
    }

    @Test
    public void cacheVideoDownloadsTheUrlIntoTheCachePath() throws Exception {
        byte[] video = "not really a video".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(video);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
        VideoCacheManager cache = VideoCacheManager.getInstance(app);
        // Not ready before any download.
        assertFalse(cache.isCacheReady(url));

        cache.cacheVideo(url);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to 10000 ms. Each round advances the looper by 100 ms and, once
        // FileDownloader has asked for its service, builds and starts that service so the download
        // can run.
        while (!cache.isCacheReady(url) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                // startCommand(0, 1) delivers the recorded intent with flags 0 and start id 1.
                services.add(Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, start)
                        .create().startCommand(0, 1));
            }
            Thread.sleep(20);
        }
        assertTrue(cache.isCacheReady(url));
        // The cached file holds exactly the bytes the server sent.
        assertArrayEquals(video, Files.readAllBytes(Paths.get(cache.getCachePath(url))));
    }
}
