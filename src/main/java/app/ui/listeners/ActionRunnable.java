/*
 * Runnable tasks, chosen by an action code, that run a query and hand the result back by posting a
 * second runnable. Code 1 fetches the word entries that follow the last entry shown in a
 * CommonScrollingActivity. It posts them as ResultsRunnable(5) on the activity's handler. Any
 * other code fills a SpeedyDetailsActivity's recording list and then posts ShowSpeedyRecordings(3)
 * on MainHandler's handler.
 */
package app.ui.listeners;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import callbacks.ResultsRunnable;
import jobs.PostJob;
import threading.MainHandler;
import app.utils.RecordingLoader;
import app.words.WordStore;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int action;

    public ActionRunnable(int action, Object target) {

        this.action = action;
        this.target = target;

    }

    @Override
    public final void run() {

        switch (action) {

            case 1:

                CommonScrollingActivity commonScrollingActivity = (CommonScrollingActivity) target;
                ArrayList queryResults = new ArrayList<>();

                // curIndex is the current word count, so curIndex - 1 is the last loaded entry,
                // and that entry's normalized key is the paging cursor.
                int curIndex = commonScrollingActivity.words.size();
                ArrayList results;

                // Levels -1 and -2 page through entries with no level bounds. Every other level
                // limits the query to the activity's minLevel and maxLevel.
                if (commonScrollingActivity.currentLevel == -1 || commonScrollingActivity.currentLevel == -2) {

                    results = WordStore.getInstance().getEntriesAfter(
                            commonScrollingActivity.words.get(curIndex - 1).getNormalizedKey()
                    );

                } else {

                    // Only this branch checks for an empty list. With no loaded word there is no
                    // cursor key, so PostJob(4) is posted instead and no results are sent.
                    if (commonScrollingActivity.words.size() < 1) {
                        commonScrollingActivity.handler.post(new PostJob(4, commonScrollingActivity));
                        return;
                    }

                    results = WordStore.getInstance().getEntriesAfterInRange(
                            commonScrollingActivity.minLevel,
                            commonScrollingActivity.maxLevel,
                            commonScrollingActivity.words.get(commonScrollingActivity.words.size() - 1).getNormalizedKey()
                    );

                }

                // The results are copied into a new list before posting, so the posted task
                // receives queryResults and not the list that WordStore returned.
                queryResults.addAll(results);
                commonScrollingActivity.handler.post(new ResultsRunnable(commonScrollingActivity, 5, queryResults));

                break;

            default:
                SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity) target;

                // Recordings load before ShowSpeedyRecordings(3) is posted, so that task sees the
                // filled list.
                RecordingLoader.loadRecordings(speedyDetailsActivity.recordingList, speedyDetailsActivity.recordingKey);
                MainHandler.getHandler().post(new androidx.activity.ShowSpeedyRecordings(3,speedyDetailsActivity));
                break;

        }

    }
}
