/*
 * Callbacks that the player wrapper forwards from ExoPlayer, with each error split into its type,
 * renderer index and exception.
 */
package app.player;

public interface PlayerListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(int type, int rendererIndex, Exception error);

    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
