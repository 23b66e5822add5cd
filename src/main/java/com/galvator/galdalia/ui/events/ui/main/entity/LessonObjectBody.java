/*
 * Holds a lesson's parsed content: text fields, a topic that defaults to "news", image names, and
 * five lists for vocabulary, paragraphs, quotes, tasks and sources, each starting empty rather
 * than null.
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

import java.util.ArrayList;

public class LessonObjectBody {
    public String name = "";
    public String title = "";
    public String description = "";
    public String topic = "news";
    public ArrayList<VocabObject> vocabs = new ArrayList<>();
    public ArrayList<ParagraphObject> paras = new ArrayList<>();
    public ArrayList<QuoteObject> quotes = new ArrayList<>();
    public ArrayList<TaskObject> tasks = new ArrayList<>();
    public ArrayList<SourceObject> sources = new ArrayList<>();

    public String thumbnail = "";
    public String banner = "";
}
