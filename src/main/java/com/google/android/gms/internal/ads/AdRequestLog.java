package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

/** One ad request and its response, as logged for debugging. */
public final class AdRequestLog {
    /** The response. */
    public final Response response;
    /** The signals sent with the request. */
    public final String signals;
    /** The request. */
    public final Request request;

    public AdRequestLog(Response response, String signals, Request request) {
        this.response = response;
        this.signals = signals;
        this.request = request;
    }

    public static final class Request {
        public String baseUrl;
        public String postBody;
        public String requestUrl;
        /** The flags, as JSON. */
        public String flags;
    }

    public static final class Response {
        public int responseCode;
        public Map<String, List<String>> headers;
        public String body;
        /** Latency in ms. */
        public long latency;
    }
}
