/*
 * Handles the server reply to a submitted word suggestion and reports the outcome to a
 * FeedbackDialog submit handler. A reply counts as success when its trimmed, lower-cased body
 * contains "success", so "Success!" matches; an analytics event with the word is then logged and
 * onSuccess runs. Any other body, an exception while handling it, or an HTTP error, which also
 * goes to ErrorReporter, leads to onFailure(null). A null listener is allowed: logging and
 * reporting still happen, but nothing is notified.
 */
package app.dictionary;

import error.HttpError;
import analytics.Analytics;
import reporting.ErrorReporter;
import request.StringResponseListener;

public final class SuggestionCallback implements StringResponseListener {

    public final String word;
    public final FeedbackDialog.SubmitListener listener;

    public SuggestionCallback(String str, FeedbackDialog.SubmitHandler handler) {
        this.word = str;
        this.listener = handler;
    }

    @Override
    public final void onError(HttpError volleyError) {
        ErrorReporter.report(volleyError);
        FeedbackDialog.SubmitListener submitListener = this.listener;
        if (submitListener != null) {
            volleyError.toString();
            ((FeedbackDialog.SubmitHandler) submitListener).onFailure(null);
        }
    }

    @Override
    public final void onResponse(String str) {
        String str2 = this.word;
        FeedbackDialog.SubmitListener submitListener = this.listener;
        try {
            String lowerCase = str.trim().toLowerCase();
            String.format("req_suggestion_submit %s => [%s]", str2, lowerCase);
            if (lowerCase.contains("success")) {
                Analytics.logEvent("submit_suggestion", str2, "search");
                if (submitListener != null) {
                    ((FeedbackDialog.SubmitHandler) submitListener).onSuccess();
                }
            } else if (submitListener != null) {
                String.format("req_suggestion_submit failed %s => %s", str2, lowerCase);
                ((FeedbackDialog.SubmitHandler) submitListener).onFailure(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (submitListener != null) {
                e.getMessage();
                ((FeedbackDialog.SubmitHandler) submitListener).onFailure(null);
            }
        }
    }
}
