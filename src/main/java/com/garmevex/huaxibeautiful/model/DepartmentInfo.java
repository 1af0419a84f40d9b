package com.garmevex.huaxibeautiful.model;

/** A convenience-service department (bmlist). Field names are the JSON keys. */
public class DepartmentInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
