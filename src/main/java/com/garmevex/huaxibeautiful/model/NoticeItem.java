package com.garmevex.huaxibeautiful.model;

/** A notice message (sysnewslist). Field names are the JSON keys. */
public class NoticeItem {
    private String id;
    private String title;
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
