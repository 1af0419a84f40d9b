/*
 * Holds one news or volunteer item as strings. Its two setters let the comment and interaction
 * counts be changed in place while every other field keeps its received value. It is Serializable,
 * so it can be passed whole.
 */
package com.garmevex.huaxibeautiful.model;

import java.io.Serializable;

/** A news item or volunteer post (newslist, usernewslist). Field names are the JSON keys. */
public class NewsInfo implements Serializable {
    /**
     * Pinned version, so serialized copies stay readable across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * id and newsId are distinct keys; nothing here falls back from one to the other.
     */
    private String newsId;
    private String title;
    private String description;
    private String date;
    private String imagePath;
    /**
     * Counts arrive as strings, so arithmetic needs parsing first. A null or non-numeric value
     * would make Integer.parseInt throw.
     */
    private String praiseCount;
    private String commentCount;
    private String viewCount;
    private String interactionCount;

    public String getId() {
        return id;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getInteractionCount() {
        return interactionCount;
    }

    /**
     * One of only two setters, so this count and the interaction count are the fields that can
     * differ from what was received.
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setInteractionCount(String interactionCount) {
        this.interactionCount = interactionCount;
    }
}
