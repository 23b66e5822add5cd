/*
 * Captures ArrayList<LessonData> as a Gson TypeToken type for parsing.
 */
package com.galvator.galdalia.ui.study;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LessonUtils$1 extends TypeToken<ArrayList<LessonData>> {
    public LessonUtils$1() {}
}
