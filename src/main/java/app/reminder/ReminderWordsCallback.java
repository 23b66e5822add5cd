/*
 * On a successful sync, builds the reminder screen's word entries and one slide fragment per word,
 * then attaches them to the view pager. Words come from the launching intent when it was opened
 * from a notification, otherwise from a built-in list.
 */
package app.reminder;

import android.os.Bundle;

import app.loader.SyncManager;
import app.ui.listeners.ControlClickListener;
import app.words.WordEntry;
import app.words.WordStore;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.reminder.ReminderActivity;

import java.util.ArrayList;

import org.json.JSONArray;

@SuppressWarnings("ClassCanBeRecord")
public final class ReminderWordsCallback implements SyncManager.SyncListener {
    public final ReminderActivity activity;

    public ReminderWordsCallback(final ReminderActivity reminderActivity) {
        this.activity = reminderActivity;
    }

    /**
     * @param response 响应 Json 数组
     */
    @Override
    public void onSuccess(JSONArray response) {
        final ReminderActivity reminderActivity = activity;

        reminderActivity.reminderItems = new ArrayList<>();

        final Bundle bundle = reminderActivity.getIntent().getExtras();

        // Words are separated by "|"; split drops the trailing empty entry, so this default yields
        // four words. A notification intent must carry a "words" string, since split is called on
        // it directly.
        String list = "climb|handsome|love|doubt|";
        if (bundle != null && bundle.containsKey("from_notif")) {
            list = bundle.getString("words");
        }

        for (String word : list.split("\\|")) {
            WordEntry entry = WordStore.getInstance().findEntry(word);

            // Unknown words still get an entry, so every split word produces a page.
            if (entry == null) {
                entry = new WordEntry(word);
            }

            reminderActivity.reminderItems.add(entry);
        }

        reminderActivity.reminderFragments = new ArrayList<>();

        for (final WordEntry reminderItem : reminderActivity.reminderItems) {
            // The fragment's "word" argument is the entry's rawKey, not the string that was looked
            // up.
            String key = reminderItem.rawKey;
            ControlClickListener clickListener = new ControlClickListener(5, reminderActivity);
            ReminderSlideFragment fragment = new ReminderSlideFragment();
            Bundle args = new Bundle();
            args.putString("word", key);
            fragment.setArguments(args);
            fragment.speakListener = clickListener;
            reminderActivity.reminderFragments.add(fragment);
        }

        // With no fragments there is nothing to page through, so the activity is finished.
        if (reminderActivity.reminderFragments.size() == 0) {
            reminderActivity.finish();
        }

        reminderActivity.viewPager = reminderActivity.findViewById(R.id.reminder_view_pager);
        final ReminderActivity.ReminderPagerAdapter pagerAdapter =
                new ReminderActivity.ReminderPagerAdapter(reminderActivity, reminderActivity.reminderFragments);

        reminderActivity.viewPager.setAdapter(pagerAdapter);
        reminderActivity.viewPager.setPageTransformer(new ReminderPageTransformer());
    }

    /**
     * Start, progress and error are ignored; only success builds the screen.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(String message) {
    }
}
