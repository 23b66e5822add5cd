/*
 * Shows the reminder screen and, on the first create of each instance, starts a dictionary load
 * whose results go to a ReminderWordsCallback holding this activity. The same pass sets up
 * analytics, sounds, text-to-speech, the clipboard flag and a tracking task, and wires the close
 * button. The activity registers itself as FrameworkApplication's current activity in both
 * onCreate and onResume. The nested adapter feeds a ViewPager2 from a ready-made list of
 * fragments.
 */
package com.galvator.galdalia.ui.main.reminder;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import home.ActionClickListener;

import analytics.Analytics;

import app.audio.GameAudioManager;

import app.codec.ActionCallback;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import config.ConfigStore;

import events.AnalyticsTracker;
import clipboard.ClipboardHelper;

import java.util.ArrayList;

import app.loader.SyncManager;

import app.reminder.ReminderSlideFragment;
import app.reminder.ReminderWordsCallback;

import app.profile2.AppSettings;

import speech.TtsSpeaker;

import sync.DataWriter;

import tracking.TrackingRunnable;

import app.words.WordEntry;

public class ReminderActivity extends FragmentActivity {
    public final static int defaultIndex = 0;

    public ViewPager2 viewPager;
    public ArrayList<WordEntry> reminderItems;
    public ArrayList<ReminderSlideFragment> reminderFragments;

    /**
     * Guards the one-time setup in onCreate; a recreated activity is a new instance, so this
     * starts false again and the setup runs again.
     */
    public boolean initialized = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reminder);

        FrameworkApplication.setCurrentActivity(this);

        if (!initialized) {

            // The callback is given this activity so that the loaded words can be handed back to
            // it.
            SyncManager.loadDictionary(1, 100, new ReminderWordsCallback(this));

            DataWriter.write(AppSettings.getLanguageCode(), null);

            // Stored in a static field, so the instance is shared beyond this activity.
            Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            GameAudioManager.initSounds();
            // The listener is copied from ClipboardHelper before init is called, so it is already
            // set when initialization runs.
            TtsSpeaker.listener = ClipboardHelper.listener;
            TtsSpeaker.init(new ActionCallback[]{null});

            // When no "bg" value is stored, true is the fallback passed to the lookup.
            ClipboardHelper.enabled = ConfigStore.getValue("bg", true);

            String language = AppSettings.getLanguage();
            AppSettings.getLanguageCode();
            AnalyticsTracker.trackScreen(language);
            events.AnalyticsTracker.flush();

            // onCreate runs on the UI thread, so runOnUiThread runs this task at once rather than
            // queueing it.
            runOnUiThread(new TrackingRunnable(3));

            TextView closeButton = (TextView) findViewById(R.id.btn_reminder_close);
            closeButton.setOnClickListener(new ActionClickListener(5, ReminderActivity.this));

            initialized = true;
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        n_2.u();
        // The tracker is stopped after the framework's own teardown in super.onDestroy.
        AnalyticsTracker.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change what the
     * pager reports.
     */
    public static final class ReminderPagerAdapter extends FragmentStateAdapter {
        public ArrayList<ReminderSlideFragment> fragments;

        public ReminderPagerAdapter(ReminderActivity activity, ArrayList<ReminderSlideFragment> items) {
            super(activity);

            fragments = new ArrayList<>();
            fragments = items;
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            // Returns the stored fragment instance for the page; a position outside 0 to size
            // minus 1 makes get throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }
    }

}
