/*
 * Holds one task that pairs a word with its meaning; id defaults to "q-1".
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

public class TaskObject {
    public String id = "q-1";
    public String word = "";
    public String meaning = "";
}
