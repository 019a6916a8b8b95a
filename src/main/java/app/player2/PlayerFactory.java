/*
 * Builds the track selector, data-source factory and event listener once per instance and uses
 * them to create progressive media sources. The constructor wires these pieces together.
 * createMediaSource works out the content type from an explicit extension or from the URI. It
 * builds a ProgressiveMediaSource and attaches the shared PlaybackListener, with events delivered
 * through a Handler made when the factory is constructed.
 */
package app.player2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * Creates the track selector, event listener, data sources and media sources used for playback.
 */
public class PlayerFactory {

  private DefaultTrackSelector trackSelector;
  private DataSource.Factory dataSourceFactory;
  private PlaybackListener eventListener;

  private Handler handler;
  private Context context;
  private String userAgent;

  /**
   * The bandwidth meter is static, so every factory and every data source built with isNetwork
   * true feeds one shared bandwidth estimate.
   */
  private static final DefaultBandwidthMeter sharedBandwidthMeter = new DefaultBandwidthMeter();

  public PlaybackListener getEventListener() {
    return eventListener;
  }

  public DefaultTrackSelector getTrackSelector() {
    return trackSelector;
  }

  public PlayerFactory(Context context) {
    this(context, "exo_video_view");
  }

  public PlayerFactory(Context context, String userAgent) {
    // userAgent and context must be set before the data-source factory is built, because
    // createHttpDataSourceFactory and createDataSourceFactory read them.
    this.userAgent = userAgent;
    this.context = context;
    dataSourceFactory = createDefaultDataSourceFactory(true);
    // new Handler() binds to the Looper of the constructing thread, so the factory must be built
    // on a thread that has one, usually the main thread. Listener callbacks then run on that
    // thread.
    handler = new Handler();
    AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
    trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    eventListener = new PlaybackListener(trackSelector);
  }

  public MediaSource createMediaSource(Uri uri, String type) {
    int uriType;
    // A null or empty type makes the content type come from the URI. Otherwise a dot is added
    // before the type: "mp4" becomes ".mp4", which infers TYPE_OTHER and is built, while "m3u8"
    // becomes ".m3u8", which infers TYPE_HLS and throws.
    if (TextUtils.isEmpty(type)) {
      uriType = Util.inferContentType(uri);
    } else {
      uriType = Util.inferContentType("." + type);
    }
    // Only progressive sources are built. SmoothStreaming, DASH
    // and HLS all throw IllegalStateException.
    switch (uriType) {
      case C.TYPE_SS:
        throw new IllegalStateException("Unsupported type: " + uriType);
      case C.TYPE_DASH:
        throw new IllegalStateException("Unsupported type: " + uriType);
      case C.TYPE_HLS:
        throw new IllegalStateException("Unsupported type: " + uriType);
      case C.TYPE_OTHER:
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(uri));
        // The listener is registered on each source, so its MediaSourceEventListener callbacks
        // receive load events for every source this factory creates.
        mediaSource.addEventListener(handler, eventListener);
        return mediaSource;
      default:
        throw new IllegalStateException("Unsupported type: " + uriType);
    }
  }

  public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
  }

  private DataSource.Factory createDefaultDataSourceFactory(boolean isNetwork) {
    // A false value gives a null meter, so no bandwidth is measured. The constructor always passes
    // true.
    DefaultBandwidthMeter bandwidthMeter = isNetwork ? sharedBandwidthMeter : null;
    return createDataSourceFactory(bandwidthMeter);
  }

  public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    // DefaultDataSourceFactory reads local schemes such as file, asset and content itself, and
    // hands http and https URIs to the HTTP factory built with the same meter.
    return new DefaultDataSourceFactory(context, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
  }

}
