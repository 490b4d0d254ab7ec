/*
 * Parcel location helpers: checks that a parcel has usable coordinates, and builds a static
 * satellite map image URL centred and marked on the parcel, with its polygon outline drawn when
 * present. getPolygonStr produces the polygon text that getURL appends.
 */
package com.elsalia.util.action;

import com.elsalia.entity.parcel.Parcel;
import com.elsalia.entity.parcel.ParcelGeoCoordinate;

import java.util.ArrayList;

public class ParcelUtils {
    /**
     * False for a null parcel or a null coordinate, and for the pair in which both are exactly the
     * string "0"; one non-zero coordinate is enough, so x "0" with y "41.6" counts as valid. The
     * comparison is on text, so "0.0" is not treated as zero.
     */
    public static boolean hasValidCoordinates(Parcel parcel) {
        boolean isValid = false;
        if (parcel != null && parcel.getxCoord() != null && parcel.getyCoord() != null && (!parcel.getxCoord().equals("0") || !parcel.getyCoord().equals("0"))) {
            isValid = true;
        }
        return isValid;
    }

    public static String getURL(Parcel parcel) {
        String static_url = "http://maps.googleapis.com/maps/api/staticmap?v=3.2";
        String static_url_center = "&center=";
        String static_url_zoom = "&zoom=17";
        String static_url_size = "&size=640x640";
        String static_url_maptype = "&maptype=satellite";
        String static_url_markers = "&markers=color:0x00afe5|";
        String static_url_path = "&path=fillcolor:0x0870b0b3";
        String static_url_key = "&key=YOUR_API_KEY";

        // The y coordinate is written first, so the map expects it as latitude and x as longitude;
        // the marker uses the same point as the centre.
        static_url_center += parcel.getyCoord() + "," + parcel.getxCoord();
        static_url_markers += parcel.getyCoord() + "," + parcel.getxCoord();

        static_url += static_url_center + static_url_zoom + static_url_size + static_url_maptype + static_url_markers;
        // The polygon text already starts with "|", so it follows "weight:0" directly; without a
        // polygon, only the fill colour is added to the path.
        if (parcel.getPolygon() != null)
            static_url_path = static_url_path + "|weight:0" + parcel.getPolygon();

        static_url += static_url_path + static_url_key;

        return static_url;
    }

    /**
     * Builds "|lat,lon" for each point in order; for example (41.1, 2.2) and (41.2, 2.3) give
     * "|41.1,2.2|41.2,2.3", and an empty list gives "".
     */
    public static String getPolygonStr(ArrayList<ParcelGeoCoordinate> polygonArray) {
        String polygonStr = "";
        for (ParcelGeoCoordinate point : polygonArray) {
            polygonStr += "|" + point.getLat() + "," + point.getLon();
        }
        return polygonStr;
    }
}
