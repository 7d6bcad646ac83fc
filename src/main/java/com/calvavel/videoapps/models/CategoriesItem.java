/*
 * Holds one category as Gson reads it from the server's JSON: its display name, the slug that
 * identifies it in video requests, and a background colour string.
 */
package com.calvavel.videoapps.models;

import com.google.gson.annotations.SerializedName;

public class CategoriesItem {

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    /**
     * A colour such as "#RRGGBB".
     */
    @SerializedName("categoryBg")
    private String categoryBg;

    public String getName(){
        return name;
    }

    public String getSlug(){
        return slug;
    }

    public String getCategoryBg(){
        return categoryBg;
    }
}
