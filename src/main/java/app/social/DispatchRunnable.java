/*
 * Runs one of four deferred actions chosen by type, using the two objects it was built with: the
 * type decides how first and second are cast and which call they feed. One branch does blocking
 * work and then hands the result back to the UI thread, and the others forward their objects to a
 * single call.
 */
package app.social;

import account.SdkButton;

import android.app.job.JobParameters;
import android.util.Pair;

import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import fbinternal.AppSettingsFetcher;
import fbinternal.AppSettingsResult;

import media.PlaybackSession;

import queues.TaskQueue;

import sources.SourceContract;

import tasks.UiTask;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The type is the middle argument, between the two payload objects.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (i) {
            case 0:
                String str = (String) obj;
                SdkButton loginButton = (LoginButton) obj2;
                // The settings fetch runs synchronously on whatever thread runs this Runnable;
                // only the UiTask that applies the result is posted to the button's activity UI
                // thread.
                AppSettingsResult settings = AppSettingsFetcher.fetchSettings(str, false);
                loginButton.getActivity().runOnUiThread(new UiTask(loginButton, 1, settings));
                return;
            case 1:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) obj;
                JobParameters jobParameters = (JobParameters) obj2;
                int i2 = JobInfoSchedulerService.u;
                // Passing false to jobFinished tells JobScheduler the job needs no reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 2:
                PlaybackSession.Relay relay = (PlaybackSession.Relay) obj;
                Pair pair = (Pair) obj2;
                // Unpacks the Pair into an Integer and a PeriodKey and forwards both to the
                // enclosing PlaybackSession's eventSink.
                relay.this$0.eventSink.dispatch((Integer) pair.first, (SourceContract.PeriodKey) pair.second);
                return;
            default:
                // Any type other than 0 to 2 delivers a queued request's key and value to the
                // TaskQueue passed as second.
                TaskQueue.Request request = (TaskQueue.Request) obj;
                ((TaskQueue) obj2).deliver(request.key, request.value);
                return;
        }
    }
}
