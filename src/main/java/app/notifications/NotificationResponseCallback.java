/*
 * Receives the reply to the request made by NotificationsFragment.fetchNotifications, which passes
 * in the fragment and its System.nanoTime start time. On success it hands the "rows" array to
 * showNotifications when "total_rows" is positive. On error it reports the HttpError and resets
 * the shared page number. Both paths hide the fragment's progress bar, so the fragment's view
 * binding must still exist.
 */
package app.notifications;

import android.view.View;

import java.text.NumberFormat;

import org.json.JSONObject;

import error.HttpError;
import listeners.JsonResponseListener;
import reporting.ErrorReporter;

public final class NotificationResponseCallback implements JsonResponseListener {
    public final NotificationsFragment fragment;
    public final long startTimeNanos;

    @Override
    public final void onError(HttpError error) {
        // Elapsed time since the request began; a start of 1,000,000 and a current time of
        // 251,000,000 give 250,000,000 ns, formatted with the default locale's digit grouping.
        long nanoTime = System.nanoTime() - this.startTimeNanos;
        NumberFormat instance = NumberFormat.getInstance();
        Object[] formatArgs = new Object[1];
        formatArgs[0] = instance.format(nanoTime);
        String.format("fetchNotificationDataThenShow>onError latency = %s ns ", formatArgs);
        ErrorReporter.report(error);
        error.getMessage();
        NotificationsFragment notificationsFragment = this.fragment;
        notificationsFragment.binding.progressBar.setVisibility(View.GONE);
        // Same reset as the offline branch of fetchNotifications, so the shared page number
        // returns to 0 whenever no list is loaded.
        notificationsFragment.viewModel.pageNumber.setValue(0);
    }

    @Override
    public final void onResponse(JSONObject response) {
        NotificationsFragment notificationsFragment = this.fragment;
        try {
            long nanoTime = System.nanoTime() - this.startTimeNanos;
            NumberFormat instance = NumberFormat.getInstance();
            Object[] formatArgs = new Object[1];
            formatArgs[0] = instance.format(nanoTime);
            String.format("fetchNotificationDataThenShow>onResponse latency = %s ns ", formatArgs);
            if (response != null) {
                try {
                    // A missing "total_rows" key or a count of 0 leaves the list and the empty
                    // views untouched; only the progress bar is hidden below.
                    if (response.has("total_rows") && response.getInt("total_rows") > 0) {
                        notificationsFragment.showNotifications(response.getJSONArray("rows"));
                    }
                } catch (Exception e) {
                    // A malformed reply is logged and shown as an empty list instead of propagating.
                    e.printStackTrace();
                    notificationsFragment.binding.progressBar.setVisibility(View.GONE);
                    notificationsFragment.binding.emptyMessage.setVisibility(View.VISIBLE);
                    notificationsFragment.binding.emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs after every path through onResponse, including a null response, so the spinner is
        // hidden whatever the reply held.
        notificationsFragment.binding.progressBar.setVisibility(View.GONE);
    }

    public NotificationResponseCallback(NotificationsFragment notificationsFragment, long startTimeNanos) {
        this.fragment = notificationsFragment;
        this.startTimeNanos = startTimeNanos;
    }
}
