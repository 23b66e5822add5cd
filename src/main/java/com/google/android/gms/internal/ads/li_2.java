package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Malformed JSON met while parsing. */
public class li_2 extends IOException {
    public li_2(String message) {
        super(message);
    }
}
