/*
 * Wraps one JSON reply for featured videos, with a message, a status code and the posts array
 * parsed into FeaturedVideoItem objects. Gson fills the fields by reflection, so missing keys
 * leave message and the list null and statusCode 0.
 */
package com.calvavel.videoapps.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedVideoListResponse {

    @SerializedName("message")
    private String message;

    /**
     * The JSON key is posts, while the field and its accessors use the name videoItems.
     */
    @SerializedName("posts")
    private List<FeaturedVideoItem> videoItems;

    @SerializedName("statusCode")
    private int statusCode;

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }

    /**
     * Stores the given list itself without copying it, so later changes to that list show through
     * getVideoItems.
     */
    public void setVideoItems(List<FeaturedVideoItem> posts){
        this.videoItems = posts;
    }

    public List<FeaturedVideoItem> getVideoItems(){
        return videoItems;
    }

    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }

    public int getStatusCode(){
        return statusCode;
    }

    @Override
    public String toString(){
        return
                "VideoListResponse{" +
                        "message = '" + message + '\'' +
                        ",videoItems = '" + videoItems + '\'' +
                        ",statusCode = '" + statusCode + '\'' +
                        "}";
    }
}
