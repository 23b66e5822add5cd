/*
 * Gathers four unrelated callback roles in one object: a feature-gate listener, a bundle factory,
 * an extractor source and a theme action-done callback. Only fromBundle looks at type: type 1
 * rebuilds live-offset settings, and every other value rebuilds a timeline window. The rest ignore
 * it. onEnabledChanged starts purchase tracking when the feature is turned on, onComplete updates
 * NumberUtils, and createExtractors always offers a single basic extractor.
 */
package app.tracking;

import android.net.Uri;
import android.os.Bundle;

import com.galvator.galdalia.ui.themes.AppThemeManager;

import crashguard.CrashGuard;

import extract.ExtractorSource;
import extract.StreamExtractor;

import extractors.BasicExtractor;

import fbinternal.FeatureGate;

import iap.PurchaseTracker;

import media.BundleSerializable;
import media.MediaEntry;
import media.PlaybackTimeline;

import util.NumberUtils;

import java.util.Map;

public final class AnalyticsConfigHandler implements FeatureGate.Listener, BundleSerializable.Factory, ExtractorSource, AppThemeManager.OnActionDone {
    public final int type;

    public AnalyticsConfigHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onComplete() {
        NumberUtils.update();
    }

    /**
     * Builds a new one-element array on each call, so callers never share an array or extractor.
     */
    public final StreamExtractor[] defaultExtractors() {
        return new StreamExtractor[]{new BasicExtractor()};
    }

    @Override
    public final StreamExtractor[] createExtractors(Uri uri, Map map) {
        return defaultExtractors();
    }

    @Override
    public final BundleSerializable fromBundle(Bundle bundle) {
        // The default label comes first but matches every type except 1, including the 0 that
        // FeatureRegistrar passes.
        switch (this.type) {
            default:
                Bundle bundle2 = bundle.getBundle(PlaybackTimeline.WindowInfo.KEY_MEDIA_ENTRY);
                // A missing media entry bundle becomes MediaEntry.EMPTY, but missing live settings
                // below become null.
                MediaEntry item = bundle2 != null ? (MediaEntry) MediaEntry.CREATOR.fromBundle(bundle2) : MediaEntry.EMPTY;
                // Missing time values default to -9223372036854775807, which is Long.MIN_VALUE +
                // 1.
                long j = bundle.getLong(PlaybackTimeline.WindowInfo.KEY_PRESENTATION_START, -9223372036854775807L);
                long j2 = bundle.getLong(PlaybackTimeline.WindowInfo.KEY_WINDOW_START, -9223372036854775807L);
                long j3 = bundle.getLong(PlaybackTimeline.WindowInfo.KEY_CLOCK_OFFSET, -9223372036854775807L);
                boolean z = bundle.getBoolean(PlaybackTimeline.WindowInfo.KEY_IS_SEEKABLE, false);
                boolean z2 = bundle.getBoolean(PlaybackTimeline.WindowInfo.KEY_IS_DYNAMIC, false);
                Bundle bundle3 = bundle.getBundle(PlaybackTimeline.WindowInfo.KEY_LIVE_SETTINGS);
                MediaEntry.LiveSettings fromBundle = bundle3 != null ? (MediaEntry.LiveSettings) MediaEntry.LiveSettings.CREATOR.fromBundle(bundle3) : null;
                boolean z3 = bundle.getBoolean(PlaybackTimeline.WindowInfo.KEY_IS_PLACEHOLDER, false);
                // Default position, the first and last period indexes and the position in the
                // first period default to 0 instead of the Long.MIN_VALUE + 1 used above.
                long j4 = bundle.getLong(PlaybackTimeline.WindowInfo.KEY_DEFAULT_POSITION, 0L);
                long j5 = bundle.getLong(PlaybackTimeline.WindowInfo.KEY_DURATION, -9223372036854775807L);
                int i = bundle.getInt(PlaybackTimeline.WindowInfo.KEY_FIRST_PERIOD, 0);
                int i2 = bundle.getInt(PlaybackTimeline.WindowInfo.KEY_LAST_PERIOD, 0);
                long j6 = j4;
                long j7 = bundle.getLong(PlaybackTimeline.WindowInfo.KEY_POSITION_IN_FIRST_PERIOD, 0L);
                PlaybackTimeline.WindowInfo window = new PlaybackTimeline.WindowInfo();
                window.set(PlaybackTimeline.WindowInfo.SINGLE_UID, item, null, j, j2, j3, z, z2, fromBundle, j6, j5, i, i2, j7);
                // The placeholder flag read earlier is not among set's arguments, so it is
                // assigned after set runs.
                window.isPlaceholder = z3;
                return window;
            case 1:
                // Missing offsets default to Long.MIN_VALUE + 1, and missing speeds to
                // -3.4028235E38, which is -Float.MAX_VALUE.
                return new MediaEntry.LiveSettings(bundle.getLong(MediaEntry.LiveSettings.KEY_TARGET_OFFSET, -9223372036854775807L), bundle.getLong(MediaEntry.LiveSettings.KEY_MIN_OFFSET, -9223372036854775807L), bundle.getLong(MediaEntry.LiveSettings.KEY_MAX_OFFSET, -9223372036854775807L), bundle.getFloat(MediaEntry.LiveSettings.KEY_MIN_SPEED, -3.4028235E38f), bundle.getFloat(MediaEntry.LiveSettings.KEY_MAX_SPEED, -3.4028235E38f));
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        // Only a change to enabled acts; false leaves tracking as it was. If CrashGuard marks
        // PurchaseTracker as crashing, the enabled flag is not set and nothing starts.
        if (z) {
            PurchaseTracker tracker = PurchaseTracker.INSTANCE;
            if (!CrashGuard.isCrashing(PurchaseTracker.class)) {
                try {
                    PurchaseTracker.enabled.set(true);
                    PurchaseTracker.start();
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(PurchaseTracker.class, e);
                }
            }
        }
    }
}
