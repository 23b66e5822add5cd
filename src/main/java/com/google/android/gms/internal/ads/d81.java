package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/** One ad request and its response, as logged for debugging. */
public final class d81 {
    /** The response. */
    public final Response a;
    /** The signals sent with the request. */
    public final String b;
    /** The request. */
    public final Request c;

    public d81(Response response, String signals, Request request) {
        this.a = response;
        this.b = signals;
        this.c = request;
    }

    public static final class Request {
        /** base url */
        public String b;
        /** post body */
        public String c;
        /** request url */
        public String f;
        /** flags, as JSON */
        public String h;
    }

    public static final class Response {
        /** response code */
        public int a;
        /** headers */
        public Map<String, List<String>> b;
        /** body */
        public String c;
        /** latency in ms */
        public long d;
    }
}
