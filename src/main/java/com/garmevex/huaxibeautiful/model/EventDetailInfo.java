/*
 * Read-only record of an event's detail, filled field by field from JSON by name, with no setters
 * and no logic. Any key missing from the response leaves its field null. Dates, departments and
 * image references all arrive as plain strings.
 */
package com.garmevex.huaxibeautiful.model;

/** The detail of a handled or given-up event (eventinfo). Field names are the JSON keys. */
public class EventDetailInfo {
    private String id;
    private String date;
    private String datetime;
    private String department;
    private String dealDepartment;
    private String handler;
    private String location;
    private String username;
    /**
     * descImage and dealImage sit alongside the plural images and dealImages; nothing here ties
     * each pair together, so callers must read the one the response fills.
     */
    private String descImage;
    private String dealImage;
    private String images;
    private String dealImages;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDepartment() {
        return department;
    }

    public String getDealDepartment() {
        return dealDepartment;
    }

    public String getHandler() {
        return handler;
    }

    public String getLocation() {
        return location;
    }

    public String getUsername() {
        return username;
    }

    public String getDescImage() {
        return descImage;
    }

    public String getDealImage() {
        return dealImage;
    }

    public String getImages() {
        return images;
    }

    public String getDealImages() {
        return dealImages;
    }
}
