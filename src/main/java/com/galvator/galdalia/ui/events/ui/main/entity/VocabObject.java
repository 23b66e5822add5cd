/*
 * Holds one vocabulary word and its meaning, both empty by default.
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

public class VocabObject {
    public String word = "";
    public String meaning = "";
}
