/*
 * Holds one featured video as Gson parses it from JSON, using the same JSON keys as VideoItem but
 * with no Room annotations, no primary key and no like flag. Gson fills the fields by their JSON
 * keys through reflection rather than through the setters. Any key the JSON omits leaves its field
 * at null for object types and at 0 for ints. The getters and setters read and write the fields
 * directly, and toString lists every field.
 */
package com.calvavel.videoapps.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeaturedVideoItem {

    @SerializedName("image")
    private String image;

    @SerializedName("addedBy")
    private String addedBy;

    @SerializedName("smsShare")
    private int smsShare;

    /**
     * The share counters and totalViews below are primitive ints, so an absent key reads as 0,
     * never null, and a JSON number outside the int range fails the whole parse.
     */
    @SerializedName("facebookShare")
    private int facebookShare;

    @SerializedName("whatsAppShare")
    private int whatsAppShare;

    @SerializedName("dateModified")
    private String dateModified;

    @SerializedName("videoId")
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
     * The JSON key __v is held in a field named version, but its accessors are still named getV
     * and setV after the key.
     */
    @SerializedName("__v")
    private int version;

    @SerializedName("genre")
    private String genre;

    @SerializedName("instagramShare")
    private int instagramShare;

    @SerializedName("totalViews")
    private int totalViews;

    /**
     * _id is a separate value from videoId, and each has its own getter.
     */
    @SerializedName("_id")
    private String id;

    /**
     * Typed Object, so Gson picks the runtime type from the JSON value: a string gives String, a
     * number gives Double, an object gives a map, and JSON null or a missing key gives null.
     * Callers must check the type before casting.
     */
    @SerializedName("postScheduleDatetime")
    private Object postScheduleDatetime;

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
        this.version = v;
    }

    public int getV(){
        return version;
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

    public void setPostScheduleDatetime(Object postScheduleDatetime){
        this.postScheduleDatetime = postScheduleDatetime;
    }

    public Object getPostScheduleDatetime(){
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
     * Prints the fields in declaration order, labelling version and id by their JSON keys __v and
     * _id; null fields print as null. The text starts with VideoItem{, the same prefix
     * VideoItem.toString uses.
     */
    @Override
    public String toString(){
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
                        ",__v = '" + version + '\'' +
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
