package com.galvator.libs.network;

import speech.TtsSpeaker;

/**
 * Speech for the in-app browser: reads the given text aloud with the app's text-to-speech.
 */
public final class HSTTS {

    private HSTTS() {
    }

    public static void speakVideoMode(String text) {
        TtsSpeaker.speak(text);
    }
}
