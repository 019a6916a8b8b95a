/*
 * Gives ExoPlayer one object it can register for player, metadata, audio renderer, video renderer
 * and media-source events. PlayerFactory creates one listener per factory and attaches it to every
 * progressive media source it builds. The listener keeps no fields, so nothing that reaches it can
 * be read back later. To act on an event, such as logging load errors or reacting to state
 * changes, put the code in the matching callback here.
 */
package app.player2;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

/**
 * Player, renderer and media source listener whose callbacks do nothing.
 */
public final class PlaybackListener
    implements Player.EventListener,
               MetadataOutput,
               AudioRendererEventListener,
               VideoRendererEventListener,
               MediaSourceEventListener {

  /**
   * The track selector argument is accepted but not stored, so the listener holds no reference to
   * it.
   */
  public PlaybackListener(MappingTrackSelector trackSelector) {

  }

  @Override
  public void onDownstreamFormatChanged(
      int mediaLoadDataType,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {}

  @Override
  public void onDroppedFrames(int count, long elapsedMs) {

  }

  @Override
  public void onLoadCanceled(
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {

  }

  @Override
  public void onLoadCompleted(
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  /**
   * Both the IOException and the wasCanceled flag are ignored, so the listener neither logs nor
   * rethrows a failed load.
   */
  @Override
  public void onLoadError(
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      final IOException error,
      boolean wasCanceled) {

  }

  /**
   * Load errors reach the MediaSourceEventListener callbacks (PlayerFactory registers this object
   * on the media source); this overload is no longer called by the player.
   */
  public void onLoadError(IOException e) {

  }

  @Override
  public void onLoadStarted(
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  /**
   * Player errors are not logged or rethrown here, so handling them needs code in this callback or
   * another listener on the player.
   */
  @Override
  public void onPlayerError(ExoPlaybackException e) {}

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
  }


  @Override
  public void onPositionDiscontinuity(int reason) {
  }

  public void onRenderedFirstFrame(Surface surface) {

  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {
  }

  public void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

  }

  @Override
  public void onVideoDecoderInitialized(
      String decoderName, long initializedTimestampMs, long initializationDurationMs) {
  }

  @Override
  public void onVideoDisabled(DecoderCounters counters) {
  }

  @Override
  public void onVideoEnabled(DecoderCounters counters) {
  }

  @Override
  public void onVideoInputFormatChanged(Format format) {
  }

  @Override
  public void onAudioDecoderInitialized(
      String decoderName, long initializedTimestampMs, long initializationDurationMs) {

  }

  @Override
  public void onAudioDisabled(DecoderCounters counters) {

  }

  @Override
  public void onAudioEnabled(DecoderCounters counters) {

  }

  @Override
  public void onAudioInputFormatChanged(Format format) {

  }

  /**
   * Timeline and manifest updates arrive here with a reason code and are dropped.
   */
  @Override
  public void onTimelineChanged(
      Timeline timeline, @Nullable Object manifest, int reason) {

  }

  @Override
  public void onUpstreamDiscarded(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
  }

  @Override
  public void onMetadata(Metadata metadata) {

  }

  @Override
  public void onSeekProcessed() {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  /**
   * The track group parameter is named ignored and trackSelections is not read, so track changes
   * have no effect on this object.
   */
  @Override
  public void onTracksChanged(
      TrackGroupArray ignored, TrackSelectionArray trackSelections) {
  }
}
