/*
 * Holds an article's title and body for the text lists and reader.
 */
package com.allavia.aladabemagazine.Models;

public class Text {
    public String title, content;
}
