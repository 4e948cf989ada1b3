/*
 * A plain bean filled through setters; the adapter reads its logo, name and url.
 */
package com.telmelix.photo.effects.art.model;

/**
 * One "Trending" entry from the database.
 */
public class TrendingItem {
    /**
     * Has a setter but no getter, so nothing reads it through this class.
     */
    private int id;
    private String logo;
    private String name;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
