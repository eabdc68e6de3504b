/*
 * Holds a video's title, thumbnail URL and the id VideoPlayerActivity embeds.
 */
package com.allavia.aladabemagazine.Models;

public class Video {
    public String title, img, id;
}
