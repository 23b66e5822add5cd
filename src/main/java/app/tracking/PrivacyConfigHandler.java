package app.tracking;

import android.os.Bundle;

import codec.CodecInfo;
import codec.CodecSelector;

import crashguard.CrashGuard;

import encoders.ComponentRegistry;

import events.EventHandler;

import fbinternal.FeatureGate;
import fbinternal.SdkUtils;

import functional.Transform;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

import mediautil.DeviceInfo;

import privacy.PrivacyGuard;

import serialization.EncoderHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Each instance serves several interfaces at once, and type selects which branch fromBundle takes;
 * rank, apply and onEnabledChanged ignore type.
 */
public final class PrivacyConfigHandler implements FeatureGate.Listener, Bundleable.Creator, CodecSelector.Scorer, Transform {
    public final int type;

    public PrivacyConfigHandler(int i) {
        this.type = i;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Type 2 rebuilds a MediaItem; every other type value, including 0, rebuilds a Timeline.
        switch (this.type) {
            default:
                return Timeline.CREATOR.fromBundle(bundle);
            case 2:
                return MediaItem.CREATOR.fromBundle(bundle);
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        // Only enabling reacts. It is skipped while CrashGuard reports the class as crashing, and
        // any throwable goes to CrashGuard instead of the caller.
        if (z) {
            PrivacyGuard guard = PrivacyGuard.INSTANCE;
            if (!CrashGuard.isCrashing(PrivacyGuard.class)) {
                try {
                    SdkUtils.runInBackground(new BackgroundTask(1));
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(PrivacyGuard.class, e);
                }
            }
        }
    }

    @Override
    public int rank(Object obj) {
        CodecInfo info = (CodecInfo) obj;
        Pattern pattern = CodecSelector.PATTERN;
        String str = info.name;
        // Names starting "OMX.google" or "c2.android" score 1, "OMX.MTK.AUDIO.DECODER.RAW" below
        // SDK 26 scores -1, and anything else scores 0.
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (DeviceInfo.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Object apply(Object obj) {
        EventHandler eventHandler = (EventHandler) obj;
        // A null handler throws NullPointerException here, before any encoding starts.
        eventHandler.getClass();
        ComponentRegistry componentRegistry = EncoderHolder.encoder;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // An IOException is dropped, so the caller gets whatever bytes were written before it,
            // possibly an empty array.
            componentRegistry.encode(eventHandler, byteArrayOutputStream);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }
}
