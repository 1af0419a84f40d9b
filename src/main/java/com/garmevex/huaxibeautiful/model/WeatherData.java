package com.garmevex.huaxibeautiful.model;

/** One day of the weather reply (results[0].weather_data). Field names are the JSON keys. */
public class WeatherData {
    private String iconUrl;
    private String title;
    private String detailPrefix;
    private String detail;
    private String detailSuffix;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailPrefix() {
        return detailPrefix;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailSuffix() {
        return detailSuffix;
    }
}
