/*
 * Keeps one process-wide list of LessonData, reached through static helpers that all go through
 * the lazily created singleton. loadLessons swaps the whole list for one parsed from a JSON array.
 * The count, getLessons and findLesson read whichever list is current at the time of the call.
 */
package com.galvator.galdalia.ui.study;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import json.JsonSerializer;

import org.json.JSONArray;

public class LessonManager {
    public interface OnActionDone
    {
    }

    //
    // Data
    //
    static private LessonManager instance;
    ArrayList<LessonData> Lessons = new ArrayList<>();

    static public LessonManager getInstance()
    {
        if(instance == null) instance = new LessonManager();
        return instance;
    }

    // Get
    static public ArrayList<LessonData> getLessons()
    {
        // Returns the live list, not a copy; after loadLessons, a reference taken earlier still
        // points at the old list.
        return getInstance().Lessons;
    }

    // Find
    static public LessonData findLesson(String id)
    {
        // Linear scan that returns the first lesson whose id equals the argument, or null when
        // nothing matches or the list is empty.
        for (LessonData lesson : getLessons()) {
            if( lesson.id.equals(id))
            {
                return lesson;
            }
        }

        return null;
    }

    // Getters
    static public int getLessonCount()
    {
        return getInstance().Lessons.size();
    }


    // Load lesson from json array
    public final void loadLessons(JSONArray lessons)
    {
        // The TypeToken carries the ArrayList<LessonData> element type to the parser, which builds
        // LessonData objects from the array text.
        Type type = new TypeToken<ArrayList<LessonData>>() {}.getType();
        Lessons = new ArrayList<>((Collection) JsonSerializer.getInstance().fromJson(lessons.toString(), type));
        JsonSerializer.getInstance().toJson(Lessons);
    }
}
