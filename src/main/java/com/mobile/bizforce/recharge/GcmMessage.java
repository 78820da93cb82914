/*
 * Holds one received notification as four strings with plain getters and setters; every value
 * stays null until set, and the date-time is kept as text, so sorting messages by time needs
 * parsing first.
 */
package com.mobile.bizforce.recharge;

public class GcmMessage {
    private String message;
    private String title;
    private String sender;
    private String dateTime;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
