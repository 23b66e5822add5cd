/*
 * Holds one titled paragraph of lesson text; toString prints both fields, each wrapped in single
 * quotes.
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

public class ParagraphObject {
    public String title = "";
    public String body = "";

    @Override
    public final String toString() {
        return "ParagraphObject{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
