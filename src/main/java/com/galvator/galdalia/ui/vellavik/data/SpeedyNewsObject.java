/*
 * Plain data for one news article, parsed from JSON by fromJson and shown by SpeedyNewsAdapter.
 * Identity is id plus title: equals and hashCode use only these two fields. The adapter's
 * duplicate check therefore ignores summary, body, the view counts and every other field.
 */
package com.galvator.galdalia.ui.vellavik.data;

import java.util.Objects;

import json.JsonSerializer;

public class SpeedyNewsObject {
    public int id;
    public String title;
    public String summary;
    public String thumbnail;
    public String date;
    public String body;
    public String vocab;
    public long views;
    public long views_today;
    public String last_access;

    /**
     * Every string starts empty and every count at zero; equals needs title to be non-null.
     */
    public SpeedyNewsObject() {
        this.id = 0;
        this.title = "";
        this.summary = "";
        this.thumbnail = "";
        this.date = "";
        this.body = "";
        this.vocab = "";
        this.views = 0;
        this.views_today = 0;
        this.last_access = "";
    }

    /**
     * Returns whatever JsonSerializer.parse yields for the body text, cast to this type.
     */
    public static SpeedyNewsObject fromJson(String body) {
        return (SpeedyNewsObject) JsonSerializer.getInstance().parse(SpeedyNewsObject.class, body);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SpeedyNewsObject))
            return false;

        // Example: id 5 "A" and id 5 "B" are unequal, while two objects with id 5 "A" are equal
        // even when their bodies differ.
        SpeedyNewsObject item = (SpeedyNewsObject) o;
        // Compare the data members and return accordingly
        return !(this.id != item.id || !this.title.equals(item.title));
    }

    @Override
    public final String toString() {
        return "SpeedyNewsObject{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", date='" + date + '\'' +
                ", last_access='" + last_access + '\'' +
                ", body='" + body + '\'' +
                ", vocab='" + vocab + '\'' +
                ", views=" + views +
                ", views_today=" + views_today +
                '}';
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always get the same
        // hash.
        return Objects.hash(id, title);
    }
}
