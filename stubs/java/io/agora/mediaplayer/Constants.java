// Stand-in for the Agora media player kit: player states, errors and events.
package io.agora.mediaplayer;

public class Constants {
    public enum MediaPlayerState {
        PLAYER_STATE_IDLE, PLAYER_STATE_OPENING, PLAYER_STATE_OPEN_COMPLETED, PLAYER_STATE_PLAYING,
        PLAYER_STATE_PAUSED, PLAYER_STATE_PLAYBACK_COMPLETED, PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED,
        PLAYER_STATE_STOPPED, PLAYER_STATE_FAILED
    }

    /**
     * Agora defines many more player errors than these four.
     */
    public enum MediaPlayerError {
        PLAYER_ERROR_NONE, PLAYER_ERROR_INVALID_ARGUMENTS, PLAYER_ERROR_INTERNAL, PLAYER_ERROR_URL_NOT_FOUND
    }

    public enum MediaPlayerEvent {
        PLAYER_EVENT_SEEK_BEGIN, PLAYER_EVENT_SEEK_COMPLETE, PLAYER_EVENT_SEEK_ERROR
    }

    public enum MediaPlayerMetadataType {
        PLAYER_METADATA_TYPE_UNKNOWN, PLAYER_METADATA_TYPE_SEI
    }
}
