/*
 * Holds one appeal record that is filled from JSON by field name; with getters only, any key
 * missing from the response leaves its field null.
 */
package com.garmevex.huaxibeautiful.model;

/** The current appeal of an event (appeallist). Field names are the JSON keys. */
public class AppealInfo {
    private String appealId;
    private String appealer;
    private String appealDate;
    private String appealReason;
    private String addReason;
    /**
     * images is one String, not a list, and splitting it is left to the callers.
     */
    private String images;

    public String getAppealId() {
        return appealId;
    }

    public String getAppealer() {
        return appealer;
    }

    public String getAppealDate() {
        return appealDate;
    }

    public String getAppealReason() {
        return appealReason;
    }

    public String getAddReason() {
        return addReason;
    }

    public String getImages() {
        return images;
    }
}
