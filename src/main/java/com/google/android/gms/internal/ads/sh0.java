package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of fragment_lesson: each list with the title that shows it.
 */
public final class sh0 {
    public final ScrollView a;
    public final TextView b;
    public final View c;
    public final RecyclerView d;
    public final TextView e;
    public final RecyclerView f;
    public final TextView g;
    public final RecyclerView h;
    public final TextView i;
    public final RecyclerView j;
    public final TextView k;
    public final RecyclerView l;
    public final TextView m;

    public sh0(ScrollView root, TextView description, View myDivider, RecyclerView paraList, TextView paraTitle,
               RecyclerView quoteList, TextView quoteTitle, RecyclerView sourceList, TextView sourceTitle,
               RecyclerView taskList, TextView taskTitle, RecyclerView vocabList, TextView vocabTitle) {
        this.a = root;
        this.b = description;
        this.c = myDivider;
        this.d = paraList;
        this.e = paraTitle;
        this.f = quoteList;
        this.g = quoteTitle;
        this.h = sourceList;
        this.i = sourceTitle;
        this.j = taskList;
        this.k = taskTitle;
        this.l = vocabList;
        this.m = vocabTitle;
    }
}
