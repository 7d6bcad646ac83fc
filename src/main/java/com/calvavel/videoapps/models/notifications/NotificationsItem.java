/*
 * Holds one notification record as Gson reads it from JSON, each field bound to a JSON key by its
 * @SerializedName so the Java names can differ from the wire names, as with "__v" and "_id". Gson
 * fills the private fields directly, so the setters and getters serve code that builds or reads
 * items by hand. No field is checked or converted here, and both dates stay raw strings.
 */
package com.calvavel.videoapps.models.notifications;

import com.google.gson.annotations.SerializedName;

public class NotificationsItem{

	@SerializedName("notificationUrl")
	private String notificationUrl;

	/**
	 * Like sound and sendNow, this boolean stays false when its key is absent from the JSON, so a
	 * missing flag cannot be told apart from an explicit false.
	 */
	@SerializedName("notificationStatus")
	private boolean notificationStatus;

	@SerializedName("notificationTitle")
	private String notificationTitle;

	@SerializedName("notificationImage")
	private String notificationImage;

	@SerializedName("sound")
	private boolean sound;

	@SerializedName("notificationBody")
	private String notificationBody;

	/**
	 * Both date fields keep the raw text of the JSON value; nothing here parses them or checks
	 * their format, so callers that compare or sort dates must parse them first.
	 */
	@SerializedName("dateModified")
	private String dateModified;

	@SerializedName("videoId")
	private String videoId;

	@SerializedName("sendNow")
	private boolean sendNow;

	@SerializedName("videoTitle")
	private String videoTitle;

	@SerializedName("categorySlug")
	private String categorySlug;

	@SerializedName("notificationTopic")
	private String notificationTopic;

	/**
	 * Bound to the "__v" key; as a primitive int it reads as 0 when that key is missing.
	 */
	@SerializedName("__v")
	private int version;

	/**
	 * Bound to "_id"; the Java name drops the underscore, so code uses getId and setId rather than
	 * the JSON spelling.
	 */
	@SerializedName("_id")
	private String id;

	@SerializedName("clickAction")
	private String clickAction;

	@SerializedName("notificationDate")
	private String notificationDate;


	public void setNotificationUrl(String notificationUrl){
		this.notificationUrl = notificationUrl;
	}

	public String getNotificationUrl(){
		return notificationUrl;
	}

	public void setNotificationStatus(boolean notificationStatus){
		this.notificationStatus = notificationStatus;
	}

	public boolean isNotificationStatus(){
		return notificationStatus;
	}

	public void setNotificationTitle(String notificationTitle){
		this.notificationTitle = notificationTitle;
	}

	public String getNotificationTitle(){
		return notificationTitle;
	}

	public void setNotificationImage(String notificationImage){
		this.notificationImage = notificationImage;
	}

	public String getNotificationImage(){
		return notificationImage;
	}

	public void setSound(boolean sound){
		this.sound = sound;
	}

	public boolean isSound(){
		return sound;
	}

	public void setNotificationBody(String notificationBody){
		this.notificationBody = notificationBody;
	}

	public String getNotificationBody(){
		return notificationBody;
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

	public void setSendNow(boolean sendNow){
		this.sendNow = sendNow;
	}

	public boolean isSendNow(){
		return sendNow;
	}

	public void setVideoTitle(String videoTitle){
		this.videoTitle = videoTitle;
	}

	public String getVideoTitle(){
		return videoTitle;
	}

	public void setCategorySlug(String categorySlug){
		this.categorySlug = categorySlug;
	}

	public String getCategorySlug(){
		return categorySlug;
	}

	public void setNotificationTopic(String notificationTopic){
		this.notificationTopic = notificationTopic;
	}

	public String getNotificationTopic(){
		return notificationTopic;
	}

	/**
	 * The accessor names follow the "__v" key while the field is called version; both refer to the
	 * same value.
	 */
	public void setV(int version){
		this.version = version;
	}

	public int getV(){
		return version;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setClickAction(String clickAction){
		this.clickAction = clickAction;
	}

	public String getClickAction(){
		return clickAction;
	}

	public void setNotificationDate(String notificationDate){
		this.notificationDate = notificationDate;
	}

	public String getNotificationDate(){
		return notificationDate;
	}

	@Override
 	public String toString(){
		// Every value is wrapped in single quotes, booleans and numbers too, and a null string
		// prints as null inside the quotes; for example version 0 and id abc give ",__v = '0',_id
		// = 'abc'".
		return 
			"NotificationsItem{" + 
			"notificationUrl = '" + notificationUrl + '\'' + 
			",notificationStatus = '" + notificationStatus + '\'' + 
			",notificationTitle = '" + notificationTitle + '\'' + 
			",notificationImage = '" + notificationImage + '\'' + 
			",sound = '" + sound + '\'' + 
			",notificationBody = '" + notificationBody + '\'' + 
			",dateModified = '" + dateModified + '\'' + 
			",videoId = '" + videoId + '\'' + 
			",sendNow = '" + sendNow + '\'' + 
			",videoTitle = '" + videoTitle + '\'' + 
			",categorySlug = '" + categorySlug + '\'' + 
			",notificationTopic = '" + notificationTopic + '\'' + 
			",__v = '" + version + '\'' + 
			",_id = '" + id + '\'' +
			",clickAction = '" + clickAction + '\'' +
			",notificationDate = '" + notificationDate + '\'' +
			"}";
		}
}
