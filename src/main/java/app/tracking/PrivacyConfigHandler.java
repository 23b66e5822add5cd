/*
 * Combines a bundle factory, a feature-gate listener, a codec scorer and an event encoder in one
 * object. fromBundle rebuilds a whole media entry for type 2 and a bundled timeline for every
 * other type. Turning the feature on runs a background task, rank scores decoders by name, and
 * apply serializes an EventHandler to bytes.
 */
package app.tracking;

import android.os.Bundle;

import codec.CodecInfo;
import codec.CodecSelector;

import com.google.common.collect.o0_2;

import core.AppSettings;

import crashguard.CrashGuard;

import encoders.ComponentRegistry;

import events.EventHandler;

import fbinternal.FeatureGate;
import fbinternal.SdkUtils;

import functional.Transform;

import media.BundleSerializable;
import media.MediaDetails;
import media.MediaEntry;
import media.PlaybackTimeline;

import mediautil.DeviceInfo;

import privacy.PrivacyGuard;

import serialization.EncoderHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

public final class PrivacyConfigHandler implements FeatureGate.Listener, BundleSerializable.Factory, CodecSelector.Scorer, Transform {
    public final int type;

    public PrivacyConfigHandler(int i) {
        this.type = i;
    }

    @Override
    public final BundleSerializable fromBundle(Bundle bundle) {
        // Every type except 2, including the 0 used by FeatureRegistrar, rebuilds a timeline from
        // its window and period bundle lists.
        switch (this.type) {
            default:
                PlaybackTimeline empty = PlaybackTimeline.EMPTY;
                o0_2 windows = PlaybackTimeline.fromBundleList(PlaybackTimeline.WindowInfo.CREATOR, AppSettings.getBundleList(bundle, PlaybackTimeline.KEY_WINDOWS));
                o0_2 periods = PlaybackTimeline.fromBundleList(PlaybackTimeline.PeriodInfo.CREATOR, AppSettings.getBundleList(bundle, PlaybackTimeline.KEY_PERIODS));
                int[] intArray = bundle.getIntArray(PlaybackTimeline.KEY_SHUFFLE_ORDER);
                // With no stored shuffle order, the identity order is used: when windows.x is 3
                // the array becomes {0, 1, 2}.
                if (intArray == null) {
                    intArray = new int[windows.x];
                    for (int i = 0; i < intArray.length; i++) {
                        intArray[i] = i;
                    }
                }
                return new PlaybackTimeline.BundledTimeline(windows, periods, intArray);
            case 2:
                String string = bundle.getString(MediaEntry.KEY_ID, "");
                string.getClass();
                Bundle bundle2 = bundle.getBundle(MediaEntry.KEY_LIVE_SETTINGS);
                // Each missing nested bundle falls back to a shared UNSET or EMPTY constant rather
                // than null.
                MediaEntry.LiveSettings liveSettings = bundle2 == null ? MediaEntry.LiveSettings.UNSET : (MediaEntry.LiveSettings) MediaEntry.LiveSettings.CREATOR.fromBundle(bundle2);
                Bundle bundle3 = bundle.getBundle(MediaEntry.KEY_DETAILS);
                MediaDetails details = bundle3 == null ? MediaDetails.EMPTY : (MediaDetails) MediaDetails.CREATOR.fromBundle(bundle3);
                Bundle bundle4 = bundle.getBundle(MediaEntry.KEY_CLIPPING);
                MediaEntry.ClippingProperties clipping = bundle4 == null ? MediaEntry.ClippingProperties.UNSET : (MediaEntry.ClippingProperties) MediaEntry.ClippingSettings.CREATOR.fromBundle(bundle4);
                Bundle bundle5 = bundle.getBundle(MediaEntry.KEY_REQUEST);
                MediaEntry.RequestSettings request = bundle5 == null ? MediaEntry.RequestSettings.EMPTY : (MediaEntry.RequestSettings) MediaEntry.RequestSettings.CREATOR.fromBundle(bundle5);
                // The third constructor argument is null, so no value from the bundle fills that
                // slot.
                return new MediaEntry(string, clipping, null, liveSettings, details, request);
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        // Only enabling acts, and the work is handed to SdkUtils.runInBackground; a throwable from
        // scheduling it goes to CrashGuard.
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
        // Scores 1 for "OMX.google" and "c2.android" name prefixes. One exact decoder name scores
        // -1 on SDK levels below 26, and any other name scores 0, so "c2.android.aac.decoder" gets
        // 1.
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (DeviceInfo.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Object apply(Object obj) {
        EventHandler eventHandler = (EventHandler) obj;
        // getClass() makes a null input fail here with NullPointerException before any encoding.
        eventHandler.getClass();
        ComponentRegistry componentRegistry = EncoderHolder.encoder;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // An IOException is swallowed, so the result holds whatever bytes were written before the
        // failure, possibly none.
        try {
            componentRegistry.encode(eventHandler, byteArrayOutputStream);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }
}
