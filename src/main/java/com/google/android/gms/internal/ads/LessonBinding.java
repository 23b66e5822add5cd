/*
 * Holds the lesson screen's views as passed to its constructor: a ScrollView root, a description,
 * a divider and five lists, each paired with the TextView title that labels it. It finds nothing
 * itself, so every view must be looked up by the caller first.
 */
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_lesson: each list with the title that shows it.
 */
public final class LessonBinding {
    public final ScrollView root;
    public final TextView description;
    public final View myDivider;
    public final RecyclerView paraList;
    public final TextView paraTitle;
    public final RecyclerView quoteList;
    public final TextView quoteTitle;
    public final RecyclerView sourceList;
    public final TextView sourceTitle;
    public final RecyclerView taskList;
    public final TextView taskTitle;
    public final RecyclerView vocabList;
    public final TextView vocabTitle;

    /**
     * After the first three, the arguments run in list-then-title pairs. Many of them share a
     * type, so swapping two arguments of the same type still compiles and binds the wrong view to
     * a field without any error.
     */
    public LessonBinding(ScrollView root, TextView description, View myDivider, RecyclerView paraList, TextView paraTitle,
               RecyclerView quoteList, TextView quoteTitle, RecyclerView sourceList, TextView sourceTitle,
               RecyclerView taskList, TextView taskTitle, RecyclerView vocabList, TextView vocabTitle) {
        this.root = root;
        this.description = description;
        this.myDivider = myDivider;
        this.paraList = paraList;
        this.paraTitle = paraTitle;
        this.quoteList = quoteList;
        this.quoteTitle = quoteTitle;
        this.sourceList = sourceList;
        this.sourceTitle = sourceTitle;
        this.taskList = taskList;
        this.taskTitle = taskTitle;
        this.vocabList = vocabList;
        this.vocabTitle = vocabTitle;
    }
}
