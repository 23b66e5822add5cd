package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns an object into JSON. */
public interface JsonEncoder {
    JSONObject toJson(Object value) throws JSONException;
}
