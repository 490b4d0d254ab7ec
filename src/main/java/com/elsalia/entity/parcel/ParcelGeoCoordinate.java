package com.elsalia.entity.parcel;

/**
 * One point of a parcel's polygon. Latitude and longitude are kept as the text the server sends.
 */
public class ParcelGeoCoordinate {

    private String lat;
    private String lon;

    public ParcelGeoCoordinate() {

    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
