/*
 * Holds one video record both as Gson parses it from JSON and as Room stores it in a local table
 * keyed by videoId. Gson fills the annotated fields by their JSON keys through reflection, and
 * Room persists each field as a column. Besides the server fields, the record carries isLiked, a
 * boolean with no JSON key annotation that is saved with the rest of the row. The getters and
 * setters simply read and write the fields, and toString prints every field except isLiked.
 */
package com.calvavel.videoapps.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Room takes the table name from the class name, and each persisted field becomes a column named
 * after the field, so __v is stored in a column called V.
 */
@Entity
public class VideoItem {

    @SerializedName("image")
    private String image;

    @SerializedName("addedBy")
    private String addedBy;

    /**
     * The share counters and totalViews are primitive ints, so a key absent from the JSON reads as
     * 0 rather than null, and a number outside the int range fails the parse.
     */
    @SerializedName("smsShare")
    private int smsShare;

    @SerializedName("facebookShare")
    private int facebookShare;

    @SerializedName("whatsAppShare")
    private int whatsAppShare;

    @SerializedName("dateModified")
    private String dateModified;

    @SerializedName("videoId")
    @NonNull @PrimaryKey
    private String videoId;

    @SerializedName("title")
    private String title;

    @SerializedName("dateCreated")
    private String dateCreated;

    @SerializedName("pin")
    private String pin;

    @SerializedName("twitterShare")
    private int twitterShare;

    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * The JSON key __v is held in a field named V, and getV and setV are its accessors.
     */
    @SerializedName("__v")
    private int V;

    @SerializedName("genre")
    private String genre;

    @SerializedName("instagramShare")
    private int instagramShare;

    @SerializedName("totalViews")
    private int totalViews;

    /**
     * _id is a separate value from videoId; only videoId is the table key.
     */
    @SerializedName("_id")
    private String id;

    /**
     * Typed String here, unlike the Object field in FeaturedVideoItem, so Gson accepts a JSON
     * string, null, or a number or boolean read as text. A JSON object or array in this key makes
     * parsing fail.
     */
    @SerializedName("postScheduleDatetime")
    private String postScheduleDatetime;

    /**
     * Gson builds an ArrayList from the JSON array, so an empty array gives an empty list while a
     * missing key leaves null.
     */
    @SerializedName("category")
    private List<String> category;

    @SerializedName("slug")
    private String slug;

    @SerializedName("addedById")
    private String addedById;

    @SerializedName("status")
    private String status;

    private boolean isLiked;

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Sets only the local flag; no server field changes with it.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return image;
    }

    public void setAddedBy(String addedBy){
        this.addedBy = addedBy;
    }

    public String getAddedBy(){
        return addedBy;
    }

    public void setSmsShare(int smsShare){
        this.smsShare = smsShare;
    }

    public int getSmsShare(){
        return smsShare;
    }

    public void setFacebookShare(int facebookShare){
        this.facebookShare = facebookShare;
    }

    public int getFacebookShare(){
        return facebookShare;
    }

    public void setWhatsAppShare(int whatsAppShare){
        this.whatsAppShare = whatsAppShare;
    }

    public int getWhatsAppShare(){
        return whatsAppShare;
    }

    public void setDateModified(String dateModified){
        this.dateModified = dateModified;
    }

    public String getDateModified(){
        return dateModified;
    }

    /**
     * Changing videoId after the item is stored makes it refer to a different row, since this
     * value is the primary key.
     */
    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    public String getVideoId(){
        return videoId;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setDateCreated(String dateCreated){
        this.dateCreated = dateCreated;
    }

    public String getDateCreated(){
        return dateCreated;
    }

    public void setPin(String pin){
        this.pin = pin;
    }

    public String getPin(){
        return pin;
    }

    public void setTwitterShare(int twitterShare){
        this.twitterShare = twitterShare;
    }

    public int getTwitterShare(){
        return twitterShare;
    }

    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl(){
        return videoUrl;
    }

    public void setV(int v){
        this.V = v;
    }

    public int getV(){
        return V;
    }

    public void setGenre(String genre){
        this.genre = genre;
    }

    public String getGenre(){
        return genre;
    }

    public void setInstagramShare(int instagramShare){
        this.instagramShare = instagramShare;
    }

    public int getInstagramShare(){
        return instagramShare;
    }

    public void setTotalViews(int totalViews){
        this.totalViews = totalViews;
    }

    public int getTotalViews(){
        return totalViews;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setPostScheduleDatetime(String postScheduleDatetime){
        this.postScheduleDatetime = postScheduleDatetime;
    }

    public String getPostScheduleDatetime(){
        return postScheduleDatetime;
    }

    public void setCategory(List<String> category){
        this.category = category;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this item.
     */
    public List<String> getCategory(){
        return category;
    }

    public void setSlug(String slug){
        this.slug = slug;
    }

    public String getSlug(){
        return slug;
    }

    public void setAddedById(String addedById){
        this.addedById = addedById;
    }

    public String getAddedById(){
        return addedById;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    /**
     * Prints the fields in declaration order, labelling V and id by their JSON keys __v and _id.
     * Null fields print as null, and isLiked is not included.
     */
    @Override
    public String toString() {
        return
                "VideoItem{" +
                        "image = '" + image + '\'' +
                        ",addedBy = '" + addedBy + '\'' +
                        ",smsShare = '" + smsShare + '\'' +
                        ",facebookShare = '" + facebookShare + '\'' +
                        ",whatsAppShare = '" + whatsAppShare + '\'' +
                        ",dateModified = '" + dateModified + '\'' +
                        ",videoId = '" + videoId + '\'' +
                        ",title = '" + title + '\'' +
                        ",dateCreated = '" + dateCreated + '\'' +
                        ",pin = '" + pin + '\'' +
                        ",twitterShare = '" + twitterShare + '\'' +
                        ",videoUrl = '" + videoUrl + '\'' +
                        ",__v = '" + V + '\'' +
                        ",genre = '" + genre + '\'' +
                        ",instagramShare = '" + instagramShare + '\'' +
                        ",totalViews = '" + totalViews + '\'' +
                        ",_id = '" + id + '\'' +
                        ",postScheduleDatetime = '" + postScheduleDatetime + '\'' +
                        ",category = '" + category + '\'' +
                        ",slug = '" + slug + '\'' +
                        ",addedById = '" + addedById + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
