// Stand-in for the Agora media player kit: what the player reports.
package io.agora.mediaplayer;

public interface MediaPlayerObserver {
    void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error);

    /** Position in milliseconds. */
    void onPositionChanged(long position);

    void onPlayerEvent(Constants.MediaPlayerEvent event);

    void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data);

    void onPlayBufferUpdated(long playCachedBuffer);
}
