/*
 * Holds one page of notifications from the server as Gson reads it, with the server's message and
 * status code alongside the list.
 */
package com.calvavel.videoapps.models.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse{

	@SerializedName("message")
	private String message;

	@SerializedName("notifications")
	private List<NotificationsItem> notifications;

	@SerializedName("statusCode")
	private int statusCode;

	public String getMessage(){
		return message;
	}

	public List<NotificationsItem> getNotifications(){
		return notifications;
	}

	public int getStatusCode(){
		return statusCode;
	}
}
