/*
 * Subclasses MediaPlayer without adding or overriding anything.
 */
package unnamed;

import android.media.MediaPlayer;

public class VideoMediaPlayer extends MediaPlayer {
}
