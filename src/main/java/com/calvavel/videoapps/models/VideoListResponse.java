/*
 * Holds one server reply with a list of videos, as Gson reads it. The JSON key "posts" fills
 * videoItems, alongside a message and a status code.
 */
package com.calvavel.videoapps.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("posts")
    private List<VideoItem> videoItems;

    @SerializedName("statusCode")
    private int statusCode;

    public String getMessage(){
        return message;
    }

    public List<VideoItem> getVideoItems(){
        return videoItems;
    }

    public int getStatusCode(){
        return statusCode;
    }
}
