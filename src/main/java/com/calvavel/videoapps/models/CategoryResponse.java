package com.calvavel.videoapps.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's category list. The title is not sent by the server: the feed sets it for the
 * categories row.
 */
public class CategoryResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("categories")
    private List<CategoriesItem> categories;

    @SerializedName("statusCode")
    private int statusCode;

    private String title;

    public String getMessage(){
        return message;
    }

    public void setCategories(List<CategoriesItem> categories){
        this.categories = categories;
    }

    public List<CategoriesItem> getCategories(){
        return categories;
    }

    public int getStatusCode(){
        return statusCode;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }
}
