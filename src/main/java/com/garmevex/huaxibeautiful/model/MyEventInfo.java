/*
 * Holds one row of the user's own event list as strings, with getters only, so an instance is
 * read-only once filled. It is Serializable and every field is a String, so it can be passed
 * whole.
 */
package com.garmevex.huaxibeautiful.model;

import java.io.Serializable;

/** An event of the user's own list (Myenventlist rows). Field names are the JSON keys. */
public class MyEventInfo implements Serializable {
    /**
     * Pinned version, so serialized copies stay readable across rebuilds of the class.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String status;
    /**
     * A string like the others; nothing here checks or converts its value.
     */
    private String appraise;
    private String titlePrefix;
    private String title;
    private String titleSuffix;
    private String type;
    private String location;
    private String date;
    private String description;
    private String department;
    /**
     * imagePath and images are separate keys with separate getters; nothing here relates one to
     * the other.
     */
    private String imagePath;
    private String images;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getAppraise() {
        return appraise;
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

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDepartment() {
        return department;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImages() {
        return images;
    }
}
