/*
 * Holds one lesson's listing data, with its content as JSON text that is parsed into a
 * LessonObjectBody on demand.
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

import json.JsonSerializer;

public class LessonObject {
    public long id = 0;
    public String name = "";
    public String title = "";
    public String thumbnail = "";
    public String type = "event";
    public String body = "";
    public long views = 0;
    private LessonObjectBody bodyObject;

    // Parses the JSON body lazily and caches the result
    public final LessonObjectBody getBodyObject() {
        if (bodyObject == null) {
            // The cache is never cleared, so changing body after the first call does not change
            // the object already returned.
            bodyObject = JsonSerializer.getInstance().fromJson(LessonObjectBody.class, body);
        }
        return bodyObject;
    }
}
