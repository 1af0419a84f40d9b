package com.garmevex.huaxibeautiful.model;

/** A progress entry of an event (eventnewlist). Field names are the JSON keys. */
public class EventListItem {
    private String title;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
