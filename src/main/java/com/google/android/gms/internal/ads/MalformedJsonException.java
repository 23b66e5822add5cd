package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Malformed JSON met while parsing. */
public class MalformedJsonException extends IOException {
    public MalformedJsonException(String message) {
        super(message);
    }
}
