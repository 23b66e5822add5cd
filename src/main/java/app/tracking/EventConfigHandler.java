package app.tracking;

import actions.ActionChannel;

import android.os.Bundle;

import codec.CodecInfo;
import codec.CodecSelector;

import context.AppContext;

import crashguard.CrashGuard;

import fbinternal.FeatureGate;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

import monitoring.EventBlocker;

import java.util.regex.Pattern;

/**
 * Type 1 rebuilds ClippingProperties and every other type rebuilds a Timeline.Period; onAction forwards
 * both strings unchanged.
 */
public final class EventConfigHandler implements FeatureGate.Listener, Bundleable.Creator, CodecSelector.Scorer, ActionChannel.Callback {
    public final int type;

    public EventConfigHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onAction(String str, String str2) {
        AppContext.dispatch(str, str2);
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            default:
                return Timeline.Period.CREATOR.fromBundle(bundle);
            case 1:
                return MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        if (z) {
            EventBlocker blocker = EventBlocker.INSTANCE;
            if (!CrashGuard.isCrashing(EventBlocker.class)) {
                try {
                    // The flag is set before init, so it stays true even if init throws.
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
        // Only the "OMX.google" prefix scores 1. There is no "c2.android" match and no negative
        // score here.
        return info.name.startsWith("OMX.google") ? 1 : 0;
    }
}
