/*
 * Provides static counterparts for the player analytics callbacks. Each method takes an
 * AnalyticsListener plus the event's arguments and returns without reading any of them. No state
 * is kept and call order does not matter, so any method can be called any number of times with no
 * effect. Deprecated legacy variants sit beside their replacements and behave the same way.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

/**
 * Holds only static, stateless methods, so calls need no setup and share nothing.
 */
public final class AnalyticsListenerHelper {
   /**
    * Nothing is dereferenced, so a null listener or eventTime raises no NullPointerException; the
    * same holds for every sibling method.
    */
   public static void onDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   /**
    * droppedFrames and elapsedMs are ignored, so zero or negative counts pass with no check and no
    * error.
    */
   public static void onDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
   }

   /**
    * Unlike the others it receives the Player and an Events batch instead of an EventTime; neither
    * is queried, so no player state is read.
    */
   public static void onEvents(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
   }

   /**
    * Pairs with the deprecated onLoadingChanged, which takes the same arguments, so calling either
    * gives the same outcome.
    */
   public static void onIsLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
   }

   public static void onIsPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {
   }

   /**
    * The four load callbacks (canceled, completed, error, started) share the LoadEventInfo and
    * MediaLoadData pair and ignore both.
    */
   public static void onLoadCanceled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
   }

   public static void onLoadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
   }

   /**
    * The IOException is not rethrown, so no exception leaves this method, and wasCanceled does not
    * change the outcome.
    */
   public static void onLoadError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
   }

   public static void onLoadStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
   }

   /**
    * Deprecated twin of onIsLoadingChanged with an identical parameter list.
    */
   @Deprecated
   public static void onLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
   }

   public static void onMaxSeekToPreviousPositionChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int maxSeekToPreviousPositionMs) {
   }

   public static void onMediaItemTransition(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
   }

   public static void onMediaMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
   }

   public static void onMetadata(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
   }

   /**
    * Together with onPlaybackStateChanged it takes what the deprecated onPlayerStateChanged takes
    * in one call: playWhenReady plus a state int.
    */
   public static void onPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
   }

   public static void onPlaybackParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
   }

   public static void onPlaybackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
   }

   public static void onPlaybackSuppressionReasonChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {
   }

   /**
    * The PlaybackException is not rethrown, so a caller sees no exception come out of this method.
    */
   public static void onPlayerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
   }

   public static void onPlayerReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   /**
    * Takes in one call the playWhenReady and playbackState values that onPlayWhenReadyChanged and
    * onPlaybackStateChanged take separately.
    */
   @Deprecated
   public static void onPlayerStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
   }

   public static void onPlaylistMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata playlistMetadata) {
   }

   /**
    * The legacy form takes only the reason int; onPositionDiscontinuity also takes the old and new
    * PositionInfo, which it ignores.
    */
   @Deprecated
   public static void onPositionDiscontinuityLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
   }

   public static void onPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
   }

   /**
    * output is typed Object, so any render target, including null, is accepted; renderTimeMs is
    * not read.
    */
   public static void onRenderedFirstFrame(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
   }

   public static void onRepeatModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {
   }

   public static void onAudioAttributesChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
   }

   public static void onSeekBackIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) {
   }

   public static void onAudioCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception audioCodecError) {
   }

   public static void onSeekForwardIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {
   }

   /**
    * The legacy form lacks the initializedTimestampMs that onAudioDecoderInitialized takes;
    * onVideoDecoderInitializedLegacy and onVideoDecoderInitialized split the same way.
    */
   @Deprecated
   public static void onAudioDecoderInitializedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
   }

   /**
    * onSeekStarted and onSeekProcessed are both deprecated and take only the EventTime.
    */
   @Deprecated
   public static void onSeekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   public static void onAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
   }

   @Deprecated
   public static void onSeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   public static void onAudioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
   }

   public static void onShuffleModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
   }

   public static void onAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
   }

   public static void onSkipSilenceEnabledChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {
   }

   public static void onAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
   }

   /**
    * Accepts a raw List, so a list of any element type, an empty list or null reaches here without
    * a cast check.
    */
   @Deprecated
   public static void onMetadataListChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List metadataList) {
   }

   /**
    * The legacy variant takes just the Format; onAudioInputFormatChanged also takes a
    * DecoderReuseEvaluation.
    */
   @Deprecated
   public static void onAudioInputFormatChangedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
   }

   /**
    * width and height are unused, so zero or negative sizes are accepted.
    */
   public static void onSurfaceSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
   }

   public static void onAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
   }

   public static void onTimelineChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
   }

   public static void onAudioPositionAdvancing(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {
   }

   public static void onTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
   }

   public static void onAudioSessionIdChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int audioSessionId) {
   }

   public static void onUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
   }

   public static void onAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception audioSinkError) {
   }

   public static void onVideoCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception videoCodecError) {
   }

   /**
    * bufferSize, bufferSizeMs and elapsedSinceLastFeedMs are never combined or compared, so no
    * overflow or range check applies.
    */
   public static void onAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
   }

   @Deprecated
   public static void onVideoDecoderInitializedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
   }

   public static void onAvailableCommandsChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {
   }

   public static void onVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
   }

   /**
    * No rate is computed from these values, so a totalLoadTimeMs of 0 with, say, 500 bytes loaded
    * causes no division by zero.
    */
   public static void onBandwidthEstimate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
   }

   public static void onVideoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
   }

   /**
    * The deprecated decoder callbacks take a trackType int, while the audio and video callbacks
    * are split by name; trackType is ignored.
    */
   @Deprecated
   public static void onDecoderDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
   }

   public static void onVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
   }

   @Deprecated
   public static void onDecoderEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
   }

   public static void onVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
   }

   @Deprecated
   public static void onDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
   }

   /**
    * No per-frame average is derived, so a frameCount of 0 causes no error.
    */
   public static void onVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
   }

   @Deprecated
   public static void onDecoderInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, Format format) {
   }

   @Deprecated
   public static void onVideoInputFormatChangedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
   }

   public static void onDownstreamFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
   }

   public static void onVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
   }

   public static void onDrmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   /**
    * Takes four loose values, where onVideoSizeChanged takes a single VideoSize object.
    */
   @Deprecated
   public static void onVideoSizeChangedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
   }

   public static void onDrmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   public static void onVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
   }

   public static void onDrmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   /**
    * volume is taken as is; values outside 0 to 1, such as -1 or 2, are not clamped.
    */
   public static void onVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float volume) {
   }

   /**
    * The legacy form omits the state int that onDrmSessionAcquired takes.
    */
   @Deprecated
   public static void onDrmSessionAcquiredLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
   }

   public static void onDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
   }

   /**
    * Like the codec and sink error callbacks, the Exception is dropped and not thrown on.
    */
   public static void onDrmSessionManagerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
   }
}
