package com.garmevex.huaxibeautiful.model;

/** An event message (eventnewslist). Field names are the JSON keys. */
public class EventItem {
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
