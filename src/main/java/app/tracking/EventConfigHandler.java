/*
 * Combines a feature-gate listener, a bundle factory, a codec scorer and an action-channel
 * callback in one object. Only fromBundle depends on type: type 1 rebuilds clipping properties,
 * and any other value rebuilds a timeline period. When its feature is enabled it switches on
 * EventBlocker, and rank prefers codecs whose names start with "OMX.google".
 */
package app.tracking;

import actions.ActionChannel;

import ads.AdSchedule;

import android.os.Bundle;

import codec.CodecInfo;
import codec.CodecSelector;

import context.AppContext;

import crashguard.CrashGuard;

import fbinternal.FeatureGate;

import media.BundleSerializable;
import media.MediaEntry;
import media.PlaybackTimeline;

import mediautil.Checks;

import monitoring.EventBlocker;

import java.util.regex.Pattern;

public final class EventConfigHandler implements FeatureGate.Listener, BundleSerializable.Factory, CodecSelector.Scorer, ActionChannel.Callback {
    public final int type;

    public EventConfigHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onAction(String str, String str2) {
        // Forwards the two strings unchanged to AppContext.dispatch.
        AppContext.dispatch(str, str2);
    }

    @Override
    public final BundleSerializable fromBundle(Bundle bundle) {
        int i = this.type;
        boolean z = false;
        // Every type except 1, including the 0 that FeatureRegistrar uses, builds a PeriodInfo.
        switch (i) {
            default:
                int i2 = bundle.getInt(PlaybackTimeline.PeriodInfo.KEY_WINDOW_INDEX, 0);
                long j = bundle.getLong(PlaybackTimeline.PeriodInfo.KEY_DURATION, -9223372036854775807L);
                long j2 = bundle.getLong(PlaybackTimeline.PeriodInfo.KEY_POSITION_IN_WINDOW, 0L);
                boolean z2 = bundle.getBoolean(PlaybackTimeline.PeriodInfo.KEY_IS_PLACEHOLDER, false);
                Bundle bundle2 = bundle.getBundle(PlaybackTimeline.PeriodInfo.KEY_AD_SCHEDULE);
                // A missing ad schedule becomes AdSchedule.NONE, and the two leading arguments to
                // set are null.
                AdSchedule adSchedule = bundle2 == null ? AdSchedule.NONE : (AdSchedule) AdSchedule.CREATOR.fromBundle(bundle2);
                PlaybackTimeline.PeriodInfo period = new PlaybackTimeline.PeriodInfo();
                period.set(null, null, i2, j, j2, adSchedule, z2);
                return period;
            case 1:
                MediaEntry.ClippingSettings.Builder builder = new MediaEntry.ClippingSettings.Builder();
                MediaEntry.ClippingSettings defaults = MediaEntry.ClippingSettings.DEFAULT;
                // Missing start, end and flags take their values from ClippingSettings.DEFAULT.
                long start = bundle.getLong(MediaEntry.ClippingSettings.KEY_START, defaults.startMs);
                Checks.checkArgument(start >= 0L);
                builder.startMs = start;
                long j3 = bundle.getLong(MediaEntry.ClippingSettings.KEY_END, defaults.endMs);
                // The condition handed to checkArgument is true only when end is Long.MIN_VALUE or
                // non-negative: an end of -5 gives false, while Long.MIN_VALUE gives true.
                Checks.checkArgument(j3 == Long.MIN_VALUE || j3 >= 0L ? true : z);
                builder.endMs = j3;
                // The three flags are copied with no check, unlike the two positions.
                builder.relativeToLive = bundle.getBoolean(MediaEntry.ClippingSettings.KEY_RELATIVE_TO_LIVE, defaults.relativeToLive);
                builder.relativeToDefault = bundle.getBoolean(MediaEntry.ClippingSettings.KEY_RELATIVE_TO_DEFAULT, defaults.relativeToDefault);
                builder.startsAtKeyFrame = bundle.getBoolean(MediaEntry.ClippingSettings.KEY_STARTS_AT_KEY_FRAME, defaults.startsAtKeyFrame);
                return new MediaEntry.ClippingProperties(builder);
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        // Enabling sets EventBlocker.enabled before init(), and a false value does nothing; a
        // throwable from either step goes to CrashGuard.
        if (z) {
            EventBlocker blocker = EventBlocker.INSTANCE;
            if (!CrashGuard.isCrashing(EventBlocker.class)) {
                try {
                    EventBlocker.enabled = true;
                    EventBlocker.INSTANCE.init();
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(EventBlocker.class, e);
                }
            }
        }
    }

    @Override
    public int rank(Object obj) {
        CodecInfo info = (CodecInfo) obj;
        Pattern pattern = CodecSelector.PATTERN;
        // Scores 1 for names starting with "OMX.google" and 0 for all others.
        return info.name.startsWith("OMX.google") ? 1 : 0;
    }
}
