// Stand-in for the platform media SDK's player factory: a plain android.media.MediaPlayer.
package platform.media.player.factory;

import android.media.MediaPlayer;

public class MediaPlayerFactory {

    public static MediaPlayer create() {
        return new MediaPlayer();
    }
}
