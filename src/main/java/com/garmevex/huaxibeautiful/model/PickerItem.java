package com.garmevex.huaxibeautiful.model;

/** One entry of a scroll picker: an id and the text shown. */
public class PickerItem {
    private String id;
    private String text;

    public PickerItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
