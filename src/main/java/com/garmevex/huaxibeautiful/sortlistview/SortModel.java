package com.garmevex.huaxibeautiful.sortlistview;

/**
 * One row of the A–Z list: name ("label;id") and its section letter ("A"–"Z" or "#").
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
