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

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

import util.NumberUtils;

import java.util.Map;

/**
 * Type 1 rebuilds a LiveConfiguration and every other type rebuilds a Timeline.Window.
 */
public final class AnalyticsConfigHandler implements FeatureGate.Listener, Bundleable.Creator, ExtractorSource, AppThemeManager.OnActionDone {
    public final int type;

    public AnalyticsConfigHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onComplete() {
        NumberUtils.reset();
    }

    /**
     * Builds a new array and extractor on every call, so callers never share an instance.
     */
    public final StreamExtractor[] defaultExtractors() {
        return new StreamExtractor[]{new BasicExtractor()};
    }

    @Override
    public final StreamExtractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are ignored; every source gets the same single extractor.
        return defaultExtractors();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            default:
                return Timeline.Window.CREATOR.fromBundle(bundle);
            case 1:
                return MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        if (z) {
            PurchaseTracker tracker = PurchaseTracker.INSTANCE;
            if (!CrashGuard.isCrashing(PurchaseTracker.class)) {
                try {
                    // The enabled flag is set before start, so it stays true if start throws.
                    PurchaseTracker.enabled.set(true);
                    PurchaseTracker.start();
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(PurchaseTracker.class, e);
                }
            }
        }
    }
}
