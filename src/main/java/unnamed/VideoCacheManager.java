/*
 * Keeps media players prepared ahead of time for video URLs and finds downloaded copies of the
 * videos. preparePlayer creates a player, sets its source, starts an asynchronous prepare and
 * stores it under the URL, releasing any player it replaces. It also schedules a task that
 * releases the player after five minutes unless a caller has taken it with takeCachedPlayer first.
 * cacheVideo starts a file download, and isCacheReady checks that the file at the derived path
 * exists and can be read. The player map is a plain HashMap with no locking, and the timeout task
 * reaches it through MainThreadRunner.postDelayed.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VideoCacheManager {
    private static VideoCacheManager instance = null;

    private File cacheDir;

    private Map<String,MediaPlayer> playerCache;

    /**
     * Creates video_cache under the app's cache directory if it is missing; the result of mkdirs
     * is not checked.
     */
    private VideoCacheManager(Context context){
        String root = context.getCacheDir().getAbsolutePath();
        cacheDir = new File(root,"video_cache");
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        playerCache = new HashMap<>();
    }

    /**
     * Created on the first call; the context from that call fixes the cache directory.
     */
    public static VideoCacheManager getInstance(Context context){
        if (instance == null){
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    /**
     * True from preparePlayer until the player is taken, removed or released by the timeout.
     */
    public boolean hasCachedPlayer(String url){
        return playerCache.containsKey(url);
    }

    public boolean isCacheReady(String url){
        String cachePath = getCachePath(url);
        File cacheFile = new File(cachePath);
        return cacheFile.exists() && cacheFile.canRead();
    }

    public String getCachePath(String url){
        return VideoFileUtils.getCachePath(VideoFileUtils.getFileName(url));
    }

    /**
     * Passes ownership to the caller: the timeout task's identity check no longer matches, so the
     * caller must release the player.
     */
    public MediaPlayer takeCachedPlayer(String url){
        if (playerCache.containsKey(url)){
            return playerCache.remove(url);
        }
        return null;
    }

    /**
     * Drops the map entry without releasing the player.
     */
    public void removeCachedPlayer(String videoUrl) {
        playerCache.remove(videoUrl);
    }

    private final class ClearPlayerCacheTask implements Runnable{
        /**
         * 5 * 60 * 1000 = 300000 ms.
         */
        private static final long PLAYER_CACHE_TIME_OUT = 5 * 60 * 1000L;

        private final String videoUrl;

        private final MediaPlayer player;

        public ClearPlayerCacheTask(String videoUrl, MediaPlayer player){
            this.videoUrl = videoUrl;
            this.player = player;
            LogUtils.logi(null,"start clearMediaPlayerCache delay task, time out : " + PLAYER_CACHE_TIME_OUT + "ms");
        }

        @Override
        public void run() {
            LogUtils.logi(null,"do clearMediaPlayerCache task now");
            // Only this task's own player: one taken, or replaced by a later prepare, is left.
            if (playerCache.get(videoUrl) == player) {
                removeCachedPlayer(videoUrl);
                player.release();
            }
        }
    }

    /**
     * On API 21 and above the audio is marked as movie content, below that as the music stream. If
     * setDataSource throws IOException, the player is released and nothing is cached or scheduled.
     */
    public void preparePlayer(Context context, String url) {
        MediaPlayer player = new VideoMediaPlayer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);

            player.setAudioAttributes(builder.build());
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        boolean isPrepareSuccess = false;
        try {
            Uri uri = Uri.parse(url);
            Log.i(null,"prepare MediaPlayer from net " + uri);
            player.setDataSource(context,uri);
            isPrepareSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }

        if (isPrepareSuccess){
            // prepareAsync returns at once, so a player taken soon after may not be prepared yet.
            player.prepareAsync();
            // Replaces and releases any player already cached under the same URL.
            MediaPlayer replaced = playerCache.put(url,player);
            if (replaced != null) {
                replaced.release();
            }
            // After PLAYER_CACHE_TIME_OUT, 5 minutes, the entry is dropped from the map and
            // released, unless it was taken or replaced.
            MainThreadRunner.postDelayed(new ClearPlayerCacheTask(url,player),ClearPlayerCacheTask.PLAYER_CACHE_TIME_OUT);
        }
    }

    public void cacheVideo(String url){
        LogUtils.logi(null,"cache video : " + url);
        String fileName = VideoFileUtils.getFileName(url);
        // The completion callback does nothing, so nothing here records when the download ends;
        // isCacheReady checks the file itself.
        VideoFileUtils.downloadFile(url,fileName,VideoCacheManager::onCacheDownloaded);
    }

    private static void onCacheDownloaded(BaseDownloadTask task){

    }


}
