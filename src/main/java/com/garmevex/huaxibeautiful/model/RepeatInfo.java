package com.garmevex.huaxibeautiful.model;

/** An existing event of the same type and road (repeatevent). Field names are the JSON keys. */
public class RepeatInfo {
    private String date;
    private String desc;
    private String titlePrefix;
    private String titleMiddle;
    private String titleSuffix;
    private String imagePath;

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitlePrefix() {
        return titlePrefix;
    }

    public String getTitleMiddle() {
        return titleMiddle;
    }

    public String getTitleSuffix() {
        return titleSuffix;
    }

    public String getImagePath() {
        return imagePath;
    }
}
