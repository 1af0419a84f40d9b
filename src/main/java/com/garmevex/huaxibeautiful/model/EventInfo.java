/*
 * Holds one event row as plain strings, read through getters; acceptState is the only field with a
 * setter. Being Serializable lets an instance travel whole, so every field must stay a
 * serializable type, and all of them are String.
 */
package com.garmevex.huaxibeautiful.model;

import java.io.Serializable;

/** An event of the hall (eventlist rows), forwarded to every event screen. Field names are the JSON keys. */
public class EventInfo implements Serializable {
    /**
     * Fixed version number, so a serialized instance still reads back after the class is rebuilt;
     * change it only when old serialized forms should be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in the class assigns these fields except setAcceptState. Each getter therefore
     * returns whatever was filled in from outside, or null when that key was never set.
     */
    private String eventId;
    /**
     * Flag-like values such as status, acceptState and appealed are strings too, so compare them
     * with equals, not ==.
     */
    private String status;
    private String acceptState;
    private String appealed;
    private String titlePrefix;
    private String title;
    private String titleSuffix;
    private String name;
    private String place;
    private String eventType;
    private String road;
    private String address;
    /**
     * Kept as one string; nothing here splits it into latitude and longitude.
     */
    private String latLng;
    private String date;
    /**
     * Pairs such as desc and description, or dep and department, are separate keys with separate
     * getters. Nothing here merges them, so a reader must use the one the reply actually fills.
     */
    private String desc;
    private String description;
    private String dep;
    private String department;
    private String handleDepartment;
    private String submitter;
    private String userName;
    private String imagePath;
    private String image;
    private String images;
    private String descImage;

    public String getEventId() {
        return eventId;
    }

    public String getStatus() {
        return status;
    }

    public String getAcceptState() {
        return acceptState;
    }

    public String getAppealed() {
        return appealed;
    }

    public String getTitlePrefix() {
        return titlePrefix;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSuffix() {
        return titleSuffix;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getEventType() {
        return eventType;
    }

    public String getRoad() {
        return road;
    }

    public String getAddress() {
        return address;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public String getDep() {
        return dep;
    }

    public String getDepartment() {
        return department;
    }

    public String getHandleDepartment() {
        return handleDepartment;
    }

    public String getSubmitter() {
        return submitter;
    }

    public String getUserName() {
        return userName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImage() {
        return image;
    }

    public String getImages() {
        return images;
    }

    public String getDescImage() {
        return descImage;
    }

    /**
     * The only setter, so acceptState is the one field that can change after the object is filled;
     * every other field keeps its received value for the object's life.
     */
    public void setAcceptState(String acceptState) {
        this.acceptState = acceptState;
    }
}
