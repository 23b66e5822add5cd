/*
 * Hosts a two-page ViewPager2 whose tab titles come from TabLayoutMediator, with the "type" extra
 * choosing between lesson mode and event mode. In event mode it requests the lesson of the current
 * theme, converts the first returned row into a LessonObject and posts its vocabulary as WordEntry
 * items to the activity-scoped WordViewModel. The activity registers itself with
 * FrameworkApplication both on creation and on every resume.
 */
package com.galvator.galdalia.ui.events;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import api.FetchLessonRequest;

import app.lesson.WordViewModel;
import app.ui.lists.TabPagerAdapter;
import app.words.WordEntry;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.LessonObject;
import com.galvator.galdalia.ui.events.ui.main.entity.VocabObject;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;
import com.google.android.gms.internal.ads.PagedRowsCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import json.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The lesson or event screen: page 0 is the lesson (extra type "STUDY") or the event's word list,
 * page 1 the games. The event's word list is the vocabulary of the theme's lesson.
 */
public class EventActivity extends AppCompatActivity {
    public TabPagerAdapter pagerAdapter;
    public WordViewModel wordViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        FrameworkApplication.setCurrentActivity(this);

        // Calling equalsIgnoreCase on the literal makes a missing extra count as event mode rather
        // than throwing; "study" in any letter case selects lesson mode.
        boolean study = "STUDY".equalsIgnoreCase(getIntent().getStringExtra("type"));
        wordViewModel = new ViewModelProvider(this).get(WordViewModel.class);

        pagerAdapter = new TabPagerAdapter(this);
        pagerAdapter.alternateFirstPage = study;
        ViewPager2 pager = findViewById(R.id.event_pager);
        pager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.event_tabs);
        // Position 0 is titled lesson or words depending on the mode; any other position is titled
        // games.
        new TabLayoutMediator(tabs, pager, (tab, position) ->
                tab.setText(position == 0 ? (study ? R.string.event_tab_lesson : R.string.event_tab_words) : R.string.event_tab_games)).attach();

        if (!study) {
            FetchLessonRequest.send(AppThemeManager.getCurrentTheme().id, new PagedRowsCallback() {
                @Override
                public void onRows(int totalPages, int totalRows, JSONArray rows) {
                    // No rows leaves the word list as it was.
                    if (rows == null || rows.length() == 0) {
                        return;
                    }
                    try {
                        // Only the first row is used, even when the request returns several.
                        LessonObject lesson = (LessonObject) JsonSerializer.getInstance().fromJson(LessonObject.class, rows.getJSONObject(0).toString());
                        ArrayList<WordEntry> words = new ArrayList<>();
                        for (VocabObject vocab : lesson.getBodyObject().vocabs) {
                            words.add(new WordEntry(vocab.word, vocab.meaning));
                        }
                        // postValue may be called from any thread, so the list reaches observers
                        // whichever thread runs this callback.
                        wordViewModel.words.postValue(words);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume makes this the current activity once more after returning
        // from another screen.
        FrameworkApplication.setCurrentActivity(this);
    }
}
