/*
 * Runs a deferred job chosen by kind; kind 5 works out the badge number for the home screen and
 * hands it to the main thread. The number comes from the view model's page number, with the
 * notification store's count used when that is unset or zero. The badge update is posted to a
 * Handler on the activity's main looper. Kinds other than 0 and 5 do nothing.
 */
package app.runnables;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import com.galvator.galdalia.ui.HomeFragmentActivity;

import java.util.Objects;

import home.BadgeUpdateRunnable;
import checks.Checks;
import app.notification.NotificationStore;

public final class ScheduledTask implements Runnable {
    public final int kind;
    public final Object target;

    public ScheduledTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                DataSourceHolder holder = (DataSourceHolder) target;
                Checks.checkParameter(holder, "this$0");
                throw null;

            case 5:
                HomeFragmentActivity homeFragmentActivity = (HomeFragmentActivity) target;

                int count = 0;
                try {
                    Object value = homeFragmentActivity.viewModel.pageNumber.getValue();
                    // A value never set reads as null. requireNonNull then
                    // throws, the exception is caught, and count stays 0.
                    Integer integer = (Integer) value;
                    Objects.requireNonNull(integer);
                    count = integer;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Zero covers both an unset value and a stored 0: a page number of 0 or null gives
                // the store's count, while 3 stays 3.
                if(count == 0)
                    count = NotificationStore.getInstance().count();

                // A new Handler bound to the main looper is made on each run, so this task itself
                // may run off the main thread.
                new Handler(homeFragmentActivity.getMainLooper()).post(new BadgeUpdateRunnable(count, 0, homeFragmentActivity));
                break;
        }
    }
}
