package listener;

import http.HttpResponse;

/** Receives the raw reply of a queued request (its status). */
public interface ResponseListener {
    void onResponse(HttpResponse response);
}
