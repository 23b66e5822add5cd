/*
 * Holds one quotation and its author, both empty by default.
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

public class QuoteObject {
    public String author = "";
    public String quote = "";
}
