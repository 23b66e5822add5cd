/*
 * Gives renderers a shared lifecycle: state moves from 0 to 1 in enable, from 1 to 2 in start,
 * back to 1 in stop and to 0 in disable, and each step is asserted and then passed to an on hook
 * that subclasses implement. The class holds the current SampleStream, its formats and a time
 * offset, which readSource applies as it pulls samples and advances readingPositionUs.
 * Long.MIN_VALUE in readingPositionUs means the end of the stream has been read, which
 * hasReadStreamToEnd reports and replaceStream uses to pick up a new start position.
 * createRendererException builds playback errors tagged with this renderer's name, index and
 * format support.
 */
package player.renderer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.SampleStream;

/**
 * A base implementation for {@link Renderer} and {@link RendererCapabilities}.
 *
 * <p>Subclasses should override the extensible {@code on} methods to implement the
 * renderer's behavior.
 */
public abstract class BaseRenderer
        implements
        Renderer, RendererCapabilities {

    public final int trackType;
    public final FormatHolder inputBuffer;

    public RendererConfiguration listener;
    public int index;
    public PlayerId mediaClock;
    public SampleStream stream;
    public Format[] streamFormats;
    public long streamOffsetUs;
    /**
     * Microseconds with the stream offset included; also Long.MIN_VALUE before the first stream is
     * set.
     */
    public long readingPositionUs;
    public boolean streamIsFinal;
    public int state;
    /**
     * True only while createRendererException queries supportsFormat, so a nested call skips that
     * query.
     */
    public boolean isSourceError;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        inputBuffer = new FormatHolder();
        readingPositionUs = Long.MIN_VALUE;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }

    @Override
    public final BaseRenderer getCapabilities() {
        return this;
    }

    @Override
    public final void init(int index, PlayerId mediaClock) {
        this.index = index;
        this.mediaClock = mediaClock;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void replaceStream(
            Format[] formats,
            SampleStream stream,
            long startPositionUs,
            long offsetUs) {
        com.google.android.exoplayer2.util.Assertions.checkState(!streamIsFinal);
        this.stream = stream;
        // Only a stream that follows one read to its end takes the new start position; otherwise
        // reading carries on from the current position.
        if (readingPositionUs == Long.MIN_VALUE) {
            readingPositionUs = startPositionUs;
        }
        this.streamFormats = formats;
        streamOffsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs);
    }

    @Override
    public final SampleStream getStream() {
        return stream;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final long getReadingPositionUs() {
        return readingPositionUs;
    }

    @Override
    public final void setCurrentStreamFinal() {
        streamIsFinal = true;
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return streamIsFinal;
    }

    @Override
    public final void maybeThrowStreamError() throws java.io.IOException {
        SampleStream sampleStream = stream;
        // Requires a stream from enable or replaceStream; errors the stream holds surface as
        // IOException.
        sampleStream.maybeThrowError();
    }

    @Override
    public final void enable(
            RendererConfiguration listener,
            Format[] formats,
            SampleStream stream,
            long positionUs,
            boolean joining,
            boolean mayRenderStartOfStream,
            long startPositionUs,
            long offsetUs)
            throws ExoPlaybackException {
        com.google.android.exoplayer2.util.Assertions.checkState(state == 0);
        this.listener = listener;
        state = 1;
        onEnabled(joining, mayRenderStartOfStream);
        // replaceStream asserts streamIsFinal is false, which disable guarantees. Afterward enable
        // clears that flag and overwrites the reading position with positionUs, so the hooks run
        // in the order onEnabled, onStreamChanged, onPositionReset.
        replaceStream(formats, stream, startPositionUs, offsetUs);
        streamIsFinal = false;
        readingPositionUs = positionUs;
        onPositionReset(joining, positionUs);
    }

    @Override
    public final void start() {
        com.google.android.exoplayer2.util.Assertions.checkState(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed)
            throws ExoPlaybackException {}

    @Override
    public final void resetPosition(long positionUs) throws ExoPlaybackException {
        // Clearing the final flag lets replaceStream accept another stream after the jump.
        streamIsFinal = false;
        readingPositionUs = positionUs;
        onPositionReset(false, positionUs);
    }

    @Override
    public final void stop() {
        com.google.android.exoplayer2.util.Assertions.checkState(state == 2);
        state = 1;
        onStopped();
    }

    @Override
    public final void disable() {
        // A started renderer must be stopped before it can be disabled.
        com.google.android.exoplayer2.util.Assertions.checkState(state == 1);
        inputBuffer.clear();
        state = 0;
        stream = null;
        streamFormats = null;
        streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final void reset() {
        com.google.android.exoplayer2.util.Assertions.checkState(state == 0);
        inputBuffer.clear();
        onReset();
    }

    @Override
    public int supportsMixedMimeTypeAdaptation() {
        return 0;
    }

    @Override
    public com.google.android.exoplayer2.util.MediaClock getMediaClock() {
        // No media clock by default; subclasses override this to provide one.
        return null;
    }

    @Override
    public void handleMessage(int what, Object message) throws ExoPlaybackException {}

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {}

    public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs);

    public abstract void onPositionReset(boolean joining, long positionUs) throws ExoPlaybackException;

    public void onStarted() {}

    public void onStopped() {}

    public abstract void onDisabled();

    public void onReset() {}

    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        SampleStream sampleStream = stream;
        int result = sampleStream.readData(formatHolder, buffer, readFlags);
        // On -4 with an end-of-stream buffer, the position is marked as read to the end. The
        // caller gets -4 only when the stream was marked final and -3 otherwise, so a following
        // stream can still be read.
        if (result == -4) {
            if (buffer.isEndOfStream()) {
                readingPositionUs = Long.MIN_VALUE;
                return streamIsFinal ? -4 : -3;
            }
            // Example: a sample at 1,000,000 us with streamOffsetUs 500,000 becomes 1,500,000 us,
            // and readingPositionUs only rises here.
            buffer.timeUs += streamOffsetUs;
            readingPositionUs = Math.max(readingPositionUs, buffer.timeUs);
        } else if (result == -5) {
            Format format = (Format) formatHolder.format;
            // Long.MAX_VALUE passes through unchanged; other offsets gain the stream offset, e.g.
            // 200,000 plus 500,000 gives 700,000.
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                Format.Builder builder = format.buildUpon();
                builder.setSubsampleOffsetUs(format.subsampleOffsetUs + streamOffsetUs);
                formatHolder.format = builder.build();
            }
        }
        return result;
    }

    public final ExoPlaybackException createDrmRendererException(
            MediaCodecUtil.DecoderQueryException e, Format format) {
        // Reports a decoder query failure under code 4002 as not recoverable.
        return createRendererException(4002, format, e, /* isRecoverable= */ false);
    }

    public final ExoPlaybackException createRendererException(
            int errorCode,
            Format format,
            Exception cause,
            boolean isRecoverable) {
        int formatSupport = 4;
        // A null format or a nested call keeps formatSupport at 4; otherwise the low three bits of
        // supportsFormat are used, and a failing query is ignored.
        if (format != null && !isSourceError) {
            // Prevent recursive re-entrance from calling back into this method.
            isSourceError = true;
            try {
                formatSupport = supportsFormat(format) & 7;
            } catch (ExoPlaybackException ignored) {
                // Ignore, we are already failing.
            } finally {
                isSourceError = false;
            }
        }
        return ExoPlaybackException.createForRenderer(
                cause,
                getName(),
                index,
                format,
                format == null
                        ? 4
                        : formatSupport,
                isRecoverable,
                errorCode);
    }
}
