package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;

/**
 * Video files cached in the app's cache dir, folder video_cache (made by VideoCacheManager).
 */
public class VideoFileUtils {
    /**
     * The same URL always gives the same name.
     */
    public static String getFileName(String url) {
        return FileDownloadUtils.md5(url);
    }

    public static String getCachePath(String fileName) {
        File cacheDir = new File(SceneAdSdk.getApplication().getCacheDir(), "video_cache");
        return new File(cacheDir, fileName).getAbsolutePath();
    }

    public static void downloadFile(String url, String fileName, BaseDownloadTask.FinishListener listener) {
        FileDownloader.getImpl().create(url)
                .setPath(getCachePath(fileName))
                .addFinishListener(listener)
                .start();
    }
}
