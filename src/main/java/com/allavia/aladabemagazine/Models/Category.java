/*
 * Holds a category's display name and image URL for CategoryAdapter.
 */
package com.allavia.aladabemagazine.Models;

public class Category {
    public String name, img;
}
